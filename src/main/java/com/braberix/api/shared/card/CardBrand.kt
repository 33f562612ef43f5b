package com.braberix.api.shared.card

/**
 * Card brands told apart by the first digits of the card number (their issuer identification
 * number ranges), for early feedback while a number is typed.
 */
enum class CardBrand(private val prefix: Regex?) {
    Visa(Regex("^4")),
    MasterCard(Regex("^(5[1-5]|2[2-7])")),
    AmericanExpress(Regex("^3[47]")),
    Discover(Regex("^(6011|65|64[4-9])")),
    DinersClub(Regex("^3(0[0-5]|[689])")),
    JCB(Regex("^35")),
    Maestro(Regex("^(50|5[6-8]|6[0-9])")),
    Unknown(null);

    companion object {
        /**
         * The first brand whose range the number starts in, or Unknown.
         */
        @JvmStatic
        fun fromCardNumber(cardNumber: String): CardBrand =
            values().firstOrNull { it.prefix?.containsMatchIn(cardNumber) == true } ?: Unknown
    }
}
