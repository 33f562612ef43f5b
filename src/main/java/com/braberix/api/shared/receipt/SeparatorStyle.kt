/*
 * Maps the separator style between lines to integer codes, where empty is zero.
 */
package com.braberix.api.shared.receipt

enum class SeparatorStyle(val separatorStyle: Int) {
    EMPTY_SEPARATOR(0),
    DOTTED_SEPARATOR(1)
}
