/*
 * Always returns the PAX initial-KSN calculator, whatever serial format is passed in.
 */
package com.braberix.utils.crypto.ksn

class ComputeKSNFactory {

    companion object {
        @JvmStatic
        fun generateInstance(serial: String): ComputeInitialKSN {
            return ComputeInitialKSNPax(serial)
        }
    }

}
