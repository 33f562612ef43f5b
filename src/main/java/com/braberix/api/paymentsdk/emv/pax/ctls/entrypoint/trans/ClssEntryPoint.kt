/*
 * Drives contactless application selection through the PAX entry-point API and writes the results
 * into the shared transaction data from InstancesManager. entryFlowBegin runs application
 * selection and then entryProcess. entryProcess final-selects the highest-priority application,
 * deletes the candidate and retries once when the result calls for reselection, then copies the
 * AID and the final-select data into outParam. Each result passes through validateSWData, which
 * may swap the return code for one derived from card status bytes and may set transactionLimit.
 * The pre-processing flag lookup runs before the final-select data is fetched.
 */
package com.braberix.api.paymentsdk.emv.pax.ctls.entrypoint.trans

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.paymentsdk.utils.HexUtil
import com.braberix.api.paymentsdk.utils.PaxErrorUtils
import com.braberix.api.shared.Logger
import com.braberix.api.shared.config.emv.EmvCTLSData
import com.pax.jemv.clcommon.ByteArray
import com.pax.jemv.clcommon.Clss_PreProcInterInfo
import com.pax.jemv.clcommon.KernType
import com.pax.jemv.entrypoint.api.ClssEntryApi

class ClssEntryPoint {

    companion object {
        const val AID_FLASH = "A0000002771010"
        /**
         * The getter creates the instance on first read. The private setter keeps outside code
         * from replacing it.
         */
        @JvmStatic
        var instance: ClssEntryPoint? = null
            get() {
                if (field == null) {
                    field = ClssEntryPoint()
                }
                return field
            }
            private set
    }

    internal fun getPreProcInterFlag(interInfo: Clss_PreProcInterInfo): Int {
        return ClssEntryApi.Clss_GetPreProcInterFlg_Entry(interInfo)
    }

    internal fun getFinalSelectData(byteArray: ByteArray): Int = ClssEntryApi.Clss_GetFinalSelectData_Entry(byteArray)

    internal fun finalSelect(kernType: KernType, byteArray: ByteArray): Int =
        ClssEntryApi.Clss_FinalSelect_Entry(kernType, byteArray)

    internal fun getExtendFunction(functionId: Int, bytes: kotlin.ByteArray, length: Int): Int =
        ClssEntryApi.Clss_GetExtendFunction_Entry(functionId, bytes, length)

    internal fun delCurrentApp(): Int = ClssEntryApi.Clss_DelCurCandApp_Entry()

    internal fun appSelected(appIndex: Int, flags: Int): Int = ClssEntryApi.Clss_AppSlt_Entry(appIndex, flags)

    fun entryProcess(): Int {
        val kernType = KernType()
        val byteArray = ByteArray()
        val selectResult = selectAutomaticallyTheHighestPriorityApplication(kernType, byteArray)

        // A reselect code gets one delete-and-retry. A -2 from the first selection becomes -48,
        // and any other nonzero code is returned unchanged.
        if (checkIfReselectApplicationIsRequired(selectResult)) {
            val reselectResult = reselectApplication(kernType, byteArray)
            if (reselectResult != 0) return reselectResult
        } else if (selectResult == -2) {
            return -48
        } else if (selectResult != 0) {
            return selectResult
        }

        // The AID comes from the buffer filled by final select. That same buffer is reused by
        // getFinalSelectData below, which overwrites it, so the AID has to be copied out first.
        System.arraycopy(byteArray.data, 0, InstancesManager.getTransactionData().outParam.sAID, 0, byteArray.length)
        InstancesManager.getTransactionData().outParam.iAIDLen = byteArray.length

        val preProcInterFlagResult = getPreProcInterFlag(InstancesManager.getTransactionData().interInfo)
        if (preProcInterFlagResult != 0) {
            Logger.error("Clss_GetPreProcInterFlg_Entry, ret :$preProcInterFlagResult")
            return preProcInterFlagResult
        }

        val finalSelectResult = getFinalSelectData(byteArray)
        if (finalSelectResult != 0) {
            Logger.error("Clss_GetFinalSelectData_Entry, ret :$finalSelectResult")
            return finalSelectResult
        }

        System.arraycopy(byteArray.data, 0, InstancesManager.getTransactionData().outParam.sDataOut, 0, byteArray.length)
        InstancesManager.getTransactionData().outParam.iDataLen = byteArray.length
        return 0
    }

    fun selectAutomaticallyTheHighestPriorityApplication(kernType: KernType, dataOut: ByteArray): Int {
        val ret =finalSelect(kernType, dataOut)
        Logger.debug("Clss_FinalSelect_Entry, ret : $ret, kernel type : ${kernType.kernType}")
        // The kernel type is stored before validation because isSWDataCheckRequired reads
        // ucKernType from outParam.
        InstancesManager.getTransactionData().outParam.ucKernType = kernType.kernType.toInt()
        return validateSWData(ret)
    }

    fun validateSWData(ret: Int): Int {
        if (PaxErrorUtils.isSWDataCheckRequired(ret, InstancesManager.getTransactionData().outParam.ucKernType)) {
            try {
                // Extend function 3 fills 10 bytes, which hex-encode to 20 characters.
                // substring(2, 6) keeps the hex of bytes 1 and 2, so leading bytes 00 6A 82 give
                // "6A82".
                val temp = kotlin.ByteArray(10)
                getExtendFunction(3, temp, temp.size)
                val tempStr = HexUtil.encodeHex(temp)
                val SWData = tempStr.substring(2, 6)
                Logger.debug("SWData : $SWData")
                val swRet = PaxErrorUtils.validateSWData(SWData, ret)
                val emvCTLSData = Persistence.getEmvCTLSDataByAID(AID_FLASH)
                // The limit check uses the settings stored for AID_FLASH, not for the AID that was
                // selected.
                if (PaxErrorUtils.isTransactionExceedsLimit(swRet, emvCTLSData)) {
                    InstancesManager.getTransactionData().transactionLimit = true
                }
                return swRet
            } catch (e: Exception) {
                Logger.error("validateSWData : $e")
            }
        }
        return ret
    }

    fun reselectApplication(kernType: KernType, dataOut: ByteArray): Int {
        val delAppResult = delCurrentApp()
        if (delAppResult != 0) {
            Logger.error("Clss_DelCurCandApp_Entry $delAppResult")
            return delAppResult
        }
        val finalSelectResult = selectAutomaticallyTheHighestPriorityApplication(kernType, dataOut)
        // A second reselect code after the retry maps to -48, so the retry happens only once.
        return if (checkIfReselectApplicationIsRequired(finalSelectResult)) {
            -48
        } else {
            finalSelectResult
        }
    }

    fun entryFlowBegin(): Int {
        val appSlt = appSelected(0, 0)
        if (appSlt != 0) {
            Logger.error("Clss_AppSlt_Entry, ret : $appSlt")
            return appSlt
        }

        return entryProcess()
    }

    /**
     * The stored AID bytes are hex-encoded to form the lookup key, so this only finds data after
     * entryProcess has copied the AID.
     */
    fun getEmvCtlsDataByAid(): EmvCTLSData {
        return Persistence.getEmvCTLSDataByAID(
            HexUtil.encodeHex(
                InstancesManager.getTransactionData().outParam.sAID,
                InstancesManager.getTransactionData().outParam.iAIDLen
            )
        )
    }

    /**
     * Return codes -3, -4, -5 and -35 trigger removal of the current candidate and a new final
     * selection.
     */
    fun checkIfReselectApplicationIsRequired(ret: Int): Boolean {
        return -4 == ret || -5 == ret || -3 == ret || -35 == ret
    }
}
