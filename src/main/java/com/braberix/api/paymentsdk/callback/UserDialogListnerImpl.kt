/*
 * Bridges dialog callbacks to a suspended coroutine. A save resumes it with Success carrying the
 * data, and a cancel or timeout resumes it with an Error. Only one callback should fire, because a
 * continuation can be resumed once.
 */
package com.braberix.api.paymentsdk.callback

import com.braberix.api.shared.Result
import com.braberix.api.shared.dialogs.exceptions.DialogTimeout
import com.braberix.api.shared.dialogs.exceptions.UserCancelled

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class UserDialogListnerImpl(private val continuation: Continuation<Result<Any>>) : UserDialogListner {
    override fun onSave(data: Any) {
        continuation.resume(Result.Success(data))
    }

    override fun onCancelled() {
        continuation.resume(Result.Error(UserCancelled()))
    }

    override fun onTimeOut() {
        continuation.resume(Result.Error(DialogTimeout()))
    }
}
