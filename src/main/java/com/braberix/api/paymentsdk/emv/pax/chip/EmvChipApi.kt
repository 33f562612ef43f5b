/*
 * Exposes the static EMVApi chip-card functions through an instance, so a caller such as
 * AppSelectManager can be handed an EmvChipApi object rather than calling EMVApi directly. Nearly
 * every method passes its arguments straight through and returns the core's integer status code
 * unchanged. getCandidateList is the one method with its own logic: it allocates the buffer the
 * core fills and maps two result codes to null.
 */
package com.braberix.api.paymentsdk.emv.pax.chip

import com.pax.jemv.clcommon.ACType
import com.pax.jemv.clcommon.ByteArray
import com.pax.jemv.clcommon.Clss_TransParam
import com.pax.jemv.clcommon.EMV_APPLIST
import com.pax.jemv.clcommon.EMV_CAPK
import com.pax.jemv.emv.api.EMVApi
import com.pax.jemv.emv.api.EMVCallback
import com.pax.jemv.emv.model.EMV_CANDLIST
import com.pax.jemv.emv.model.EmvMCKParam
import com.pax.jemv.emv.model.EmvParam

/**
 * Delegates to EMVApi.
 */
class EmvChipApi {

    fun startTrans(amount: Long, otherAmount: Long, forceOnline: ACType?): Int {
        return EMVApi.EMVStartTrans(amount, otherAmount, forceOnline)
    }

    fun addCapk(emvCapk: EMV_CAPK?): Int {
        return EMVApi.EMVAddCAPK(emvCapk)
    }

    fun coreInit(): Int {
        return EMVApi.EMVCoreInit()
    }

    fun setCallback(): Int {
        return EMVApi.EMVSetCallback()
    }

    /**
     * Unlike most wrappers here, this returns no status code, so the caller cannot see whether the
     * core accepted the parameters.
     */
    fun setParameter(emvParam: EmvParam?) {
        EMVApi.EMVSetParameter(emvParam)
    }

    fun setMCKParam(mckParam: EmvMCKParam?): Int {
        return EMVApi.EMVSetMCKParam(mckParam)
    }

    fun setPCIModeParam(mode: Byte, exponentE: kotlin.ByteArray?, exponentLen: Long): Int {
        return EMVApi.EMVSetPCIModeParam(mode, exponentE, exponentLen)
    }

    fun delAllApp(): Int {
        return EMVApi.EMVDelAllApp()
    }

    fun addApp(appList: EMV_APPLIST?): Int {
        return EMVApi.EMVAddApp(appList)
    }

    fun getApp(index: Int, emvApplist: EMV_APPLIST?): Int {
        return EMVApi.EMVGetApp(index, emvApplist)
    }

    fun appSelect(i: Int, time: Long): Int {
        return EMVApi.EMVAppSelect(i, time)
    }

    fun readAppData(): Int {
        return EMVApi.EMVReadAppData()
    }

    fun cardAuth(): Int {
        return EMVApi.EMVCardAuth()
    }

    fun getTlvData(tag: Short, tlvData: ByteArray?): Int {
        return EMVApi.EMVGetTLVData(tag, tlvData)
    }

    /**
     * Returns nothing; whatever the core reports comes only through the EmvParam object passed in.
     */
    fun getParameter(emvParam: EmvParam?) {
        EMVApi.EMVGetParameter(emvParam)
    }

    fun getMCKParam(mckParam: EmvMCKParam?): Int {
        return EMVApi.EMVGetMCKParam(mckParam)
    }

    fun getDebugInfo(i: Int, buf: kotlin.ByteArray?): Int {
        return EMVApi.EMVGetDebugInfo(i, buf)
    }

    fun delCapk(capkIndex: Byte, rid: kotlin.ByteArray?): Int {
        return EMVApi.EMVDelCAPK(capkIndex, rid)
    }

    /**
     * The length is passed separately from the array, so iLen, not data.size, decides how many
     * bytes the core takes.
     */
    fun setTlvData(tag: Short, data: kotlin.ByteArray?, iLen: Int): Int {
        return EMVApi.EMVSetTLVData(tag, data, iLen)
    }

    fun emvCompleteTrans(authFailReverse: Int, dataAuth: kotlin.ByteArray?, len: Int, acTypeFlag: ACType?): Int {
        return EMVApi.EMVCompleteTrans(authFailReverse, dataAuth, len, acTypeFlag)
    }

    fun emvInitTlvData() {
        EMVApi.EMVInitTLVData()
    }

    fun switchClss(transParam: Clss_TransParam?, dataAuth: kotlin.ByteArray?, dataAuthLen1: Int, dataAuth2: kotlin.ByteArray?, dataAuthLen2: Int): Int {
        return EMVApi.EMVSwitchClss(transParam, dataAuth, dataAuthLen1, dataAuth2, dataAuthLen2)
    }

    /**
     * Gets the callback from EMVCallback.getInstance() instead of holding one in this class.
     */
    fun getEmvCallback(): EMVCallback {
        return EMVCallback.getInstance()
    }

    /**
     * Pre-fills capacity empty EMV_CANDLIST entries for the core to write into. A result of -30 or
     * -9 gives null, and any other code returns all capacity entries, whether or not the core
     * filled them; for example, capacity 5 always yields a list of 5 entries.
     */
    fun getCandidateList(capacity: Int): List<EMV_CANDLIST>? {
        val list = Array(capacity) { EMV_CANDLIST() }
        val result = EMVApi.EMVGetCandList(list)
        return if (result == -30 || result == -9) {
            null
        } else {
            list.toMutableList()
        }
    }

    fun setCandidateAppList(candlists: Array<EMV_CANDLIST>, index: Int): Int {
        return EMVApi.EMVSetCandList(candlists, index)
    }
}
