/*
 * Builds a CtlssAidInformationAggregatorImpl wired to the PAX entry-point implementations and to
 * the contactless EMV data read from Persistence. Each generate call creates new eraser and
 * aggregator instances. The caller's AID and preprocessing arrays are passed through unchanged,
 * and the aggregator later modifies the preprocessing entries in place.
 */
package com.braberix.api.paymentsdk.emv.pax.prepare

import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.shared.TransactionType
import com.pax.jemv.clcommon.ClssTmAidList
import com.pax.jemv.clcommon.Clss_PreProcInfo

class CtlssAidInformationAggregatorFactory {

    companion object {

        @JvmStatic
        fun generate(
            isForceOnline: Boolean,
            tmAidList: Array<ClssTmAidList>,
            preProcInfo: Array<Clss_PreProcInfo>,
            transactionType: TransactionType
        ): CtlssAidInformationAggregator {
            // Read once per generate call; the aggregator uses this list for every TTQ and CVM
            // limit lookup.
            val emvCTLSDatas = Persistence.getEmvCTLSData()
            val aidInformationEraser = PaxAidInformationEraser()
            val aidListInformationAggregator = PaxAidListInformationAggregator()
            val preProcessingAIDInfoAggregator = PaxPreProcessingAIDInfoAggregator()

            return CtlssAidInformationAggregatorImpl(
                isForceOnline,
                tmAidList,
                preProcInfo,
                emvCTLSDatas,
                transactionType,
                aidInformationEraser,
                aidListInformationAggregator,
                preProcessingAIDInfoAggregator
            )
        }
    }
}
