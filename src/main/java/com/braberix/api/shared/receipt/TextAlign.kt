/*
 * Maps horizontal text alignment to integer codes from 0 for left to 2 for right.
 */
package com.braberix.api.shared.receipt

enum class TextAlign(val textAlign: Int) {
    ALIGN_LEFT(0),
    ALIGN_CENTER(1),
    ALIGN_RIGHT(2)
}
