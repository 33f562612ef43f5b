/*
 * Builds a coroutine exception handler that reports every uncaught coroutine exception to
 * analytics as an SDK crash event.
 */
package com.braberix.api.shared

import com.braberix.api.shared.analytics.Analytics
import com.braberix.api.shared.analytics.events.SdkCrashEvent
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

object ExceptionHandlerFactory {
    fun generateInstance(): CoroutineExceptionHandler {
        // Using the CoroutineExceptionHandler key lets coroutines find this instance when it is
        // added to their context.
        return object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                Analytics.track(SdkCrashEvent(exception))
            }
        }
    }
}
