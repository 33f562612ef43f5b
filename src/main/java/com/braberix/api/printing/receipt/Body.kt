package com.braberix.api.printing.receipt

/** The body of a receipt template as the card-reader API sends it. */
class Body {
    var lines: List<Line>? = null
}
