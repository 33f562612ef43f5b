/*
 * Maps a RID string to a kernel type number: parse scans entries for an exact RID match and
 * returns UNKNOWN when none matches, and getKernTypeByRid returns that number as a Byte.
 */
package com.braberix.api.paymentsdk.enums

import com.braberix.api.shared.Util

import kotlin.jvm.JvmStatic

enum class KernelType(val rid: String, val kernType: Int) {

    VISA("A000000003", 3),

    VISA_US_DEBIT("A000000098", 3),

    MASTERCARD("A000000004",2),

    AMERICAN_EXPRESS("A000000025",5),

    DISCOVER1("A000000152",6),

    DISCOVER2("A000000324",6),

    JCB("A000000065",1),

    FLASH("A000000277",7),

    PBOC("A000000333",4),

    PURE("D999999999",9),

    UNKNOWN("",0);

    companion object {

        @JvmStatic
        fun parse(value: String?): KernelType {
            if (Util.isBlank(value)) return UNKNOWN
            for (type in values()) {
                // The match is exact and case-sensitive, so "a000000003" gives UNKNOWN.
                if (type.rid == value) {
                    return type
                }
            }
            return UNKNOWN
        }

        @JvmStatic
        fun getKernTypeByRid(value: String?): Byte {
            // For example, "A000000004" gives 2, and an unmatched RID gives 0.
            return parse(value).kernType.toByte()
        }
    }
}
