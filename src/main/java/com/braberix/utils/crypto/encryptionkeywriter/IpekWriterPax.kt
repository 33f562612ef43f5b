/*
 * Stores an IPEK in the terminal's internal PAX PED as a TIK, with a check value. The check value
 * is computed first, written alongside the key, and returned to the caller. PedDevException from
 * the PED is logged and turned into an empty string. Exceptions from the check value computation
 * propagate.
 */
package com.braberix.utils.crypto.encryptionkeywriter

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.shared.Logger
import com.braberix.utils.crypto.ComputeKVC
import com.braberix.utils.crypto.CryptoUtils
import com.pax.dal.IPed
import com.pax.dal.entity.ECheckMode
import com.pax.dal.entity.EPedType
import com.pax.dal.exceptions.PedDevException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

class IpekWriterPax : IpekWriter {
    /**
     * The PED handle is fetched lazily on first use, so building this writer never touches the
     * device.
     */
    private val ped: IPed by lazy { InstancesManager.getDal().getPed(EPedType.INTERNAL) }

    internal fun writeIpek(keyIndex: Byte, keyUsage: Byte, ipek: ByteArray, ksn: ByteArray, eCheckMode: ECheckMode, kvcCheck: ByteArray) {
        ped.writeTIK(keyIndex, keyUsage, ipek, ksn, eCheckMode, kvcCheck)
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    override fun writeIpek(ipek: ByteArray, ksn: ByteArray): String {
        try {
            val kvc = ComputeKVC().compute(ipek)

            val kvcCheck = CryptoUtils.toByteArray(kvc)
            // The key goes into PED index 1 with usage 0. This is the same index that
            // CurrentKSNFactory and KsnHandlerFactory pass to PaxKsnHandler for reading KSNs. The
            // check bytes are wiped only after the write returns normally.
            writeIpek(1.toByte(), 0.toByte(), ipek, ksn, ECheckMode.KCV_ENCRYPT_0, kvcCheck)
            CryptoUtils.obliviate(kvcCheck)

            return kvc
        } catch (ex: PedDevException) {
            Logger.error(ex)
            return ""
        }
    }

}
