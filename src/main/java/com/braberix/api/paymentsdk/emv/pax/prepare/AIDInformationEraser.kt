/*
 * Abstracts clearing previously loaded contactless AID data and reports the outcome as a Result.
 */
package com.braberix.api.paymentsdk.emv.pax.prepare

import com.braberix.api.shared.Result

interface AIDInformationEraser {

    fun erase(): Result<Unit>
}
