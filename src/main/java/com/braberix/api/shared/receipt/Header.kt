/*
 * Holds the receipt header lines; the list is null until assigned.
 */
package com.braberix.api.shared.receipt

class Header {
    var lines: List<Line>? = null

}
