/*
 * Runs Mastercard contactless transactions by routing each kernel hook of ClssOutcomeKernel to the
 * matching ClssPassApi call, with MCCtlss as the card brand handed to the base class. The
 * constructor passes the entry-point output, pre-processing info, configuration, transaction
 * parameters and currency to the base class. This class adds the Clss_MCAidParam values, written
 * into the PayPass kernel as TLVs, and the Mastercard card-details generator. coreInit is static
 * in the companion object, so the kernel can be set up before any ClssPayPass is built.
 */
package com.braberix.api.paymentsdk.emv.pax.ctls.paypass

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.emv.pax.ctls.ClssOutcomeKernel
import com.braberix.api.paymentsdk.emv.pax.ctls.entrypoint.model.EntryOutParam
import com.braberix.api.paymentsdk.tlv.CardDetails
import com.braberix.api.paymentsdk.tlv.emvtag.TlvTagGetterFactory
import com.braberix.api.shared.Currency
import com.braberix.api.shared.config.emv.EmvCTLSData
import com.braberix.api.shared.config.emv.EmvCommonData
import com.pax.jemv.clcommon.ByteArray as PaxByteArray
import com.pax.jemv.clcommon.Clss_MCAidParam
import com.pax.jemv.clcommon.Clss_PreProcInfo
import com.pax.jemv.clcommon.Clss_PreProcInterInfo
import com.pax.jemv.clcommon.Clss_TransParam
import com.pax.jemv.clcommon.EMV_CAPK
import com.pax.jemv.paypass.api.ClssPassApi

/**
 * Mastercard contactless (kernel type 2) through the PayPass kernel, with the AID parameters that
 * LoadConfigData built for the selected AID.
 */
class ClssPayPass(
    var aidParam: Clss_MCAidParam,
    var procInfo: Clss_PreProcInfo,
    outParam: EntryOutParam,
    interInfo: Clss_PreProcInterInfo,
    emvCTLSData: EmvCTLSData,
    emvCommonData: EmvCommonData,
    transParam: Clss_TransParam,
    currency: Currency
) : ClssOutcomeKernel(
    outParam, interInfo, emvCTLSData, emvCommonData, transParam, currency, TlvTagGetterFactory.CardBrand.MCCtlss
) {

    companion object {
        @JvmStatic
        fun coreInit(): Int {
            return ClssPassApi.Clss_CoreInit_MC()
        }
    }

    /**
     * Each expression-bodied override returns the ClssPassApi result directly, so the kernel's
     * status codes reach callers untouched.
     */
    override fun setFinalSelectData(data: ByteArray, length: Int) = ClssPassApi.Clss_SetFinalSelectData_MC(data, length)

    override fun setTlvDataList(data: ByteArray, length: Int) = ClssPassApi.Clss_SetTLVDataList_MC(data, length)

    override fun getTlvDataList(tag: ByteArray, tagLength: Byte, maxLength: Int, value: PaxByteArray) =
        ClssPassApi.Clss_GetTLVDataList_MC(tag, tagLength, maxLength, value)

    override fun initiateApp() = ClssPassApi.Clss_InitiateApp_MC()

    override fun readData() = ClssPassApi.Clss_ReadData_MC()

    override fun transProc() = ClssPassApi.Clss_TransProc_MC(0.toByte())

    /**
     * This override uses a block body, so the kernel's return value is discarded and the method
     * returns Unit, unlike addCapk.
     */
    override fun delAllCapk() {
        ClssPassApi.Clss_DelAllCAPK_MC()
    }

    override fun addCapk(capk: EMV_CAPK) = ClssPassApi.Clss_AddCAPK_MC(capk)

    /**
     * Sends the AID values as EMV tags: 9F09 application version number, 9F01 acquirer identifier,
     * and DF8120, DF8121, DF8122 for the default, denial and online terminal action codes.
     */
    override fun setAidParameters() {
        setTlv(0x9F09, aidParam.version)
        setTlv(0x9F01, aidParam.acquierId)
        setTlv(0xDF8120, aidParam.tacDefault)
        setTlv(0xDF8121, aidParam.tacDenial)
        setTlv(0xDF8122, aidParam.tacOnline)
    }

    /**
     * Card details are produced by the Mastercard contactless generator of the builder held by
     * InstancesManager.
     */
    override fun fetchCtlsCardDetails(): CardDetails {
        return InstancesManager.getCardDetailsBuilder().generateEMVDataMcCtlss()
    }
}
