package com.braberix.api.paymentsdk.tlv.magstripeData

/**
 * Raw magnetic stripe track bytes. clear() returns a ByteArray rather than Unit, so callers
 * receive bytes back from clearing.
 */
internal interface MagstripeData {
    /**
     * Retrieves the first track data (Track 1) from the magnetic stripe.
     * In Java:
     * byte[] track1 = magstripeData.getTrack1Data();
     *
     * @return The Track 1 data as a [ByteArray].
     */
    fun getTrack1Data(): ByteArray

    /**
     * Retrieves the second track data (Track 2) from the magnetic stripe.
     * In Java:
     * byte[] track2 = magstripeData.getTrack2Data();
     *
     * @return The Track 2 data as a [ByteArray].
     */
    fun getTrack2Data(): ByteArray

    /**
     * Clears the magnetic stripe data.
     * In Java:
     * byte[] cleared = magstripeData.clear();
     *
     * @return A [ByteArray].
     */
    fun clear(): ByteArray
}
