/*
 * Builds and sends the host authorization request for a chip card sale. The constructor copies the
 * chip payment code into the request, marks SCA when the shared transaction data records it, and
 * switches a not-authenticated transaction that needs a signature to merchant-verified signature
 * before rebuilding the financial request. It then binds a response callback to that same request.
 * launch() must follow construction: it updates the status, records the entry scenario, saves a
 * Started incomplete-transaction record when a reference exists, and enqueues the request with the
 * callback.
 */
package com.braberix.api.paymentsdk.emv.transaction

import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.emv.callback.AuthorizationResponseCallbackCr
import com.braberix.api.paymentsdk.model.RequestFactory
import com.braberix.api.shared.AndroidDeviceIdentifier
import com.braberix.api.shared.PaymentScenario
import com.braberix.api.shared.Util
import com.braberix.api.shared.config.emv.EmvChipData
import com.braberix.api.shared.domain.IncompleteTransactionData
import com.braberix.api.shared.enums.AuthenticationEntity
import com.braberix.api.shared.enums.AuthenticationMethod
import com.braberix.api.shared.enums.IncompleteTransactionStatus
import com.braberix.api.shared.networking.crapi.CrApiUniqueMessageIdGenerator
import com.braberix.api.shared.networking.crapi.model.AuthorizationRequest
import com.braberix.api.shared.networking.microservices.GetTransactionStatus
import com.braberix.api.shared.repo.helper.IncompleteTransactionHelper
import com.braberix.api.shared.retrievers.UniqueMessageIdRetriever
import com.braberix.utils.crypto.ksn.CurrentKSNFactory

internal class ChipSale(
    authorizationRequest: AuthorizationRequest,
    data: EmvChipData?,
    authenticationMethod: String,
    signatureRequired: String,
    private val transactionStatus: GetTransactionStatus? = InstancesManager.getTransactionStatusInstance(),
    private val uniqueMessageIdRetriever: UniqueMessageIdRetriever = CrApiUniqueMessageIdGenerator(
        CurrentKSNFactory.generateInstance(
            AndroidDeviceIdentifier.getDevice(),
            ApplicationProvider.getApplicationContext()!!
        )!!
    )
) {
    val request: AuthorizationRequest
    val callback: AuthorizationResponseCallbackCr

    init {
        request = authorizationRequest
        // Read before any of the changes below; any non-blank sca_performed value counts as
        // performed.
        val scaPerformed = Util.isNotBlank(InstancesManager.getTransactionData().sca_performed)
        // Only this exact pair, a not-authenticated method with signatureRequired "1", triggers
        // the switch. The updated transaction data is then passed to RequestFactory together with
        // the request.
        if (AuthenticationMethod.NOT_AUTHENTICATED.code == authenticationMethod && signatureRequired == "1") {
            InstancesManager.getTransactionData().authenticationMethod = AuthenticationMethod.MANUAL_SIGNATURE_VERIFICATION.code
            InstancesManager.getTransactionData().authenticationEntity = AuthenticationEntity.BY_MERCHANT.code
            RequestFactory.prepareFinancialRequest(authorizationRequest, InstancesManager.getTransactionData())
        }
        // Runs after the financial request is prepared, so a chip payment code wins. A null data
        // or null paymentCode leaves the request's existing code unchanged.
        data?.paymentCode?.let { paymentCode ->
            request.paymentCode = paymentCode
        }
        if (scaPerformed) {
            authorizationRequest.scaPerformed = "1"
        }
        // Built last so it receives the request after every change above; request and
        // authorizationRequest refer to the same object.
        callback = AuthorizationResponseCallbackCr(
            transactionStatus, InstancesManager.getTransactionData(), authorizationRequest, uniqueMessageIdRetriever
        )
    }

    fun launch() {
        InstancesManager.getTransactionStatus().waitingHostSend()
        // A null paymentScenario is parsed as an empty string.
        InstancesManager.getTransactionData().entry = PaymentScenario.parse(request.paymentScenario.orEmpty())
        // The Started record is saved before the request is enqueued; nothing is saved when the
        // reference is null.
        request.transactionReference?.let { ref ->
            IncompleteTransactionHelper.save(
                IncompleteTransactionData(
                    transactionReference = ref,
                    statusIncomplete = IncompleteTransactionStatus.Started
                )
            )
        }
        // Returns without waiting; the response is handled by the callback built in init.
        InstancesManager.getCardReaderApi().authorization(request).enqueue(callback)
    }
}
