/*
 * Holds the receipt body's lines; the list is null until assigned.
 */
package com.braberix.api.shared.receipt

class Body {
    var lines: List<Line>? = null

}
