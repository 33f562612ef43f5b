/*
 * Lifecycle of a resume request: it waits, then ends as Cancelled, Timeout, or Resumed with its
 * operation.
 */
package com.braberix.api.paymentsdk.emv.callback.resumecallback

import com.braberix.api.shared.operations.OperationDto

internal sealed class ResumeCallbackState {

    object WaitFotResponse : ResumeCallbackState()
    object Cancelled : ResumeCallbackState()
    object Timeout : ResumeCallbackState()
    data class Resumed(val operationDto: OperationDto) : ResumeCallbackState()
}
