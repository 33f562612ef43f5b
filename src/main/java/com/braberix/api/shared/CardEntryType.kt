package com.braberix.api.shared

import kotlin.jvm.JvmStatic

//Payment field dispatched in the transaction
enum class CardEntryType {
    UNDEFINED,
    MSR, // Card is swiped
    ICC, // Card data is read from the chip
    CNP; // Card Not present. Card data is entered manually

    companion object {
        @JvmStatic
        fun parse(code: String): CardEntryType = values().find { it.toString() == code } ?: UNDEFINED
    }
}
