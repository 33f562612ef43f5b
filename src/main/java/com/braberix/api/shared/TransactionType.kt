/*
 * Lists the transaction kinds, each with a display tag that getTag and toString return. parse
 * turns either a tag or a constant name back into a constant, so both forms are accepted as input.
 */
package com.braberix.api.shared

enum class TransactionType(private val tag: String){
    UNDEFINED("UNDEFINED"),
    SALE("SALE"),
    VOID_SALE("SALE VOID"),
    REFUND("REFUND"),
    VOID_REFUND("REFUND VOID"),
    CANCEL_SALE("CANCEL SALE"),
    CANCEL_REFUND("CANCEL REFUND"),
    TOKENIZE_CARD("TOKENIZE CARD"),
    TOKENIZED_OPERATION("TOKENIZED OPERATION"),
    CARD_PAN("CARD PAN"),
    SALE_AND_TOKENIZE_CARD("SALE AND TOKENIZE CARD"),
    REVERSAL("REVERSAL"),
    UPDATE("UPDATE"),
    PRINT_RECEIPT("PRINT RECEIPT"),
    TIP_ADJUSTMENT("TIP ADJUSTMENT"),
    PRE_AUTHORIZATION("PRE AUTHORIZATION"),
    /**
     * The tag says INCREMENT while the name says INCREASE, so parse accepts either "PRE
     * AUTHORIZATION INCREMENT" or "PRE_AUTHORIZATION_INCREASE" for this constant.
     */
    PRE_AUTHORIZATION_INCREASE("PRE AUTHORIZATION INCREMENT"),
    PRE_AUTHORIZATION_CAPTURE("PRE AUTHORIZATION CAPTURE"),
    MOTO_SALE("MOTO SALE"),
    MOTO_CANCEL("MOTO CANCEL"),
    MOTO_REFUND("MOTO REFUND"),
    MOTO_REVERSAL("MOTO REVERSAL"),
    MOTO_PREAUTHORIZATION("MOTO PREAUTHORIZATION"),
    TRANSACTION_STATUS("TRANSACTION STATUS");

    fun getTag(): String {return tag;}

    override fun toString(): String {
        return tag;
    }

    companion object {
        /**
         * Matching is exact and case-sensitive: "SALE VOID" and "VOID_SALE" both give VOID_SALE,
         * while null or text such as "sale" gives UNDEFINED instead of throwing.
         */
        @JvmStatic fun parse(s: String?): TransactionType{
            return values().firstOrNull{ it.getTag() == s || it.name == s} ?: UNDEFINED
        }
    }
}
