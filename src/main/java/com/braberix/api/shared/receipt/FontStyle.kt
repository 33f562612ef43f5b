/*
 * Maps font styles to integer codes; bold, underline and italic use distinct bits.
 */
package com.braberix.api.shared.receipt

enum class FontStyle(val fontStyle: Int) {
    TEXT_STYLE_NORMAL(0),
    TEXT_STYLE_BOLD(1),
    TEXT_STYLE_UNDERLINE(2),
    TEXT_STYLE_ITALIC(4)
}
