/*
 * Turns the callback-style MoToListener into the result of a suspended coroutine. Each callback
 * resumes the given continuation with a Success carrying the data, or an Error wrapping
 * UserCancelled or DialogTimeout. A Continuation may be resumed only once, so only one callback
 * may fire per instance.
 */
package com.braberix.api.shared.moto.ui

import com.braberix.api.moto.ui.MoToListener
import com.braberix.api.shared.MoToData
import com.braberix.api.shared.Result
import com.braberix.api.shared.dialogs.exceptions.DialogTimeout
import com.braberix.api.shared.dialogs.exceptions.UserCancelled
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class MotoListenerImpl(private val continuation: Continuation<Result<MoToData>>) : MoToListener {

    override fun onApprove(moToData: MoToData) {
        continuation.resume(Result.Success(moToData))
    }

    override fun onCancel() {
        continuation.resume(Result.Error(UserCancelled()))
    }

    override fun onTimeout() {
        continuation.resume(Result.Error(DialogTimeout()))
    }
}
