/*
 * Lets a paused operation be resumed with a request or cancelled. Both calls declare the
 * cancelled, resumed and timeout exceptions so that Java callers see them.
 */
package com.braberix.api.shared.resumeoperation

import com.braberix.api.shared.operations.OperationDto

interface ResumeCallback {
    @Throws(CancelledOperation::class, ResumedOperation::class, TimeoutOperation::class)
    fun resume(dtoRequest: OperationDto)
    @Throws(CancelledOperation::class, ResumedOperation::class, TimeoutOperation::class)
    fun cancel()
}
