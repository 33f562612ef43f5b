/*
 * Names the elements in the terminal's XML and the keys of the maps built from it: transaction
 * status and amounts, ids, card data, device status, recovery, tokenization, receipts, EMV fields
 * and metadata. Each tag is the constant's name exactly, so the mixed case here is significant:
 * timeout, RRN and tvr must match the element names character for character. Renaming a constant
 * changes the tag it matches.
 */
package com.braberix.api.shared

enum class XmlTags {
    /**
     * Inside this enum the simple names TransactionType and Currency refer to these constants, so
     * the types with those names need qualifying here.
     */
    TransactionType,

    FinancialStatus,
    RequestedAmount,
    GratuityAmount,
    GratuityPercentage,
    TotalAmount,
    Currency,

    TransactionID,
    EFTTransactionID,
    OriginalEFTTransactionID,
    EFTTimestamp,
    AuthorisationCode,

    CVM,
    CvmType,

    CardEntryType,
    CardSchemeName,
    CancelAllowed,

    StatusCode,
    StatusMessage,

    SerialNumber,
    BatteryStatus,
    BatterymV,
    BatteryCharging,
    ExternalPower,
    ApplicationName,
    ApplicationVersion,
    BluetoothName,

    ErrorMessage,

    //Recovery
    CustomerReference,
    BudgetNumber,
    timeout,
    RecoveredTransaction,
    CardTypeId,
    ChipTransactionReport,

    getReport,

    DueAmount,
    BalanceAmount,
    BalanceCurrency,
    BalanceSign,

    // Tokenise Card
    CardToken,
    CardTokenizationGuid,
    UnMaskedPan,
    CardPanGuid,
    ExpiryDateMMYY,
    MaskedCardNumber,

    MerchantReceipt,
    CustomerReceipt,

    authorization,
    config,

    payment,
    refund,
    reversal,
    cardtokenization,
    cancellation,

    error,
    messageReasonCode,

    paymentScenario,
    tenderType,
    tipAmount,
    tokenizeCard,

    issuerResponseCode,
    merchantName,
    merchantAddress,
    signatureUrl,

    tid,
    mid,

    //EMV
    tvr,
    aid,
    iad,
    arc,
    tsi,
    RRN,

    Name,
    EMVConfigurationParam,

    stan,
    originalRRN,

    cardLanguagePreference,
    CardHolderName,

    //Metadata
    metadata1,
    metadata2,
    metadata3,
    metadata4,
    metadata5;

    /**
     * The element name in the terminal's XML and the key in the maps built from it: the
     * constant's name.
     */
    val tag: String
        get() = name
}
