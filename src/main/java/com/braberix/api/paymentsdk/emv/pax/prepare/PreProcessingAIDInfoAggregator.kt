/*
 * Abstracts registering one preprocessing entry; a non-zero return stops the caller's loop.
 */
package com.braberix.api.paymentsdk.emv.pax.prepare

import com.pax.jemv.clcommon.Clss_PreProcInfo

interface PreProcessingAIDInfoAggregator {

    fun aggregate(preProcInfo: Clss_PreProcInfo): Int
}
