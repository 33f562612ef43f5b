package com.braberix.api.shared.receipt

/**
 * Text size of a receipt line, as the printer takes it (the value, like the other line styles).
 */
enum class FontSize(val fontSize: Int) {
    FONT_SIZE_SMALL(0),
    FONT_SIZE_NORMAL(1),
    FONT_SIZE_LARGE(2)
}
