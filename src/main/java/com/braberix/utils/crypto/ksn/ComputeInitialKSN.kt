package com.braberix.utils.crypto.ksn

/**
 * This interface is used to compute the initial KSN to be used on first transactions, using a serial number.
 */
interface ComputeInitialKSN {
    /**
     * Compute the initial KSN.
     */
    fun calculate(): ByteArray
}
