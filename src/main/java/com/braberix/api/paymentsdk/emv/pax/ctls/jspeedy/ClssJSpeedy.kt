/*
 * Runs JCB contactless transactions by routing each kernel hook of ClssOutcomeKernel to the
 * matching ClssJCBApi call, with JCBCtlss as the card brand handed to the base class. The
 * constructor passes the entry-point output, pre-processing info, configuration, transaction
 * parameters and currency to the base class. This class adds only the JCB AID parameters, written
 * into the kernel as TLVs, and the card-details generator for this brand. coreInit sits in the
 * companion object, so the kernel can be initialised before any instance exists.
 */
package com.braberix.api.paymentsdk.emv.pax.ctls.jspeedy

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.emv.pax.ctls.ClssOutcomeKernel
import com.braberix.api.paymentsdk.emv.pax.ctls.entrypoint.model.EntryOutParam
import com.braberix.api.paymentsdk.emv.pax.ctls.jspeedy.model.Clss_JcbAidParam
import com.braberix.api.paymentsdk.tlv.CardDetails
import com.braberix.api.paymentsdk.tlv.emvtag.TlvTagGetterFactory
import com.braberix.api.shared.Currency
import com.braberix.api.shared.config.emv.EmvCTLSData
import com.braberix.api.shared.config.emv.EmvCommonData
import com.pax.jemv.clcommon.ByteArray as PaxByteArray
import com.pax.jemv.clcommon.Clss_PreProcInfo
import com.pax.jemv.clcommon.Clss_PreProcInterInfo
import com.pax.jemv.clcommon.Clss_TransParam
import com.pax.jemv.clcommon.EMV_CAPK
import com.pax.jemv.jcb.api.ClssJCBApi

/**
 * JCB contactless (kernel type 1) through the JCB kernel, with the AID parameters that
 * LoadConfigData built for the selected AID.
 */
class ClssJSpeedy(
    var procInfo: Clss_PreProcInfo,
    var aidParam: Clss_JcbAidParam,
    outParam: EntryOutParam,
    interInfo: Clss_PreProcInterInfo,
    emvCTLSData: EmvCTLSData,
    emvCommonData: EmvCommonData,
    transParam: Clss_TransParam,
    currency: Currency
) : ClssOutcomeKernel(
    outParam, interInfo, emvCTLSData, emvCommonData, transParam, currency, TlvTagGetterFactory.CardBrand.JCBCtlss
) {

    companion object {
        @JvmStatic
        fun coreInit(): Int {
            return ClssJCBApi.Clss_CoreInit_JCB()
        }
    }

    /**
     * These expression-bodied overrides return the ClssJCBApi result as is, so callers see the
     * kernel's own status codes.
     */
    override fun setFinalSelectData(data: ByteArray, length: Int) = ClssJCBApi.Clss_SetFinalSelectData_JCB(data, length)

    override fun setTlvDataList(data: ByteArray, length: Int) = ClssJCBApi.Clss_SetTLVDataList_JCB(data, length)

    override fun getTlvDataList(tag: ByteArray, tagLength: Byte, maxLength: Int, value: PaxByteArray) =
        ClssJCBApi.Clss_GetTLVDataList_JCB(tag, tagLength, maxLength, value)

    override fun initiateApp() = ClssJCBApi.Clss_InitiateApp_JCB()

    override fun readData() = ClssJCBApi.Clss_ReadData_JCB()

    override fun transProc() = ClssJCBApi.Clss_TransProc_JCB(0.toByte())

    /**
     * This one has a block body, so the kernel's status is dropped and the override returns Unit,
     * unlike addCapk.
     */
    override fun delAllCapk() {
        ClssJCBApi.Clss_DelAllCAPK_JCB()
    }

    override fun addCapk(capk: EMV_CAPK) = ClssJCBApi.Clss_AddCAPK_JCB(capk)

    /**
     * Writes the per-AID values as EMV tags: 9F01 acquirer identifier, and DF8120, DF8121, DF8122
     * for the default, denial and online terminal action codes. The random-selection fields of
     * Clss_JcbAidParam are not sent here.
     */
    override fun setAidParameters() {
        setTlv(0x9F01, aidParam.acquierId)
        setTlv(0xDF8120, aidParam.tacDefault)
        setTlv(0xDF8121, aidParam.tacDenial)
        setTlv(0xDF8122, aidParam.tacOnline)
    }

    /**
     * Card details come from the JCB contactless generator of the builder held by
     * InstancesManager.
     */
    override fun fetchCtlsCardDetails(): CardDetails {
        return InstancesManager.getCardDetailsBuilder().generateEMVDataJCBCtlss()
    }
}
