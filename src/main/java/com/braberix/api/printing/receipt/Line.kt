/*
 * Copies a receipt template line from the card-reader API into the shared receipt model, field for
 * field, with nothing converted or defaulted.
 */
package com.braberix.api.printing.receipt

import com.braberix.api.shared.receipt.FontSize
import com.braberix.api.shared.receipt.FontStyle
import com.braberix.api.shared.receipt.SeparatorStyle
import com.braberix.api.shared.receipt.TextAlign
import com.braberix.api.shared.receipt.UnitBlock

/**
 * A receipt line as the card-reader API's receipt template sends it; toLines maps it to the
 * receipt model the printer reads.
 */
class Line {
    /**
     * Each field stays null when the API omits it; a field added here must also be copied in
     * toLines.
     */
    var align: TextAlign? = null
    var tag: String? = null
    var label: String? = null
    var text: String? = null
    var separator: SeparatorStyle? = null
    var font: FontSize? = null
    var style: FontStyle? = null
    var unitList: List<UnitBlock>? = null

    companion object {
        /**
         * Null input gives null, not an empty list; each line becomes a new shared Line, in order.
         */
        fun toLines(lines: List<Line>?): List<com.braberix.api.shared.receipt.Line>? = lines?.map {
            com.braberix.api.shared.receipt.Line().apply {
                align = it.align
                tag = it.tag
                label = it.label
                text = it.text
                separator = it.separator
                font = it.font
                style = it.style
                unitList = it.unitList
            }
        }
    }
}
