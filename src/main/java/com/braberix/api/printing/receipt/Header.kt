package com.braberix.api.printing.receipt

/** The header of a receipt template as the card-reader API sends it. */
class Header {
    var lines: List<Line>? = null
}
