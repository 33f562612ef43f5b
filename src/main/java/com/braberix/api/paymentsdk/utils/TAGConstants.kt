/*
 * Holds the EMV BER-TLV tag identifiers used elsewhere in the payment SDK, each under a readable
 * name. Some tags come as uppercase hex strings and most as raw byte arrays. A few tags appear in
 * both forms, such as 0x50 and "50". All values live in the companion object, so callers reach
 * them through the class name without creating an instance.
 */
package com.braberix.api.paymentsdk.utils

import com.braberix.api.shared.Constants

open class TAGConstants : Constants() {
    /**
     * The const strings are inlined into callers at compile time. The byte arrays are each one
     * shared instance, so a write into one is seen by every reader.
     */
    companion object {
        /**
         * These are uppercase hex text, so matching them against tags read as bytes needs a hex
         * conversion, and a case-sensitive compare with lowercase hex fails.
         */
        const val TAG_APP_LABEL = "50"
        const val TAG_APP_NAME = "9F12"
        const val TAG_AUTH_RESPONSE_CODE = "8A"
        const val TAG_TVR = "95"
        const val TAG_TSI = "9B"
        const val TAG_IAD = "9F10"
        const val TAG_PAN_DATA = "5A"
        const val TAG_ISSUER_AUTH_DATA = "91"
        const val TAG_ISSUER_SCRIPT_71 = "71"
        const val TAG_ISSUER_SCRIPT_72 = "72"


        @JvmField val TAG_PAN = byteArrayOf(0x5A)
        val TAG_AUTH_RESPONSE = byteArrayOf(0x8A.toByte())
        /**
         * Its first byte, 0x9F, has its low five bits all set. Under BER-TLV rules that means the
         * tag goes on into the next byte, which is why it is two bytes long.
         */
        @JvmField val TAG_THIRD_PARTY_DATA = byteArrayOf(0x9F.toByte(), 0x6E)
        @JvmField val TAG_APP_USAGE_CONTROL = byteArrayOf(0x9F.toByte(), 0x07)
        @JvmField val TAG_TERMINAL_ID = byteArrayOf(0x9F.toByte(), 0x1C)
        @JvmField val TAG_TRANS_SEQ_COUNTER = byteArrayOf(0x9F.toByte(), 0x41)
        @JvmField val TAG_MERCHANT_ID = byteArrayOf(0x9F.toByte(), 0x16)
        @JvmField val TAG_AID_CARD = byteArrayOf(0x4F)
        val TAG_CAPK_ID = byteArrayOf(0x8F.toByte())
        @JvmField val TAG_TERMINAL_AID = byteArrayOf(0x9F.toByte(), 0x06)
        @JvmField val TAG_TRANSACTION_DATE = byteArrayOf(0x9A.toByte())
        @JvmField val TAG_AUTHORISED_AMOUNT = byteArrayOf(0x9F.toByte(), 0x02)
        @JvmField val TRANSACTION_CATEGORY_CODE = byteArrayOf(0x9F.toByte(), 0x53)
        @JvmField val TAG_OTHERS_AMOUNT = byteArrayOf(0x9F.toByte(), 0x03)
        @JvmField val TAG_ISSUER_APPLICATION_DATA = byteArrayOf(0x9F.toByte(), 0x10)
        @JvmField val TAG_PAYMENT_ACCOUNT_REFERENCE = byteArrayOf(0x9F.toByte(), 0x24)
        @JvmField val TAG_CVM_LIST = byteArrayOf(0x8E.toByte())
        @JvmField val TAG_EXPIRATION_DATE = byteArrayOf(0x5F.toByte(), 0x24)
        val TAG_EFFECTIVE_DATE = byteArrayOf(0x5F.toByte(), 0x25)
        @JvmField val TAG_APPLICATION_CRYPTOGRAM = byteArrayOf(0x9F.toByte(), 0x26)
        @JvmField val TAG_CRYPTOGRAM_INFORMATION_DATA = byteArrayOf(0x9F.toByte(), 0x27)
        @JvmField val TAG_APPLICATION_TRANSACTION_COUNTER = byteArrayOf(0x9F.toByte(), 0x36)
        @JvmField val TAG_EMV_TRANSACTION_TYPE = byteArrayOf(0x9C.toByte())
        @JvmField val TAG_TERMINAL_CAPABILITIES = byteArrayOf(0x9F.toByte(), 0x33)
        @JvmField val TAG_CVM_RESULTS = byteArrayOf(0x9F.toByte(), 0x34)
        @JvmField val TAG_UNPREDICTABLE_NUMBER = byteArrayOf(0x9F.toByte(), 0x37)
        @JvmField val TAG_EMV_ENTRY_MODE = byteArrayOf(0x9F.toByte(), 0x39)
        @JvmField val TAG_ADDITIONAL_TERMINAL_CAPABILITIES = byteArrayOf(0x9F.toByte(), 0x40)
        /**
         * This is the byte form of TAG_TVR ("95"). Both name the same tag.
         */
        @JvmField val TAG_TERMINAL_VERIFICATION_RESULTS = byteArrayOf(0x95.toByte())
        @JvmField val TAG_TRANSACTION_STATUS_INFORMATION = byteArrayOf(0x9B.toByte())
        val TAG_PIN_DATA = byteArrayOf(0x99.toByte())
        @JvmField val TAG_IFD_SERIAL_NUMBER = byteArrayOf(0x9F.toByte(), 0x1E)
        @JvmField val TAG_TERMINAL_COUNTRY_CODE = byteArrayOf(0x9F.toByte(), 0x1A)
        @JvmField val TAG_TRANSACTION_CURRENCY_CODE = byteArrayOf(0x5F.toByte(), 0x2A)
        val TAG_ACQUIRER_IDENTIFIER = byteArrayOf(0x9F.toByte(), 0x01)
        @JvmField val TAG_TRANSACTION_TIME = byteArrayOf(0x9F.toByte(), 0x21)
        @JvmField val TAG_TRACK_ONE_DATA = byteArrayOf(0x56)
        @JvmField val TAG_TRACK_TWO_DATA = byteArrayOf(0x57)
        val TAG_CARDHOLDER_NAME = byteArrayOf(0x5F.toByte(), 0x20)
        @JvmField val TAG_TERMINAL_TYPE = byteArrayOf(0x9F.toByte(), 0x35)
        @JvmField val TAG_APPLICATION_VERSION_NUMBER = byteArrayOf(0x9F.toByte(), 0x09)
        @JvmField val TAG_PAN_SEQUENCE_NUMBER = byteArrayOf(0x5F.toByte(), 0x34)
        val TAG_SERVICE_CODE = byteArrayOf(0x5F.toByte(), 0x30)
        val TAG_ISSUER_COUNTRY_CODE = byteArrayOf(0x5F.toByte(), 0x28.toByte())
        @JvmField val TAG_LANGUAGE_PREF = byteArrayOf(0x5F.toByte(), 0x2D)
        /**
         * This is the byte form of TAG_APP_LABEL ("50"), just as TAG_APPLICATION_PREFERRED_NAME is
         * the byte form of TAG_APP_NAME ("9F12").
         */
        @JvmField val TAG_APPLICATION_LABEL = byteArrayOf(0x50)
        val TAG_APPLICATION_PREFERRED_NAME = byteArrayOf(0x9F.toByte(), 0x12)
        val TAG_APPLICATION_CURRENCY_CODE = byteArrayOf(0x9F.toByte(), 0x42)
        val TAG_TERMINAL_FLOOR_LIMIT = byteArrayOf(0x9F.toByte(), 0x1B)
        @JvmField val TAG_APPLICATION_INTERCHANGE_PROFILE = byteArrayOf(0x82.toByte())
        val TAG_MAGSTRIPE_TRACK2 = byteArrayOf(0x9F.toByte(), 0x6B)
        @JvmField val TAG_DEDICATED_FILE = byteArrayOf(0x84.toByte())
        /**
         * A first byte of 0xDF also has its low five bits set, so these tags are at least two
         * bytes long.
         */
        @JvmField val TAG_KERNEL_VERSION = byteArrayOf(0xDF.toByte(), 0x79)
        @JvmField val TAG_SERIAL_NUMBER = byteArrayOf(0xDF.toByte(), 0x78)
        /**
         * Here the second byte, 0x81, has its top bit set, so the tag goes on into a third byte.
         * DF 81 24 is therefore one three-byte tag, not a two-byte tag followed by data.
         */
        val TAG_NO_CDCVM_LIMIT = byteArrayOf(0xDF.toByte(), 0x81.toByte(), 0x24)
        val TAG_CDCVM_LIMIT = byteArrayOf(0xDF.toByte(), 0x81.toByte(), 0x25)
        @JvmField val TAG_ACCOUNT_TYPE = byteArrayOf(0x5F.toByte(), 0x57)
        @JvmField val TAG_ISSUER_ACTION_DEFAULT = byteArrayOf(0x9F.toByte(), 0x0D)
        @JvmField val TAG_ISSUER_ACTION_DENIAL = byteArrayOf(0x9F.toByte(), 0x0E)
        @JvmField val TAG_ISSUER_ACTION_ONLINE = byteArrayOf(0x9F.toByte(), 0x0F)
        @JvmField val TAG_CTQ = byteArrayOf(0x9F.toByte(), 0x6C)
        @JvmField val TAG_APP_SELECTION_FLAG = byteArrayOf(0xDF.toByte(), 0x62)
        @JvmField val TAG_FLASH_ISSUER_COUNTRY_CODE = byteArrayOf(0x5F.toByte(), 0x56)
        /**
         * This is the last entry in the list. Code that searches for a tag must compare the whole
         * array by content, because one-, two- and three-byte tags are mixed here.
         */
        @JvmField val TAG_CTI = byteArrayOf(0x9F.toByte(), 0x63)
    }
}
