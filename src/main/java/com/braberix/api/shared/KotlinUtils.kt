package com.braberix.api.shared

abstract class KotlinUtils {

    companion object {

        /**
         * Returns the runtime class of [x], or null when [x] is null.
         */
        fun <X> getClass(x: X): Class<out X>? {
            return try {
                // A null x makes !! throw, which is caught and turned into a null result.
                return x!!::class.java
            } catch (e: Throwable) {
                null
            }
        }
    }
}
