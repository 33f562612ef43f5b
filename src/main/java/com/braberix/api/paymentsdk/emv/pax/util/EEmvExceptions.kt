package com.braberix.api.paymentsdk.emv.pax.util

/**
 * EMV kernel result codes the PIN callbacks compare against. The values are the ones the PIN
 * prompt writes into PinEmv.pinResult (EnterPin.handlePinErrorCodes): -7 cancel, -8 timeout,
 * -14 no PIN entered (bypass).
 */
enum class EEmvExceptions(val errCodeFromBasement: Int) {
    EMV_OK(0),
    EMV_ERR_USER_CANCEL(-7),
    EMV_ERR_TIME_OUT(-8),
    EMV_ERR_NO_PASSWORD(-14)
}
