/*
 * Abstracts loading all contactless AID parameters, returning 0 on success or a non-zero code.
 */
package com.braberix.api.paymentsdk.emv.pax.prepare

interface CtlssAidInformationAggregator {

    fun aggregate(): Int
}
