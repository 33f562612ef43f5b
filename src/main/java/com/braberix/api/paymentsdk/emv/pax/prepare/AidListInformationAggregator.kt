/*
 * Abstracts registering one terminal AID entry; a non-zero return code makes the caller stop
 * loading.
 */
package com.braberix.api.paymentsdk.emv.pax.prepare

import com.pax.jemv.clcommon.ClssTmAidList

interface AidListInformationAggregator {

    fun aggregate(clssTmAidList: ClssTmAidList): Int
}
