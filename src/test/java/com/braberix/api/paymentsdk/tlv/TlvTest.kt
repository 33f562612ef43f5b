package com.braberix.api.paymentsdk.tlv

import com.braberix.api.shared.EmvTag
import com.braberix.api.shared.toHexByteArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** BER-TLV building (length forms) and reading (two-byte tags, long lengths, absent tags). */
class TlvTest {

    @Test
    fun tagValueWritesShortAnd81And82LengthForms() {
        fun header(size: Int) = String(TlvTagValue(EmvTag.TAG_TRACK_TWO_DATA, ByteArray(size)).hexContent).take(8)
        assertEquals("5703", header(3).take(4))
        assertEquals("5781C8", header(200).take(6))
        assertEquals("5782012C", header(300))
        // Track 2 packs '=' as D and pads an odd length with F.
        assertEquals("1234D56F", Track2Data.getHexEvenTrack2Data("1234=56"))
    }

    /**
     * Issuer discretionary data: a length byte, then TLVs. A DF01 entry with an 0x81 length comes
     * first; its value holds the bytes of a USA country-code TLV, which must not be read as one.
     */
    private fun idd(flag: String?): IssuerDiscretionaryData {
        val filler = "DF01" + "8182" + "5F5603555341" + "00".repeat(124)
        val payload = filler + "5F5603" + "43414E" + (flag?.let { "DF6202$it" } ?: "")
        val length = String.format("%02X", payload.length / 2)
        return IssuerDiscretionaryData((length + payload).toHexByteArray())
    }

    @Test
    fun interacRulesReadTwoByteTagsPastLongEntries() {
        assertTrue(idd("0080").isAValidatePrimaryAppUnderInteracRules)
        assertFalse(idd("0080").isAValidateSecondaryAppUnderInteracRules)

        assertFalse(idd("0040").isAValidatePrimaryAppUnderInteracRules)
        assertTrue(idd("0040").isAValidateSecondaryAppUnderInteracRules)

        // Without the application selection flag a Canadian application is accepted as primary
        // and never taken as secondary.
        assertTrue(idd(null).isAValidatePrimaryAppUnderInteracRules)
        assertFalse(idd(null).isAValidateSecondaryAppUnderInteracRules)
    }
}
