/*
 * MoTo refund tied to an earlier transaction ID, sharing the moToRefund type and therefore
 * MOTO_REFUND.
 */
package com.braberix.api.shared.operations

import com.braberix.api.shared.options.MoToOptions

open class MoToLinkedRefundOperation(
        originalTransactionId: String,
        options: MoToOptions = MoToOptions()
) : OperationWithTransactionId(originalTransactionId, options) {

	override val type = Operations.moToRefund

}
