/*
 * Holds the receipt footer lines and an optional signature, both null until set.
 */
package com.braberix.api.shared.receipt

class Footer {
    var lines: List<Line>? = null

    var signature: String? = null

}
