/*
 * Lists the operation kinds that concrete operations report through their overridden type
 * property. The constant names are used exactly as written, so renaming one changes its name() and
 * valueOf() string.
 */
package com.braberix.api.shared.operations

enum class Operations {
    sale,
    saleAndTokenizeCard,
    saleWithCallback,
    refund,
    refundReversal,
    saleReversal,
    preAuthorization,
    preAuthorizationIncrease,
    preAuthorizationCapture,
    preAuthorizationReversal,
    tokenizeCard,
    tokenizedOperation,
    cardPan,
    update,
    getLogs,
    printReceipt,
    signatureResult,
    setLogLevel,
    emvReport,
    deleteDeviceConfig,
    setParameter,
    stopCurrentTransaction,
    undefined,
    moToSale,
    moToRefund,
    moToReversal,
    moToPreAuthorization,
    transactionStatus,
}
