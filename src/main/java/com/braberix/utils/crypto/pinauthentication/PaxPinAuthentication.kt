package com.braberix.utils.crypto.pinauthentication

import android.content.Context
import android.content.res.Configuration
import com.braberix.api.shared.Logger
import com.braberix.utils.crypto.CryptoLibraryState
import com.braberix.utils.crypto.PinParameters
import com.braberix.utils.crypto.PinResult
import com.pax.dal.IPed
import com.pax.dal.entity.EDUKPTPinMode
import com.pax.dal.entity.RSAPinKey
import com.pax.dal.exceptions.PedDevException
import com.pax.jemv.device.model.RsaPinKeyL2

/**
 * Abstract PAX PIN strategy base class.
 * Extend this class with a concrete implementation that overrides [preparePinPromt]
 * to configure the prompt before PIN entry.
 *
 * @property ped         PED driver used to perform PIN verification
 * @property crypto      crypto state whose KSN is incremented before each PIN entry
 * @property parameters  strategy-specific PIN parameters
 * @property listener    callback that receives PIN input events from the PED
 * @property context     Android context used to read device orientation
 */
abstract class PaxPinAuthentication(
    val ped: IPed,
    val crypto: CryptoLibraryState,
    val parameters: PinParameters,
    val listener: IPed.IPedInputPinListener,
    val context: Context
) : PinAuthentication {

    /**
     * Awaits and returns the PIN result entered by the cardholder.
     * Fails with error code 0 when the KSN cannot be incremented.
     */
    override suspend fun getPin(): PinResult {
        // The KSN must advance before any PED call. If it cannot, the method returns code 0 before
        // any prompt is prepared or PIN is requested.
        val expectedKsn = crypto.incKSN()
        if (!expectedKsn) return PinResult.PinFailed(0)

        // Each branch calls preparePinPromt first, so the listener and prompt are in place before
        // the PED starts reading keys.
        val pinResult = when (val params = parameters) {
            is PinParameters.OnlinePinPax -> {
                preparePinPromt(listener, params.title)
                getOnlinePin(
                    params.expectedPinLength,
                    params.pan,
                    params.timeout
                )
            }
            is PinParameters.OfflinePinPax -> {
                preparePinPromt(listener, params.title)
                getOfflinePin(
                    params.expectedPinLength,
                    params.iccSlot,
                    params.mode,
                    params.timeOut,
                    params.rsaPinKeyIn
                )
            }
            is PinParameters.NoEncryptionPax -> {
                preparePinPromt(listener, params.title)
                getPlainPin(
                    params.expectedPinLength,
                    params.iccSlot,
                    params.mode,
                    params.timeOut
                )
            }
        }

        return pinResult
    }

    /**
     * Initiates plain PIN verification on the PED driver.
     */
    internal fun getPlainPin(
        expectedPinLength: String,
        iccSlot: Byte,
        mode: Byte,
        timeOut: Int
    ): PinResult = try {
        val result = ped.verifyPlainPin(iccSlot, expectedPinLength, mode, timeOut)
        PinResult.PinSuccess(result)
    } catch (e: PedDevException) {
        // The PED error code is passed through unchanged as the failure code.
        PinResult.PinFailed(e.errCode)
    }

    /**
     * Initiates offline (IC-encrypted) PIN verification on the PED driver.
     * Converts the incoming [RsaPinKeyL2] to a PED [RSAPinKey] before calling the driver.
     */
    internal fun getOfflinePin(
        expectedPinLength: String,
        iccSlot: Byte,
        mode: Byte,
        timeOut: Int,
        rsaPinKeyIn: RsaPinKeyL2
    ): PinResult {
        val rsaPinKey = RSAPinKey().apply {
            // Only the first 4 exponent bytes are copied. A shorter exp array makes copyOfRange
            // throw.
            exponent = rsaPinKeyIn.exp.copyOfRange(0, 4)
            // iccrandomlen sets how many random bytes are used and must not exceed the iccrandom
            // array size.
            iccRandom = rsaPinKeyIn.iccrandom.copyOfRange(0, rsaPinKeyIn.iccrandomlen)
            // Inside apply, modulus is the new key's own field, read before it is reassigned. The
            // copy length therefore comes from that field's initial array, not from modlen.
            modulus = rsaPinKeyIn.mod.copyOfRange(0, modulus.size)
            modulusLen = rsaPinKeyIn.modlen
        }
        return try {
            // A null result from the driver is reported as success with an empty array rather than
            // as a failure.
            val result: ByteArray = ped.verifyCipherPin(iccSlot, expectedPinLength, rsaPinKey, mode, timeOut) ?: ByteArray(0)
            PinResult.PinSuccess(result)
        } catch (e: PedDevException) {
            Logger.error("Exception inside getDUKPTPinPax : $e")
            PinResult.PinFailed(e.errCode)
        }
    }

    /**
     * Initiates online DUKPT PIN encryption on the PED driver.
     * The encrypted PIN block is read back from the DUKPT result.
     */
    internal fun getOnlinePin(
        expectedPinLength: String,
        pan: ByteArray,
        timeOut: Int
    ): PinResult = try {
        // Key index 1 and the ISO 9564 format 0 PIN block are fixed here. A null DUKPT result
        // yields an empty block inside PinSuccess.
        val result = ped.getDUKPTPin(1, expectedPinLength, pan, EDUKPTPinMode.ISO9564_0, timeOut)
        PinResult.PinSuccess(result?.result ?: ByteArray(0))
    } catch (e: PedDevException) {
        Logger.error("Exception inside getDUKPTPinPax : $e")
        PinResult.PinFailed(e.errCode)
    }

    /**
     * Called by [getPin] to configure the prompt before PIN entry is issued to the PED.
     *
     * @param listener PIN input event receiver
     * @param title    title of the PIN entry
     */
    internal abstract fun preparePinPromt(listener: IPed.IPedInputPinListener, title: String)

    /**
     * Returns true when the device is currently in landscape orientation, indicating
     * that the horizontal PIN screen variant should be used.
     */
    internal fun isHorizontalPinScreenRequired() = getOrientation() == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Returns the current Android device orientation from [context].
     */
    internal fun getOrientation() = context.resources.configuration.orientation

    companion object
}
