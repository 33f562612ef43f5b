/*
 * Holds one compile-time timeout value, expressed in seconds.
 */
package com.braberix.api.shared.moto.config

class MoToConstants {
    companion object {
        const val DIALOG_TIME_OUT_SECONDS: Long = 300

    }
}
