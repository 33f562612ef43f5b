/*
 * Maps account kinds to two-digit codes; toString prints NONE and DEFAULT as empty strings and the
 * others by constant name.
 */
package com.braberix.api.shared

enum class AccountType(val type: String) {
    NONE(""),
    DEFAULT("00"),
    SAVINGS("10"),
    CHECKING("20"),
    CREDIT("30");

    override fun toString(): String = if (this in listOf(NONE, DEFAULT)) "" else super.toString()
}
