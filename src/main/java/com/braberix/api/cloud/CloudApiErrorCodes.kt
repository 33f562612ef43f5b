/*
 * Lists the cloud API error kinds, with Unknown at ordinal zero.
 */
package com.braberix.api.cloud

enum class CloudApiErrorCodes {
    //API ERRORS
    Unknown,
    AmountError,
    CurrencyError,
    DeviceIsBusy,
    UnparseableRequest,
    UnknownOperation,
    UnableToProcess
}
