/*
 * Describes one receipt line: alignment, text, separator, font, style and unit blocks.
 */
package com.braberix.api.shared.receipt

class Line {
    var align: TextAlign? = null
    var tag: String? = null
    var label: String? = null
    var text: String? = null
    var separator: SeparatorStyle? = null
    var font: FontSize? = null
    var style: FontStyle? = null
    /**
     * While the field is null, the getter returns a new empty list, so reads never give null.
     */
    var unitList: List<UnitBlock>? = null
        get() = if (field == null) ArrayList() else field
}
