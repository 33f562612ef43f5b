/*
 * Settles a pending resume request exactly once. The state starts as waiting. Whichever of resume,
 * cancel or callbackTimeout first switches it away from waiting wins, because the switch is a
 * single compare-and-set. A later resume or cancel throws an exception matching the state that
 * won, while a late timeout just returns false.
 */
package com.braberix.api.paymentsdk.emv.callback.resumecallback

import com.braberix.api.shared.operations.OperationDto
import com.braberix.api.shared.resumeoperation.CancelledOperation
import com.braberix.api.shared.resumeoperation.ResumeCallback
import com.braberix.api.shared.resumeoperation.ResumedOperation
import com.braberix.api.shared.resumeoperation.TimeoutOperation

import java.util.concurrent.atomic.AtomicReference

internal class ResumeCallbackImpl : ResumeCallback {

    /**
     * Nothing shown here ever sets the state back to WaitFotResponse, so once it leaves that state
     * it stays settled.
     */
    private val atomicReference = AtomicReference<ResumeCallbackState>(ResumeCallbackState.WaitFotResponse)

    internal fun getResumeCallbackState(): ResumeCallbackState {
        return atomicReference.get()
    }

    fun isResponseReceived() = getResumeCallbackState() != ResumeCallbackState.WaitFotResponse

    /**
     * Returns false instead of throwing when a response already came. For example, cancel followed
     * by a timeout returns false and the state stays Cancelled.
     */
    fun callbackTimeout(): Boolean {
        return atomicReference.compareAndSet(ResumeCallbackState.WaitFotResponse, ResumeCallbackState.Timeout)
    }

    @Throws(CancelledOperation::class, ResumedOperation::class, TimeoutOperation::class)
    override fun resume(operationDto: OperationDto) {
        // For example, resume after a timeout throws TimeoutOperation.
        changeResumeCallbackState(ResumeCallbackState.Resumed(operationDto))
    }

    @Throws(CancelledOperation::class, ResumedOperation::class, TimeoutOperation::class)
    override fun cancel() {
        changeResumeCallbackState(ResumeCallbackState.Cancelled)
    }

    // Only the first response wins; later ones throw according to the state already set.
    @Throws(CancelledOperation::class, ResumedOperation::class, TimeoutOperation::class)
    internal fun changeResumeCallbackState(resumeCallbackState: ResumeCallbackState) {
        // WaitFotResponse is an object, so the reference comparison in compareAndSet matches it.
        val isWaitingForResponse =
            atomicReference.compareAndSet(ResumeCallbackState.WaitFotResponse, resumeCallbackState)
        if (!isWaitingForResponse) {
            // This re-read sees a settled state, because a failed switch means the state had
            // already left waiting.
            val currentState = getResumeCallbackState()
            handleResumeCallbackState(currentState)
        }
    }

    @Throws(CancelledOperation::class, ResumedOperation::class, TimeoutOperation::class)
    internal fun handleResumeCallbackState(resumeCallbackState: ResumeCallbackState) {
        when (resumeCallbackState) {
            is ResumeCallbackState.Resumed -> throw ResumedOperation()
            ResumeCallbackState.Cancelled -> throw CancelledOperation()
            ResumeCallbackState.Timeout -> throw TimeoutOperation()
            // This is reached only when WaitFotResponse is passed in directly; a failed switch
            // never produces it.
            ResumeCallbackState.WaitFotResponse -> throw IllegalStateException()
        }
    }

}
