package com.braberix.api.paymentsdk.utils

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.enums.FallBackType
import com.braberix.api.shared.Logger
import com.pax.jemv.amex.api.ClssAmexApi
import com.pax.jemv.dpas.api.ClssDPASApi
import com.pax.jemv.emv.api.EMVApi
import com.pax.jemv.flash.api.ClssFLASHApi
import com.pax.jemv.jcb.api.ClssJCBApi
import com.pax.jemv.paypass.api.ClssPassApi
import com.pax.jemv.paywave.api.ClssWaveApi
import com.pax.jemv.qpboc.api.ClssPbocApi
import com.telpo.emv.EmvService

/**
 * The versions of the payment kernels on the terminal (sent in the kernel version tag DF79), and
 * whether the current transaction has fallen back from chip to magnetic stripe.
 */
object KernelInfoUtils {

    /** Kernel version texts are at most 32 bytes (tag DF79). */
    private const val VERSION_SIZE = 32

    /**
     * True when the current transaction is in technical or no-AID fallback.
     */
    @JvmStatic
    fun isFallBackActive(): Boolean =
        InstancesManager.transactionData.fallbackType != FallBackType.NO_FALLBACK

    @JvmStatic
    fun getPaxEmvKernelVersion(): String = readVersion("EMV") { EMVApi.EMVReadVerInfo(it) }

    @JvmStatic
    fun getPaxPayPassVersion(): String = readVersion("PayPass") { ClssPassApi.Clss_ReadVerInfo_MC(it) }

    @JvmStatic
    fun getPaxPayWaveVersion(): String = readVersion("PayWave") { ClssWaveApi.Clss_ReadVerInfo_Wave(it) }

    @JvmStatic
    fun getPaxExpressPayVersion(): String = readVersion("ExpressPay") { ClssAmexApi.Clss_ReadVerInfo_AE(it) }

    @JvmStatic
    fun getPaxDPasVersion(): String = readVersion("DPAS") { ClssDPASApi.Clss_ReadVerInfo_DPAS(it) }

    @JvmStatic
    fun getPaxQPbocVersion(): String = readVersion("qPBOC") { ClssPbocApi.Clss_ReadVerInfo_Pboc(it) }

    @JvmStatic
    fun getPaxFlashVersion(): String = readVersion("Flash") { ClssFLASHApi.Clss_ReadVerInfo_FLASH(it) }

    @JvmStatic
    fun getPaxJCBVersion(): String = readVersion("JCB") { ClssJCBApi.Clss_ReadVerInfo_JCB(it) }

    /**
     * PURE runs on the JCB kernel on these terminals (see TlvTagPureGetter), so its version is the
     * JCB kernel's.
     */
    @JvmStatic
    fun getPaxPureVersion(): String = getPaxJCBVersion()

    @JvmStatic
    fun getTelpoKernelVersion(): String = readVersion("Telpo EMV") { EmvService.Emv_ReadVerInfo(it) }

    /**
     * Lets the kernel fill a buffer with its version as ASCII text, and returns the text up to the
     * first zero byte; "" when the kernel reports an error (non-zero result).
     */
    private fun readVersion(kernel: String, read: (ByteArray) -> Int): String {
        val buffer = ByteArray(VERSION_SIZE)
        val result = read(buffer)
        if (result != 0) {
            Logger.error("$kernel kernel version not read: $result")
            return ""
        }
        val end = buffer.indexOf(0.toByte()).let { if (it < 0) buffer.size else it }
        return String(buffer, 0, end, Charsets.US_ASCII).trim()
    }
}
