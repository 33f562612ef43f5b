/*
 * Holds one labelled, aligned block within a line; toString leaves out the tag.
 */
package com.braberix.api.shared.receipt

class UnitBlock {
    var tag: String? = null
    var label: String? = null
    var align: TextAlign? = null
    override fun toString(): String {
        return "UnitBlock [label = $label, align = $align]"
    }
}
