package com.braberix.api.printing.receipt

/** The footer of a receipt template as the card-reader API sends it. */
class Footer {
    var lines: List<Line>? = null
    var signature: String? = null
}
