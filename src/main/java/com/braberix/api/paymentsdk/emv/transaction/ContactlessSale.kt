/*
 * Builds and sends the host authorization request for a contactless card sale. Construction first
 * signals card removal through the shared status and blocks the calling thread for 750 ms. It then
 * copies the contactless payment code and SCA flag into the request and creates the response
 * callback for it. launch() then updates the status, records the entry scenario, saves a Started
 * incomplete-transaction record when a reference exists, and enqueues the request.
 */
package com.braberix.api.paymentsdk.emv.transaction

import android.os.SystemClock
import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.emv.callback.AuthorizationResponseCallbackCr
import com.braberix.api.shared.AndroidDeviceIdentifier
import com.braberix.api.shared.PaymentScenario
import com.braberix.api.shared.Util
import com.braberix.api.shared.config.emv.EmvCTLSData
import com.braberix.api.shared.domain.IncompleteTransactionData
import com.braberix.api.shared.enums.IncompleteTransactionStatus
import com.braberix.api.shared.networking.crapi.CrApiUniqueMessageIdGenerator
import com.braberix.api.shared.networking.crapi.model.AuthorizationRequest
import com.braberix.api.shared.networking.microservices.GetTransactionStatus
import com.braberix.api.shared.repo.helper.IncompleteTransactionHelper
import com.braberix.api.shared.retrievers.UniqueMessageIdRetriever
import com.braberix.utils.crypto.ksn.CurrentKSNFactory

internal class ContactlessSale(
    authorizationRequest: AuthorizationRequest,
    data: EmvCTLSData?,
    status: GetTransactionStatus? = InstancesManager.getTransactionStatusInstance(),
    uniqueMessageIdRetriever: UniqueMessageIdRetriever = CrApiUniqueMessageIdGenerator(
        CurrentKSNFactory.generateInstance(
            AndroidDeviceIdentifier.getDevice(),
            ApplicationProvider.getApplicationContext()!!
        )!!
    )
) {
    val request: AuthorizationRequest
    val callback: AuthorizationResponseCallbackCr

    init {
        // Read from the shared transaction data before the other steps.
        val scaPerformed = Util.isNotBlank(InstancesManager.getTransactionData().sca_performed)
        request = authorizationRequest
        InstancesManager.getTransactionStatus().removeCard()
        // Blocks whichever thread constructs this object for 750 ms after the remove-card status.
        SystemClock.sleep(750L)
        // Unlike the chip path, there is no signature-authentication rewrite here; a null data or
        // null paymentCode keeps the request's code.
        data?.paymentCode?.let { paymentCode ->
            request.paymentCode = paymentCode
        }
        if (scaPerformed) {
            authorizationRequest.scaPerformed = "1"
        }
        callback = AuthorizationResponseCallbackCr(status, InstancesManager.getTransactionData(), authorizationRequest, uniqueMessageIdRetriever)
    }

    fun launch() {
        InstancesManager.getTransactionStatus().waitingHostSend()
        InstancesManager.getTransactionData().entry = PaymentScenario.parse(request.paymentScenario)
        // Saved before sending; skipped when the reference is null.
        request.transactionReference?.let { ref ->
            IncompleteTransactionHelper.save(
                IncompleteTransactionData(
                    transactionReference = ref,
                    statusIncomplete = IncompleteTransactionStatus.Started
                )
            )
        }
        // Returns without waiting; the result arrives through the callback.
        InstancesManager.getCardReaderApi().authorization(request).enqueue(callback)
    }
}
