/*
 * Turns the entry point's chosen kernel type into a concrete contactless kernel object, or null
 * when no kernel applies. generateCtlssTransaction switches on ucKernType. Some kernels are built
 * straight from the transaction inputs. Others first look up the card's AID in
 * LoadConfigData.preProcInfos and pass the matching per-kernel AID parameters to the constructor.
 * The index found in preProcInfos is reused for the per-kernel lists, so each of those lists must
 * keep its entries in the same order as preProcInfos.
 */
package com.braberix.api.paymentsdk.emv.pax.ctls

import com.braberix.api.paymentsdk.emv.pax.ctls.dpas.ClssDPAS
import com.braberix.api.paymentsdk.emv.pax.ctls.entrypoint.model.EntryOutParam
import com.braberix.api.paymentsdk.emv.pax.ctls.expresspay.ClssExpressPay
import com.braberix.api.paymentsdk.emv.pax.ctls.flash.ClssFlash
import com.braberix.api.paymentsdk.emv.pax.ctls.jspeedy.ClssJSpeedy
import com.braberix.api.paymentsdk.emv.pax.ctls.paypass.ClssPayPass
import com.braberix.api.paymentsdk.emv.pax.ctls.paywave.ClssPayWave
import com.braberix.api.paymentsdk.emv.pax.ctls.pure.ClssPure
import com.braberix.api.paymentsdk.emv.pax.ctls.quickpass.ClssQuickPass
import com.braberix.api.paymentsdk.emv.pax.util.LoadConfigData
import com.braberix.api.paymentsdk.utils.HexUtil
import com.braberix.api.shared.Currency
import com.braberix.api.shared.config.emv.EmvCTLSData
import com.braberix.api.shared.config.emv.EmvCommonData
import com.pax.jemv.clcommon.Clss_PreProcInterInfo
import com.pax.jemv.clcommon.Clss_TransParam

import java.util.Arrays

import kotlin.jvm.JvmStatic

class CtlssTransactionFactory {

    companion object {

        // AID CONSTS.
        const val AID_VISA = "A0000000031010"
        private const val AID_AE = "A00000002501"

        //RID
        private val RID_TYPE_VISA = byteArrayOf(0xA0.toByte(), 0x00.toByte(), 0x00.toByte(), 0x00.toByte(), 0x03.toByte()) /*A000000003*/
        private val RID_TYPE_DPAS = byteArrayOf(0xA0.toByte(), 0x00.toByte(), 0x00.toByte(), 0x01.toByte(), 0x52.toByte()) /*A000000152*/
        val RID_TYPE_QPBOC = byteArrayOf(0xA0.toByte(), 0x00.toByte(), 0x00.toByte(), 0x03.toByte(), 0x33.toByte()) /*A000000333*/
        private val RID_TYPE_AMEX = byteArrayOf(0xA0.toByte(), 0x00.toByte(), 0x00.toByte(), 0x00.toByte(), 0x25.toByte()) /*A000000025*/
        val RID_TYPE_PURE = byteArrayOf(0xD9.toByte(), 0x99.toByte(), 0x99.toByte(), 0x99.toByte(), 0x99.toByte()) /*D999999999*/
        private const val AID_DPAS = "A0000001523010"

        // Picks the contactless kernel implementation from the kernel type chosen by the entry point
        @JvmStatic
        fun generateCtlssTransaction(
            outParam: EntryOutParam,
            interInfo: Clss_PreProcInterInfo,
            emvCTLSData: EmvCTLSData,
            emvCommonData: EmvCommonData,
            transParam: Clss_TransParam,
            currency: Currency
        ): CtlssTransaction? {
            // Stays null for any kernel type without a branch below, and for lookup branches whose
            // AID matches no preprocessing entry, so callers must handle null.
            var ctlss: CtlssTransaction? = null

            when (outParam.ucKernType) {

                // Kernel types 3 and 6 need no AID lookup and are built directly from the inputs.
                3 -> ctlss = ClssPayWave(
                    outParam,
                    interInfo,
                    emvCTLSData,
                    emvCommonData,
                    transParam,
                    currency
                )


                6 -> {

                    ctlss = ClssDPAS(outParam, interInfo, emvCTLSData, emvCommonData, transParam, currency)
                }

                9 -> {
                    // Passes sAID unchanged, whereas kernel types 5, 4 and 2 hex-encode its first
                    // iAIDLen bytes first, so the overload picked by sAID's type decides how the
                    // match is made.
                    val indexPrePro = getPreProcessingInformationPosition(outParam.sAID)

                    if (indexPrePro != -1) {

                        // The preProcInfos index is applied to pureAidParams, so an entry must
                        // exist at that position or the access fails.
                        ctlss = ClssPure(
                            LoadConfigData.pureAidParams[indexPrePro], outParam, interInfo,
                            emvCTLSData, emvCommonData, transParam, currency
                        )
                    }

                }

                5 -> {
                    // Only the first iAIDLen bytes are hex-encoded, so buffer bytes past the AID
                    // length take no part in the substring match.
                    val hex = HexUtil.encodeHex(outParam.sAID, outParam.iAIDLen)
                    val indexPrePro = getPreProcessingInformationPosition(hex)
                    if (indexPrePro != -1) {

                        ctlss = ClssExpressPay(
                            LoadConfigData.aeAidParams[indexPrePro], outParam, interInfo,
                            emvCTLSData, emvCommonData, transParam, currency
                        )
                    }

                }

                1 -> {

                    val indexPrePro = getPreProcessingInformationPosition(outParam.sAID)

                    if (indexPrePro != -1) {
                        // JSpeedy, like QuickPass, gets both the preprocessing entry and the
                        // kernel AID parameters from the same index.
                        ctlss = ClssJSpeedy(
                            LoadConfigData.preProcInfos[indexPrePro], LoadConfigData.jcbAidParams[indexPrePro],
                            outParam, interInfo, emvCTLSData, emvCommonData, transParam, currency
                        )

                    }

                }

                4 -> {

                    val hex = HexUtil.encodeHex(outParam.sAID, outParam.iAIDLen);
                    val indexPrePro = getPreProcessingInformationPosition(hex)

                    if (indexPrePro != -1) {
                        ctlss = ClssQuickPass(
                            LoadConfigData.preProcInfos[indexPrePro], LoadConfigData.pbocAidParams[indexPrePro],
                            outParam, interInfo, emvCTLSData, emvCommonData, transParam, currency
                        )

                    }
                }

                2 -> {

                    val hex = HexUtil.encodeHex(outParam.sAID, outParam.iAIDLen)
                    val indexPrePro = getPreProcessingInformationPosition(hex)

                    if (indexPrePro != -1) {
                        // Here the AID parameters come before the preprocessing entry, the reverse
                        // of the JSpeedy and QuickPass argument order.
                        ctlss = ClssPayPass(
                            LoadConfigData.mcAidParams[indexPrePro], LoadConfigData.preProcInfos[indexPrePro],
                            outParam, interInfo, emvCTLSData, emvCommonData, transParam, currency
                        )
                    }

                }

                7 -> {
                    // Flash is the only kernel built without interInfo.
                    ctlss = ClssFlash(outParam, emvCTLSData, emvCommonData, transParam, currency)

                }

                else -> {
                }
            }
            return ctlss
        }

        /**
         * Returns the first preProcInfos index whose AID, hex-encoded to ucAidLen bytes, appears
         * anywhere in the given string, or -1 if none does. Because this is a substring test, list
         * order decides ties. For example, a configured 5-byte AID (10 hex digits) matches any
         * longer AID containing those digits, ahead of an exact entry listed later.
         */
        fun getPreProcessingInformationPosition(aid: String): Int {
            val providers = LoadConfigData.preProcInfos.size
            for (i in 0 until providers) {
                val listAID = HexUtil.encodeHex(LoadConfigData.preProcInfos[i].aucAID, LoadConfigData.preProcInfos[i].ucAidLen)
                if (aid.indexOf(listAID) != -1) {
                    return i
                }
            }
            return -1
        }

        /**
         * Exact-match variant: Arrays.equals compares the length and every byte, so the whole
         * aucAID buffer must equal aid, including bytes past ucAidLen. Returns -1 when nothing
         * matches or the list is empty.
         */
        fun getPreProcessingInformationPosition(aid: ByteArray): Int {
            val providers = LoadConfigData.preProcInfos.size
            for (i in 0 until providers) {
                if (Arrays.equals(aid, LoadConfigData.preProcInfos[i].aucAID)) {
                    return i
                }
            }
            return -1
        }
    }

}
