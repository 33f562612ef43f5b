/*
 * Holds the outcome of one payment operation as a mutable record of 33 properties, each tied to a
 * JSON key by Gson through a matching public constant. Values get in three ways: Gson's
 * deserialization writes the fields directly, fluent methods assign a value and return the same
 * instance for chaining, and void bean-style setters assign without returning. All three write the
 * same private fields, so the last write wins. Getters return the stored references unchanged, and
 * their Swagger annotations describe the schema without enforcing it. equals, hashCode and
 * toString each cover all 33 fields, while amounts, dates and codes stay as strings that are never
 * parsed or checked here.
 */
package com.braberix.api.cloud.operations.model;

import com.google.gson.annotations.SerializedName;
import com.braberix.api.shared.Balance;
import com.braberix.api.shared.DeviceStatus;
import com.braberix.api.shared.PaymentScenario;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Operation result received after the executing an operation
 */
@ApiModel(description = "Operation result received after the executing an operation")
public class TransactionResult {
  public static final String SERIALIZED_NAME_AUTHORISATION_CODE = "authorisationCode";
  public static final String SERIALIZED_NAME_BALANCE = "balance";
  public static final String SERIALIZED_NAME_BUDGET_NUMBER = "budgetNumber";
  public static final String SERIALIZED_NAME_CARD_ENTRY_TYPE = "cardEntryType";
  public static final String SERIALIZED_NAME_CARD_SCHEME_NAME = "cardSchemeName";
  public static final String SERIALIZED_NAME_CARD_TOKEN = "cardToken";
  public static final String SERIALIZED_NAME_CARD_TYPE_ID = "cardTypeId";
  public static final String SERIALIZED_NAME_CHIP_TRANSACTION_REPORT = "chipTransactionReport";
  public static final String SERIALIZED_NAME_CURRENCY = "currency";
  public static final String SERIALIZED_NAME_CUSTOMER_RECEIPT = "customerReceipt";
  public static final String SERIALIZED_NAME_CUSTOMER_REFERENCE = "customerReference";
  public static final String SERIALIZED_NAME_DEVICE_STATUS = "deviceStatus";
  public static final String SERIALIZED_NAME_DUE_AMOUNT = "dueAmount";
  /**
   * The key keeps a lowercase first letter before the uppercase letters, exactly as the field is
   * spelled; Gson matches keys case-sensitively by default, so "EFTTimestamp" in incoming JSON
   * would leave this field null.
   */
  public static final String SERIALIZED_NAME_E_F_T_TIMESTAMP = "eFTTimestamp";
  public static final String SERIALIZED_NAME_E_F_T_TRANSACTION_I_D = "eFTTransactionID";
  public static final String SERIALIZED_NAME_ERROR_MESSAGE = "errorMessage";
  public static final String SERIALIZED_NAME_EXPIRY_DATE_M_M_Y_Y = "expiryDateMMYY";
  public static final String SERIALIZED_NAME_FIN_STATUS = "finStatus";
  public static final String SERIALIZED_NAME_GRATUITY_AMOUNT = "gratuityAmount";
  public static final String SERIALIZED_NAME_GRATUITY_PERCENTAGE = "gratuityPercentage";
  public static final String SERIALIZED_NAME_IS_BALANCE_SET = "isBalanceSet";
  public static final String SERIALIZED_NAME_IS_RECOVERED_TRANSACTION = "isRecoveredTransaction";
  public static final String SERIALIZED_NAME_MASKED_CARD_NUMBER = "maskedCardNumber";
  public static final String SERIALIZED_NAME_MERCHANT_RECEIPT = "merchantReceipt";
  public static final String SERIALIZED_NAME_ORIGINAL_E_F_T_TRANSACTION_I_D = "originalEFTTransactionID";
  public static final String SERIALIZED_NAME_PAYMENT_SCENARIO = "paymentScenario";
  public static final String SERIALIZED_NAME_REQUESTED_AMOUNT = "requestedAmount";
  public static final String SERIALIZED_NAME_STATUS_MESSAGE = "statusMessage";
  public static final String SERIALIZED_NAME_TENDER_TYPE = "tenderType";
  public static final String SERIALIZED_NAME_TOTAL_AMOUNT = "totalAmount";
  public static final String SERIALIZED_NAME_TRANSACTION_I_D = "transactionID";
  public static final String SERIALIZED_NAME_TYPE = "type";
  public static final String SERIALIZED_NAME_VERIFICATION_METHOD = "verificationMethod";
  /**
   * No field below is validated or normalized on the way in. A key missing from the JSON leaves
   * its field at null, since no constructor or initializer sets a default.
   */
  @SerializedName(SERIALIZED_NAME_AUTHORISATION_CODE)
  private String authorisationCode;

  /**
   * Balance is a nested object built from the JSON object under this key. Its equality, hash and
   * printed form come from that type's own methods, not from code here.
   */
  @SerializedName(SERIALIZED_NAME_BALANCE)
  private Balance balance;

  @SerializedName(SERIALIZED_NAME_BUDGET_NUMBER)
  private String budgetNumber;

  @SerializedName(SERIALIZED_NAME_CARD_ENTRY_TYPE)
  private String cardEntryType;

  @SerializedName(SERIALIZED_NAME_CARD_SCHEME_NAME)
  private String cardSchemeName;

  @SerializedName(SERIALIZED_NAME_CARD_TOKEN)
  private String cardToken;

  @SerializedName(SERIALIZED_NAME_CARD_TYPE_ID)
  private String cardTypeId;

  @SerializedName(SERIALIZED_NAME_CHIP_TRANSACTION_REPORT)
  private String chipTransactionReport;

  @SerializedName(SERIALIZED_NAME_CURRENCY)
  private String currency;

  @SerializedName(SERIALIZED_NAME_CUSTOMER_RECEIPT)
  private String customerReceipt;

  @SerializedName(SERIALIZED_NAME_CUSTOMER_REFERENCE)
  private String customerReference;

  /**
   * DeviceStatus is another nested object; like Balance, it takes part in equals, hashCode and
   * toString through its own implementations.
   */
  @SerializedName(SERIALIZED_NAME_DEVICE_STATUS)
  private DeviceStatus deviceStatus;

  @SerializedName(SERIALIZED_NAME_DUE_AMOUNT)
  private String dueAmount;

  @SerializedName(SERIALIZED_NAME_E_F_T_TIMESTAMP)
  private String eFTTimestamp;

  @SerializedName(SERIALIZED_NAME_E_F_T_TRANSACTION_I_D)
  private String eFTTransactionID;

  @SerializedName(SERIALIZED_NAME_ERROR_MESSAGE)
  private String errorMessage;

  @SerializedName(SERIALIZED_NAME_EXPIRY_DATE_M_M_Y_Y)
  private String expiryDateMMYY;

  @SerializedName(SERIALIZED_NAME_FIN_STATUS)
  private String finStatus;

  @SerializedName(SERIALIZED_NAME_GRATUITY_AMOUNT)
  private String gratuityAmount;

  @SerializedName(SERIALIZED_NAME_GRATUITY_PERCENTAGE)
  private String gratuityPercentage;

  /**
   * The wrapper Boolean allows three states: true, false, and null when the key was absent. Code
   * that unboxes getIsBalanceSet() into a primitive boolean throws NullPointerException on null.
   */
  @SerializedName(SERIALIZED_NAME_IS_BALANCE_SET)
  private Boolean isBalanceSet;

  /**
   * Also a wrapper, so null means the flag was not sent. It is stored independently of every other
   * field, and nothing here marks the other values as stale when it is true.
   */
  @SerializedName(SERIALIZED_NAME_IS_RECOVERED_TRANSACTION)
  private Boolean isRecoveredTransaction;

  @SerializedName(SERIALIZED_NAME_MASKED_CARD_NUMBER)
  private String maskedCardNumber;

  @SerializedName(SERIALIZED_NAME_MERCHANT_RECEIPT)
  private String merchantReceipt;

  @SerializedName(SERIALIZED_NAME_ORIGINAL_E_F_T_TRANSACTION_I_D)
  private String originalEFTTransactionID;

  /**
   * PaymentScenario comes from the shared package and is held as a nested value like Balance and
   * DeviceStatus.
   */
  @SerializedName(SERIALIZED_NAME_PAYMENT_SCENARIO)
  private PaymentScenario paymentScenario;

  @SerializedName(SERIALIZED_NAME_REQUESTED_AMOUNT)
  private String requestedAmount;

  @SerializedName(SERIALIZED_NAME_STATUS_MESSAGE)
  private String statusMessage;

  /**
   * TenderType has no import, so it resolves to a type in this same package.
   */
  @SerializedName(SERIALIZED_NAME_TENDER_TYPE)
  private TenderType tenderType;

  /**
   * The total is stored exactly as received. Nothing in this class sums requestedAmount and
   * gratuityAmount or checks that they agree with it.
   */
  @SerializedName(SERIALIZED_NAME_TOTAL_AMOUNT)
  private String totalAmount;

  @SerializedName(SERIALIZED_NAME_TRANSACTION_I_D)
  private String transactionID;

  @SerializedName(SERIALIZED_NAME_TYPE)
  private String type;

  @SerializedName(SERIALIZED_NAME_VERIFICATION_METHOD)
  private String verificationMethod;

  @Override
  public boolean equals(Object o) {
    // Identity shortcut: comparing an instance with itself skips all 33 field comparisons.
    if (this == o) {
      return true;
    }
    // Comparing getClass() rather than using instanceof means a subclass instance never equals a
    // plain TransactionResult, even with identical fields. This keeps equals symmetric when a
    // subclass is compared in either direction.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TransactionResult transactionResult = (TransactionResult) o;
    // Objects.equals counts two nulls as equal and a null against a non-null as unequal, so a
    // result with no cardToken matches only another result with no cardToken. The && chain stops
    // at the first differing field. Nested types compare through their own equals. A field added
    // to the class must also be added here and in hashCode; otherwise two results that differ only
    // in that field would compare equal.
    return Objects.equals(authorisationCode, transactionResult.authorisationCode) &&
           Objects.equals(balance, transactionResult.balance) &&
           Objects.equals(budgetNumber, transactionResult.budgetNumber) &&
           Objects.equals(cardEntryType, transactionResult.cardEntryType) &&
           Objects.equals(cardSchemeName, transactionResult.cardSchemeName) &&
           Objects.equals(cardToken, transactionResult.cardToken) &&
           Objects.equals(cardTypeId, transactionResult.cardTypeId) &&
           Objects.equals(chipTransactionReport, transactionResult.chipTransactionReport) &&
           Objects.equals(currency, transactionResult.currency) &&
           Objects.equals(customerReceipt, transactionResult.customerReceipt) &&
           Objects.equals(customerReference, transactionResult.customerReference) &&
           Objects.equals(deviceStatus, transactionResult.deviceStatus) &&
           Objects.equals(dueAmount, transactionResult.dueAmount) &&
           Objects.equals(eFTTimestamp, transactionResult.eFTTimestamp) &&
           Objects.equals(eFTTransactionID, transactionResult.eFTTransactionID) &&
           Objects.equals(errorMessage, transactionResult.errorMessage) &&
           Objects.equals(expiryDateMMYY, transactionResult.expiryDateMMYY) &&
           Objects.equals(finStatus, transactionResult.finStatus) &&
           Objects.equals(gratuityAmount, transactionResult.gratuityAmount) &&
           Objects.equals(gratuityPercentage, transactionResult.gratuityPercentage) &&
           Objects.equals(isBalanceSet, transactionResult.isBalanceSet) &&
           Objects.equals(isRecoveredTransaction, transactionResult.isRecoveredTransaction) &&
           Objects.equals(maskedCardNumber, transactionResult.maskedCardNumber) &&
           Objects.equals(merchantReceipt, transactionResult.merchantReceipt) &&
           Objects.equals(originalEFTTransactionID, transactionResult.originalEFTTransactionID) &&
           Objects.equals(requestedAmount, transactionResult.requestedAmount) &&
           Objects.equals(statusMessage, transactionResult.statusMessage) &&
           Objects.equals(totalAmount, transactionResult.totalAmount) &&
           Objects.equals(transactionID, transactionResult.transactionID) &&
           Objects.equals(type, transactionResult.type) &&
           Objects.equals(verificationMethod, transactionResult.verificationMethod) &&
           Objects.equals(paymentScenario, transactionResult.paymentScenario) &&
           Objects.equals(tenderType, transactionResult.tenderType);
  }

  @Override
  public int hashCode() {
    // This uses the same 33 fields as equals, so equal results always hash alike, and Objects.hash
    // maps each null field to 0. Reordering the arguments changes the hash values but not
    // consistency with equals. Changing any field after the instance is used as a HashMap key or
    // HashSet element changes its hash, and the entry can then no longer be found.
    return Objects.hash(authorisationCode, balance, budgetNumber, cardEntryType, cardSchemeName, cardToken, cardTypeId, chipTransactionReport, currency, customerReceipt, customerReference, deviceStatus, dueAmount, eFTTimestamp, eFTTransactionID, errorMessage, expiryDateMMYY, finStatus, gratuityAmount, gratuityPercentage, isBalanceSet, isRecoveredTransaction, maskedCardNumber, merchantReceipt, originalEFTTransactionID, requestedAmount, statusMessage, totalAmount, transactionID, type, verificationMethod, paymentScenario, tenderType);
  }

  @Override
  public String toString() {
    // Fields print one per line, four spaces in, between braces. Every value passes through
    // toIndentedString, so a nested object's multi-line output stays indented under its property
    // name instead of breaking back to the left margin.
    return "class TransactionResult {\n" +
           "    authorisationCode: " + toIndentedString(authorisationCode) + "\n" +
           "    balance: " + toIndentedString(balance) + "\n" +
           "    budgetNumber: " + toIndentedString(budgetNumber) + "\n" +
           "    cardEntryType: " + toIndentedString(cardEntryType) + "\n" +
           "    cardSchemeName: " + toIndentedString(cardSchemeName) + "\n" +
           "    cardToken: " + toIndentedString(cardToken) + "\n" +
           "    cardTypeId: " + toIndentedString(cardTypeId) + "\n" +
           "    chipTransactionReport: " + toIndentedString(chipTransactionReport) + "\n" +
           "    currency: " + toIndentedString(currency) + "\n" +
           "    customerReceipt: " + toIndentedString(customerReceipt) + "\n" +
           "    customerReference: " + toIndentedString(customerReference) + "\n" +
           "    deviceStatus: " + toIndentedString(deviceStatus) + "\n" +
           "    dueAmount: " + toIndentedString(dueAmount) + "\n" +
           "    eFTTimestamp: " + toIndentedString(eFTTimestamp) + "\n" +
           "    eFTTransactionID: " + toIndentedString(eFTTransactionID) + "\n" +
           "    errorMessage: " + toIndentedString(errorMessage) + "\n" +
           "    expiryDateMMYY: " + toIndentedString(expiryDateMMYY) + "\n" +
           "    finStatus: " + toIndentedString(finStatus) + "\n" +
           "    gratuityAmount: " + toIndentedString(gratuityAmount) + "\n" +
           "    gratuityPercentage: " + toIndentedString(gratuityPercentage) + "\n" +
           "    isBalanceSet: " + toIndentedString(isBalanceSet) + "\n" +
           "    isRecoveredTransaction: " + toIndentedString(isRecoveredTransaction) + "\n" +
           "    maskedCardNumber: " + toIndentedString(maskedCardNumber) + "\n" +
           "    merchantReceipt: " + toIndentedString(merchantReceipt) + "\n" +
           "    originalEFTTransactionID: " + toIndentedString(originalEFTTransactionID) + "\n" +
           "    requestedAmount: " + toIndentedString(requestedAmount) + "\n" +
           "    statusMessage: " + toIndentedString(statusMessage) + "\n" +
           "    totalAmount: " + toIndentedString(totalAmount) + "\n" +
           "    transactionID: " + toIndentedString(transactionID) + "\n" +
           "    type: " + toIndentedString(type) + "\n" +
           "    verificationMethod: " + toIndentedString(verificationMethod) + "\n" +
           "    paymentScenario: " + toIndentedString(paymentScenario) + "\n" +
           "    tenderType: " + toIndentedString(tenderType) + "\n" +
           "}";
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the literal text null instead of throwing from o.toString().
    if (o == null) {
      return "null";
    }
    // Only the line breaks inside the value are shifted: "a\nb" becomes "a\n    b". The first line
    // follows the property label directly and each later line gains four spaces. A "\r" on its own
    // is left unchanged.
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Fluent setters assign and return this, so a result can be filled in one expression, for
   * example new TransactionResult().type("SALE").requestedAmount("100").currency("USD"). They
   * return the same instance, not a new one, so every holder of a reference sees the change.
   */
  public TransactionResult authorisationCode(String authorisationCode) {

    this.authorisationCode = authorisationCode;
    return this;
  }

  /**
   * The transaction authorization code, as given by the system.
   *
   * @return authorisationCode
   **/
  @ApiModelProperty(example = "155884656588899", required = true, value = "The transaction authorization code, as given by the system.")

  public String getAuthorisationCode() {
    // Getters return the stored field directly. Despite required = true in the annotation, this
    // can be null whenever the value was never set or the JSON lacked the key.
    return authorisationCode;
  }



  public TransactionResult balance(Balance balance) {

    // Stores the caller's Balance reference itself, so later changes the caller makes to that
    // object show up in this result.
    this.balance = balance;
    return this;
  }

  /**
   * Get balance
   *
   * @return balance
   **/
  @ApiModelProperty(value = "")
  @Nullable

  public Balance getBalance() {
    // This is the only getter marked @Nullable with no required flag, so callers should check it
    // for null. isBalanceSet is a separate field, and nothing here keeps the two consistent.
    return balance;
  }



  public TransactionResult budgetNumber(String budgetNumber) {

    this.budgetNumber = budgetNumber;
    return this;
  }

  /**
   * If a budget number was added, as an optional parameter, when the transaction was started, 0 otherwise.. It is received here, unaltered. The budget number can be used to split payments over a period of months.
   *
   * @return budgetNumber
   **/
  @ApiModelProperty(example = "0", required = true, value = "If a budget number was added, as an optional parameter, when the transaction was started, 0 otherwise.. It is received here, unaltered. The budget number can be used to split payments over a period of months.")

  public String getBudgetNumber() {
    // The budget number is text, so equals treats "0" and "00" as different values even though
    // they read as the same number.
    return budgetNumber;
  }



  public TransactionResult cardEntryType(String cardEntryType) {

    this.cardEntryType = cardEntryType;
    return this;
  }

  /**
   * The card data acquisition type.
   *
   * @return cardEntryType
   **/
  @ApiModelProperty(example = "UNDEFINED, MSR, ICC, CNP", required = true, value = "The card data acquisition type.")

  public String getCardEntryType() {
    // The entry type is a free string rather than an enum. The example values in the annotation
    // are not checked, so any text, including an unknown one, is stored and returned as is.
    return cardEntryType;
  }



  public TransactionResult cardSchemeName(String cardSchemeName) {

    this.cardSchemeName = cardSchemeName;
    return this;
  }

  /**
   * The card, reported, scheme name.
   *
   * @return cardSchemeName
   **/
  @ApiModelProperty(example = "VISA", required = true, value = "The card, reported, scheme name.")

  public String getCardSchemeName() {
    return cardSchemeName;
  }



  public TransactionResult cardToken(String cardToken) {

    this.cardToken = cardToken;
    return this;
  }

  /**
   * Gets the card token if it&#39;s available, null otherwise.
   *
   * @return cardToken
   **/
  @ApiModelProperty(example = "ADF2345243FD", required = true, value = "Gets the card token if it's available, null otherwise.")

  public String getCardToken() {
    // Returns null when no token was set; an empty string is a separate, non-null value for
    // equals.
    return cardToken;
  }



  public TransactionResult cardTypeId(String cardTypeId) {

    this.cardTypeId = cardTypeId;
    return this;
  }

  /**
   * The card type id is an identifier inside the gateway which represents what kind of card was used.
   *
   * @return cardTypeId
   **/
  @ApiModelProperty(example = "U015", required = true, value = "The card type id is an identifier inside the Acmepay gateway which represents what kind of card was used.")

  public String getCardTypeId() {
    // The identifier is opaque text; nothing here maps it to a card kind.
    return cardTypeId;
  }



  public TransactionResult chipTransactionReport(String chipTransactionReport) {

    this.chipTransactionReport = chipTransactionReport;
    return this;
  }

  /**
   * If present, a full EMV report by the card reader on the Card and Terminal involved in the transaction.
   *
   * @return chipTransactionReport
   **/
  @ApiModelProperty(example = "", required = true, value = "If present, a full EMV report by the card reader on the Card and Terminal involved in the transaction.")

  public String getChipTransactionReport() {
    // An empty string and null are both possible and differ in equals, so code testing for
    // presence should handle both.
    return chipTransactionReport;
  }



  public TransactionResult currency(String currency) {

    this.currency = currency;
    return this;
  }

  /**
   * The currency code used for the transaction.
   *
   * @return currency
   **/
  @ApiModelProperty(example = "USD", required = true, value = "The currency code used for the transaction.")

  public String getCurrency() {
    // The currency code is compared exactly, so "usd" and "USD" make two results unequal. No case
    // folding happens here.
    return currency;
  }



  public TransactionResult customerReceipt(String customerReceipt) {

    this.customerReceipt = customerReceipt;
    return this;
  }

  /**
   * Customer receipt of transaction from card reader in html format.
   *
   * @return customerReceipt
   **/
  @ApiModelProperty(example = "https://url_to_customer_receipt", required = true, value = "Customer receipt of transaction from card reader in html format.")

  public String getCustomerReceipt() {
    // The receipt is returned exactly as stored. No HTML is parsed or escaped in this class.
    return customerReceipt;
  }



  public TransactionResult customerReference(String customerReference) {

    this.customerReference = customerReference;
    return this;
  }

  /**
   * If a customer reference was added, as an optional parameter, when the transaction was started, 0 otherwise.. It is received here, unaltered. The customer reference can be used to reference in internal systems.
   *
   * @return customerReference
   **/
  @ApiModelProperty(example = "0", required = true, value = "If a customer reference was added, as an optional parameter, when the transaction was started, 0 otherwise.. It is received here, unaltered. The customer reference can be used to reference in internal systems.")

  public String getCustomerReference() {
    // Like budgetNumber, this is plain text compared exactly by equals.
    return customerReference;
  }



  public TransactionResult deviceStatus(DeviceStatus deviceStatus) {

    this.deviceStatus = deviceStatus;
    return this;
  }

  /**
   * Get deviceStatus
   *
   * @return deviceStatus
   **/
  @ApiModelProperty(required = true, value = "")

  public DeviceStatus getDeviceStatus() {
    // required = true only documents the schema. A missing deviceStatus still yields null here.
    return deviceStatus;
  }



  public TransactionResult dueAmount(String dueAmount) {

    this.dueAmount = dueAmount;
    return this;
  }

  /**
   * If there&#39;s still a part of the amount to be paid.
   *
   * @return dueAmount
   **/
  @ApiModelProperty(example = "5", required = true, value = "If there's still a part of the amount to be paid.")

  public String getDueAmount() {
    // The due amount is kept as text with no decimal handling, so any arithmetic on it needs the
    // caller to parse it first.
    return dueAmount;
  }



  public TransactionResult errorMessage(String errorMessage) {

    this.errorMessage = errorMessage;
    return this;
  }

  /**
   * Description of the error, if any.
   *
   * @return errorMessage
   **/
  @ApiModelProperty(example = "No error", required = true, value = "Description of the error, if any.")

  public String getErrorMessage() {
    // Holds whatever text was received, which may be a non-error message. Callers should not take
    // a non-null value alone as a sign of failure.
    return errorMessage;
  }



  public TransactionResult expiryDateMMYY(String expiryDateMMYY) {

    this.expiryDateMMYY = expiryDateMMYY;
    return this;
  }

  /**
   * The expiry date of the card used for the operation.
   *
   * @return expiryDateMMYY
   **/
  @ApiModelProperty(example = "0120", required = true, value = "The expiry date of the card used for the operation.")

  public String getExpiryDateMMYY() {
    // Keeping the expiry as a string preserves leading zeros, which a numeric type would drop.
    return expiryDateMMYY;
  }



  public TransactionResult finStatus(String finStatus) {

    this.finStatus = finStatus;
    return this;
  }

  /**
   * The result of the transaction
   *
   * @return finStatus
   **/
  @ApiModelProperty(example = "UNDEFINED, APPROVED, DECLINED, PROCESSED, FAILED, CANCELLED", required = true, value = "The result of the transaction")

  public String getFinStatus() {
    // The financial status is a string compared case-sensitively. Callers branching on it must
    // match the exact spelling received, since there is no enum to catch typos.
    return finStatus;
  }



  public TransactionResult gratuityAmount(String gratuityAmount) {

    this.gratuityAmount = gratuityAmount;
    return this;
  }

  /**
   * The gratuity amount entered by the cardholder, if any.
   *
   * @return gratuityAmount
   **/
  @ApiModelProperty(example = "10", required = true, value = "The gratuity amount entered by the cardholder, if any.")

  public String getGratuityAmount() {
    // Stored separately from gratuityPercentage; the class never derives either value from the
    // other.
    return gratuityAmount;
  }



  public TransactionResult gratuityPercentage(String gratuityPercentage) {

    this.gratuityPercentage = gratuityPercentage;
    return this;
  }

  /**
   * The gratuity amount, as a percentage of the requested amount.
   *
   * @return gratuityPercentage
   **/
  @ApiModelProperty(example = "10", required = true, value = "The gratuity amount, as a percentage of the requested amount.")

  public String getGratuityPercentage() {
    // No percentage is computed from gratuityAmount and requestedAmount here; this is only the
    // value that was received or set.
    return gratuityPercentage;
  }



  public TransactionResult isBalanceSet(Boolean isBalanceSet) {

    this.isBalanceSet = isBalanceSet;
    return this;
  }

  /**
   * Check if balance information is included
   *
   * @return isBalanceSet
   **/
  @ApiModelProperty(example = "false", required = true, value = "Check if balance information is included")

  public Boolean getIsBalanceSet() {
    // Returns the wrapper, so null, meaning not reported, is passed on rather than turned into
    // false.
    return isBalanceSet;
  }



  public TransactionResult isRecoveredTransaction(Boolean isRecoveredTransaction) {

    this.isRecoveredTransaction = isRecoveredTransaction;
    return this;
  }

  /**
   * This flag is true if the transaction result is from a previous transaction which failed to get sent from the card reader, false otherwise. In the case that the communication between the device and the card reader breaks down, the card reader will attempt to send the result of the previous transaction as an immediate reply when the next transaction is started. If this happens the transaction is flagged as a &#39;RecoveredTransaction&#39;. This should be displayed very well in the UI since this is *NOT* the result from the transaction just started.
   *
   * @return isRecoveredTransaction
   **/
  @ApiModelProperty(example = "false", required = true, value = "This flag is true if the transaction result is from a previous transaction which failed to get sent from the card reader, false otherwise. In the case that the communication between the device and the card reader breaks down, the card reader will attempt to send the result of the previous transaction as an immediate reply when the next transaction is started. If this happens the transaction is flagged as a 'RecoveredTransaction'. This should be displayed very well in the UI since this is *NOT* the result from the transaction just started.")

  public Boolean getIsRecoveredTransaction() {
    // May be null as well as true or false. A check like
    // Boolean.TRUE.equals(getIsRecoveredTransaction()) treats null as not recovered without
    // risking an unboxing exception.
    return isRecoveredTransaction;
  }



  public TransactionResult maskedCardNumber(String maskedCardNumber) {

    this.maskedCardNumber = maskedCardNumber;
    return this;
  }

  /**
   * The masked card number used in the operation.
   *
   * @return maskedCardNumber
   **/
  @ApiModelProperty(example = "1324************", required = true, value = "The masked card number used in the operation.")

  public String getMaskedCardNumber() {
    // Stored and returned unchanged; no masking is applied or checked in this class.
    return maskedCardNumber;
  }



  public TransactionResult merchantReceipt(String merchantReceipt) {

    this.merchantReceipt = merchantReceipt;
    return this;
  }

  /**
   * Merchant receipt of transaction from card reader in html format.
   *
   * @return merchantReceipt
   **/
  @ApiModelProperty(example = "https://url_to_merchant_receipt", required = true, value = "Merchant receipt of transaction from card reader in html format.")

  public String getMerchantReceipt() {
    // Like customerReceipt, held as raw text with no processing.
    return merchantReceipt;
  }



  public TransactionResult originalEFTTransactionID(String originalEFTTransactionID) {

    this.originalEFTTransactionID = originalEFTTransactionID;
    return this;
  }

  /**
   * The original EFT reference, given by the POS, as part of a VOID_SALE or a VOID_REFUND transaction.
   *
   * @return originalEFTTransactionID
   **/
  @ApiModelProperty(example = "778799887-77798987-798798878887888", required = true, value = "The original EFT reference, given by the POS, as part of a VOID_SALE or a VOID_REFUND transaction.")

  public String getOriginalEFTTransactionID() {
    // This field is independent of eFTTransactionID. Nothing here requires it to be set only for
    // void types, or checks it against type.
    return originalEFTTransactionID;
  }



  public TransactionResult paymentScenario(PaymentScenario paymentScenario) {

    this.paymentScenario = paymentScenario;
    return this;
  }

  /**
   * Get paymentScenario
   *
   * @return paymentScenario
   **/
  @ApiModelProperty(required = true, value = "")

  public PaymentScenario getPaymentScenario() {
    // Returned as the stored reference, possibly null despite the required flag.
    return paymentScenario;
  }



  public TransactionResult requestedAmount(String requestedAmount) {

    this.requestedAmount = requestedAmount;
    return this;
  }

  /**
   * The amount requested by the point of sale (POS), as requested by the POS (i.e. no decimal point).
   *
   * @return requestedAmount
   **/
  @ApiModelProperty(example = "100", required = true, value = "The amount requested by the point of sale (POS), as requested by the POS (i.e. no decimal point).")

  public String getRequestedAmount() {
    // The amount is text without a decimal point. Combining it with gratuityAmount or comparing it
    // with totalAmount means parsing both first.
    return requestedAmount;
  }



  public TransactionResult statusMessage(String statusMessage) {

    this.statusMessage = statusMessage;
    return this;
  }

  /**
   * A human readable description for the returned Status.
   *
   * @return statusMessage
   **/
  @ApiModelProperty(example = "Transaction authorised", required = true, value = "A human readable description for the returned Status.")

  public String getStatusMessage() {
    // Free text, so callers should branch on finStatus rather than on this message.
    return statusMessage;
  }



  public TransactionResult tenderType(TenderType tenderType) {

    this.tenderType = tenderType;
    return this;
  }

  /**
   * Get tenderType
   *
   * @return tenderType
   **/
  @ApiModelProperty(required = true, value = "")

  public TenderType getTenderType() {
    // Same-package TenderType; it takes part in equals and hashCode through its own
    // implementation.
    return tenderType;
  }



  public TransactionResult totalAmount(String totalAmount) {

    this.totalAmount = totalAmount;
    return this;
  }

  /**
   * The total of the gratuity and requested amount.
   *
   * @return totalAmount
   **/
  @ApiModelProperty(example = "90", required = true, value = "The total of the gratuity and requested amount.")

  public String getTotalAmount() {
    // Returns the stored text only; it is never recomputed from the other amounts.
    return totalAmount;
  }



  public TransactionResult transactionID(String transactionID) {

    this.transactionID = transactionID;
    return this;
  }

  /**
   * The transaction number used for this transaction, as maintained by the electronic fund transfer (EFT) Client.
   *
   * @return transactionID
   **/
  @ApiModelProperty(example = "00021010001-10033331231", required = true, value = "The transaction number used for this transaction, as maintained by the electronic fund transfer (EFT) Client.")

  public String getTransactionID() {
    // Kept apart from eFTTransactionID. The two identifiers are compared independently in equals.
    return transactionID;
  }



  public TransactionResult type(String type) {

    this.type = type;
    return this;
  }

  /**
   * The type of financial transaction performed:
   *
   * @return type
   **/
  @ApiModelProperty(example = "UNDEFINED, SALE, VOID_SALE, REFUND, VOID_REFUND, CANCEL_SALE, CANCEL_REFUND", required = true, value = "The type of financial transaction performed:")

  public String getType() {
    // The transaction type is a free string. Any value outside the annotation's examples is kept
    // without complaint.
    return type;
  }



  public TransactionResult verificationMethod(String verificationMethod) {

    this.verificationMethod = verificationMethod;
    return this;
  }

  /**
   * The cardholder verification method (CVM)
   *
   * @return verificationMethod
   **/
  @ApiModelProperty(example = "UNDEFINED, SIGNATURE, PIN, PIN_SIGNATURE, FAILED, NOT_REQUIRED", required = true, value = "The cardholder verification method (CVM)")

  public String getVerificationMethod() {
    // Free text like the other coded fields, with no check against a fixed set.
    return verificationMethod;
  }



  public TransactionResult eFTTimestamp(String eFTTimestamp) {

    this.eFTTimestamp = eFTTimestamp;
    return this;
  }

  /**
   * The date and time of the transaction, in ISO format (YYYYMMDDHHmmSS).
   *
   * @return eFTTimestamp
   **/
  @ApiModelProperty(example = "20190101000000", required = true, value = "The date and time of the transaction, in ISO format (YYYYMMDDHHmmSS).")

  public String geteFTTimestamp() {
    // The timestamp is held as text and never parsed here, so a badly formatted value surfaces
    // only where a caller parses it.
    return eFTTimestamp;
  }



  public TransactionResult eFTTransactionID(String eFTTransactionID) {

    this.eFTTransactionID = eFTTransactionID;
    return this;
  }

  /**
   * The EFT reference, given by the system, to make the transaction unique.
   *
   * @return eFTTransactionID
   **/
  @ApiModelProperty(example = "778799887-77798987-798798878887888", required = true, value = "The EFT reference, given by the system, to make the transaction unique.")

  public String geteFTTransactionID() {
    // The getter and setter names keep the field's lowercase "e" after get and set, matching the
    // field and its JSON key.
    return eFTTransactionID;
  }


  /**
   * Bean-style setters write the same fields as the fluent methods but return void, so they cannot
   * be chained. Mixing both styles on one instance is allowed; whichever runs last sets the value.
   */
  public void setAuthorisationCode(String authorisationCode) {
    this.authorisationCode = authorisationCode;
  }


  /**
   * Stores the given Balance reference as is; passing null makes getBalance() return null again.
   */
  public void setBalance(Balance balance) {
    this.balance = balance;
  }


  public void setBudgetNumber(String budgetNumber) {
    this.budgetNumber = budgetNumber;
  }


  public void setCardEntryType(String cardEntryType) {
    this.cardEntryType = cardEntryType;
  }


  public void setCardSchemeName(String cardSchemeName) {
    this.cardSchemeName = cardSchemeName;
  }


  public void setCardToken(String cardToken) {
    this.cardToken = cardToken;
  }


  public void setCardTypeId(String cardTypeId) {
    this.cardTypeId = cardTypeId;
  }


  public void setChipTransactionReport(String chipTransactionReport) {
    this.chipTransactionReport = chipTransactionReport;
  }


  public void setCurrency(String currency) {
    this.currency = currency;
  }


  public void setCustomerReceipt(String customerReceipt) {
    this.customerReceipt = customerReceipt;
  }


  public void setCustomerReference(String customerReference) {
    this.customerReference = customerReference;
  }


  public void setDeviceStatus(DeviceStatus deviceStatus) {
    this.deviceStatus = deviceStatus;
  }


  /**
   * Accepts any text, including values that are not numbers.
   */
  public void setDueAmount(String dueAmount) {
    this.dueAmount = dueAmount;
  }


  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }


  public void setExpiryDateMMYY(String expiryDateMMYY) {
    this.expiryDateMMYY = expiryDateMMYY;
  }


  public void setFinStatus(String finStatus) {
    this.finStatus = finStatus;
  }


  public void setGratuityAmount(String gratuityAmount) {
    this.gratuityAmount = gratuityAmount;
  }


  public void setGratuityPercentage(String gratuityPercentage) {
    this.gratuityPercentage = gratuityPercentage;
  }


  /**
   * Passing null restores the absent state that callers must handle when unboxing.
   */
  public void setIsBalanceSet(Boolean isBalanceSet) {
    this.isBalanceSet = isBalanceSet;
  }


  /**
   * Accepts null as well as true or false, matching the three states the field can hold.
   */
  public void setIsRecoveredTransaction(Boolean isRecoveredTransaction) {
    this.isRecoveredTransaction = isRecoveredTransaction;
  }


  public void setMaskedCardNumber(String maskedCardNumber) {
    this.maskedCardNumber = maskedCardNumber;
  }


  public void setMerchantReceipt(String merchantReceipt) {
    this.merchantReceipt = merchantReceipt;
  }


  public void setOriginalEFTTransactionID(String originalEFTTransactionID) {
    this.originalEFTTransactionID = originalEFTTransactionID;
  }


  public void setPaymentScenario(PaymentScenario paymentScenario) {
    this.paymentScenario = paymentScenario;
  }


  public void setRequestedAmount(String requestedAmount) {
    this.requestedAmount = requestedAmount;
  }


  public void setStatusMessage(String statusMessage) {
    this.statusMessage = statusMessage;
  }


  /**
   * Replaces the nested tender type reference; null is allowed.
   */
  public void setTenderType(TenderType tenderType) {
    this.tenderType = tenderType;
  }


  /**
   * Sets only the total. requestedAmount and gratuityAmount are not adjusted to match.
   */
  public void setTotalAmount(String totalAmount) {
    this.totalAmount = totalAmount;
  }


  public void setTransactionID(String transactionID) {
    this.transactionID = transactionID;
  }


  public void setType(String type) {
    this.type = type;
  }


  public void setVerificationMethod(String verificationMethod) {
    this.verificationMethod = verificationMethod;
  }


  /**
   * Paired with geteFTTimestamp; the value is stored without any format check.
   */
  public void seteFTTimestamp(String eFTTimestamp) {
    this.eFTTimestamp = eFTTimestamp;
  }


  /**
   * The last writer for the thirty-third field. Like every setter here, it performs no validation
   * before assigning.
   */
  public void seteFTTransactionID(String eFTTransactionID) {
    this.eFTTransactionID = eFTTransactionID;
  }
}
