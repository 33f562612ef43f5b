/*
 * Deletes all AID list and preprocessing entries in the PAX entry point, then returns Success
 * unconditionally.
 */
package com.braberix.api.paymentsdk.emv.pax.prepare

import com.braberix.api.shared.Result
import com.pax.jemv.entrypoint.api.ClssEntryApi

class PaxAidInformationEraser : AIDInformationEraser {

    override fun erase(): Result<Unit> {
        ClssEntryApi.Clss_DelAllAidList_Entry()
        ClssEntryApi.Clss_DelAllPreProcInfo()

        return Result.Success(Unit)
    }
}
