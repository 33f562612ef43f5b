/*
 * Hands one adjusted preprocessing entry to Clss_SetPreProcInfo_Entry and returns its code
 * unchanged.
 */
package com.braberix.api.paymentsdk.emv.pax.prepare

import com.pax.jemv.clcommon.Clss_PreProcInfo
import com.pax.jemv.entrypoint.api.ClssEntryApi

class PaxPreProcessingAIDInfoAggregator : PreProcessingAIDInfoAggregator {

    override fun aggregate(clss_preProcInfo: Clss_PreProcInfo): Int {
        return ClssEntryApi.Clss_SetPreProcInfo_Entry(clss_preProcInfo)
    }
}
