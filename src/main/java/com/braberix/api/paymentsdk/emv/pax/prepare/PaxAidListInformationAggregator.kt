/*
 * Registers one terminal AID by passing aucAID, ucAidLen, ucSelFlg and ucKernType to
 * Clss_AddAidList_Entry and returning its code unchanged.
 */
package com.braberix.api.paymentsdk.emv.pax.prepare

import com.pax.jemv.clcommon.ClssTmAidList
import com.pax.jemv.entrypoint.api.ClssEntryApi

class PaxAidListInformationAggregator : AidListInformationAggregator {

    override fun aggregate(clssTmAidList: ClssTmAidList): Int =
        ClssEntryApi.Clss_AddAidList_Entry(
            clssTmAidList.aucAID,
            clssTmAidList.ucAidLen,
            clssTmAidList.ucSelFlg,
            clssTmAidList.ucKernType
        )
}
