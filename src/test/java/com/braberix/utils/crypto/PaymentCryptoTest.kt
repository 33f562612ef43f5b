/*
 * Checks the payment crypto helpers on fixed inputs: IPEK derivation from a BDK and KSN, the key
 * check value, loading an IPEK into the PED, the DUKPT message body round trip and the
 * microservice Authorization header. Inputs come from hex through CryptoUtils.toByteArray, and
 * results are compared as hex or bytes.
 */
package com.braberix.utils.crypto

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.utils.crypto.dukpt.dukptmessage.CleanBodyFormatter
import com.braberix.utils.crypto.dukpt.dukptmessage.ClearTextParser
import com.braberix.utils.crypto.encryptionkeywriter.IpekWriterPax
import com.braberix.utils.crypto.ksn.ComputeIpek
import com.braberix.utils.crypto.microserviceauthentication.HpHmacSha256
import com.pax.dal.entity.EPedType
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

/** DUKPT key and message rules, the key check value and the microservice request signature. */
class PaymentCryptoTest {

    @Test
    fun ipekFollowsAnsiX924TestVectorAndRefusesOtherBdkSizes() {
        // A 16-byte double-length BDK and a 10-byte KSN.
        val bdk = CryptoUtils.toByteArray("0123456789ABCDEFFEDCBA9876543210")
        val ksn = CryptoUtils.toByteArray("FFFF9876543210E00000")
        assertEquals("6AC292FAA1315B4D858AB3A3D7D5933A", CryptoUtils.toHex(ComputeIpek().computeIPEK(ksn, bdk)))
        // The transaction counter (the low 21 bits of the KSN) does not change the IPEK.
        val laterKsn = CryptoUtils.toByteArray("FFFF9876543210E00012")
        assertEquals("6AC292FAA1315B4D858AB3A3D7D5933A", CryptoUtils.toHex(ComputeIpek().computeIPEK(laterKsn, bdk)))
        // One byte short of that BDK, computeIPEK returns an empty array rather than throwing.
        assertEquals(0, ComputeIpek().computeIPEK(ksn, bdk.copyOf(15)).size)
    }

    @Test
    fun kvcIsTheFirstThreeBytesOfZerosEncryptedUnderTheKey() {
        // 3DES-EDE2 of 0000000000000000 under this key is 08D7B4FB629D0885.
        assertEquals("08D7B4", ComputeKVC().compute(CryptoUtils.toByteArray("0123456789ABCDEFFEDCBA9876543210")))
        // A 15-byte key gives an empty string rather than an exception.
        assertEquals("", ComputeKVC().compute(ByteArray(15)))
    }

    @Test
    fun ipekIsWrittenToThePedAndItsCheckValueReturned() {
        val ipek = CryptoUtils.toByteArray("6AC292FAA1315B4D858AB3A3D7D5933A")
        val ksn = CryptoUtils.toByteArray("FFFF9876543210E00000")
        // writeIpek answers with the check value of the key it wrote, so it must equal ComputeKVC
        // over the same IPEK.
        assertEquals(ComputeKVC().compute(ipek), IpekWriterPax().writeIpek(ipek, ksn))
        // Reading the KSN back from DUKPT group 1 of the internal PED shows writeIpek loaded it
        // there.
        assertArrayEquals(ksn, InstancesManager.getDal().getPed(EPedType.INTERNAL).getDUKPTKsn(1))
    }

    @Test
    fun dukptMessageBodyIsPaddedToBlocksAndRefusedWhenTampered() {
        val body = "AMOUNT=1050;CUR=978".toByteArray()
        val formatted = CleanBodyFormatter().format(body)
        // The 19 body bytes are formatted to a whole number of 8-byte blocks, and parse must give
        // back exactly those 19 bytes.
        assertEquals(0, formatted.size % 8)
        assertArrayEquals(body, ClearTextParser().parse(formatted))

        // Flipping only the lowest bit of the first byte makes parse return an empty array.
        formatted[0] = (formatted[0].toInt() xor 1).toByte()
        assertEquals(0, ClearTextParser().parse(formatted).size)
    }

    @Test
    fun microserviceAuthorizationSignsTheNormalisedFields() {
        // Expected value computed independently: HMAC-SHA256 over
        // "POST\n/api/v1/pay\nSN123\nPAX\nA920\n20261217T024700\n" + sha256("") with key "secret-key".
        val header = HpHmacSha256.buildAuthorization(
            "POST", " /API/v1/Pay ", " SN123 ", " pax ", "a920", "20261217T024700", "secret-key"
        )
        // As the canonical string above shows, the fields are trimmed, the path lowercased, and
        // vendor and model uppercased before signing; the header is the scheme name, a space and
        // the lowercase hex digest.
        assertEquals("HPV1-HMAC-SHA256 a6220705af1c23731756a721c902e97126bfa6ba0a80b874e5d643eaf5cd8392", header)
    }
}
