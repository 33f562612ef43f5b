/*
 * Holds one transaction record as a flat set of 72 optional properties that Gson maps to and from
 * a JSON object. Each private field carries a @SerializedName whose key comes from the public
 * constants at the end of the class, so the wire name is fixed there rather than by the Java field
 * name. Every property has three methods: a fluent method that assigns and returns this for
 * chaining, a getter marked @Nullable with an empty Swagger description, and a void setter. None
 * of them validates, converts or copies the value. equals, hashCode and toString each walk all 72
 * fields in declaration order, so a new property needs a field, a constant and an entry in each of
 * those three methods.
 */
package com.braberix.api.txnfeed.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * No constructor is declared, so the implicit public no-argument one leaves every field null.
 * Gson's reflective binding builds instances that way and then writes the fields directly, so code
 * added to the setters or fluent methods does not run during deserialization. No field is final
 * and nothing is synchronized, so an instance shared between threads needs coordination outside
 * this class.
 */
public class TransactionData {
  /**
   * Every field starts as null and stays null unless the JSON carries its key with a non-null
   * value or a caller sets it. The key comes from SERIALIZED_NAME_GUID even though that constant
   * is declared further down. Annotation arguments must be compile-time constants, and a static
   * final String initialized with a literal is one, so the forward reference compiles.
   */
  @SerializedName(SERIALIZED_NAME_GUID)
  private String guid;

  /**
   * The only property whose JSON key differs from its field name. Gson reads and writes it as
   * transaction_id, so a payload that spells the key transactionId is skipped and leaves this
   * field null. BigDecimal keeps any numeric value digit for digit, without the rounding a double
   * or the overflow a long would bring.
   */
  @SerializedName(SERIALIZED_NAME_TRANSACTION_ID)
  private BigDecimal transactionId;

  /**
   * One of the two nested-object properties, with coordinates. A JSON object under this key is
   * bound to ReferenceObject, and equals, hashCode and toString of this class hand that value to
   * ReferenceObject's own methods.
   */
  @SerializedName(SERIALIZED_NAME_REFERENCE_OBJECT)
  private ReferenceObject referenceObject;

  /**
   * A free-form string with no enumeration restricting it, so any text the payload sends is
   * stored, the empty string included. equals compares it case-sensitively, so "X" and "x" make
   * two records unequal.
   */
  @SerializedName(SERIALIZED_NAME_ACTION)
  private String action;

  /**
   * Held as BigDecimal, not as an int code. BigDecimal.equals weighs scale, so a status read as 1
   * and one read as 1.0 differ here, while compareTo reports them equal.
   */
  @SerializedName(SERIALIZED_NAME_STATUS)
  private BigDecimal status;

  @SerializedName(SERIALIZED_NAME_PAYMENT_SCENARIO)
  private String paymentScenario;

  /**
   * Independent of merchantExternalId and merchantName: each is read from its own key, and nothing
   * here fills one from another.
   */
  @SerializedName(SERIALIZED_NAME_MERCHANT_ID)
  private String merchantId;

  /**
   * Separate from locationNumber and locationName; each key fills only its own field.
   */
  @SerializedName(SERIALIZED_NAME_LOCATION_ID)
  private String locationId;

  /**
   * Separate from posNumber further down; the two are bound to different keys and may hold
   * unrelated values.
   */
  @SerializedName(SERIALIZED_NAME_POS_ID)
  private String posId;

  @SerializedName(SERIALIZED_NAME_AGREEMENT_NUMBER)
  private String agreementNumber;

  /**
   * A JSON string value is kept verbatim, so leading zeros survive where a numeric type would drop
   * them.
   */
  @SerializedName(SERIALIZED_NAME_MCCCODE)
  private String mcccode;

  @SerializedName(SERIALIZED_NAME_RESPONSE_TEXT)
  private String responseText;

  @SerializedName(SERIALIZED_NAME_APPROVAL_CODE)
  private String approvalCode;

  /**
   * Kept apart from amount and tipAmount; nothing in this class ties their scale to this code or
   * converts between currencies.
   */
  @SerializedName(SERIALIZED_NAME_CURR_CODE)
  private String currCode;

  /**
   * BigDecimal keeps the exact decimal digits the payload sends, and the scale counts in equals.
   * Two otherwise identical records whose amounts read as 10.5 and 10.50 are unequal. They also
   * hash differently, since BigDecimal.hashCode folds in the scale.
   */
  @SerializedName(SERIALIZED_NAME_AMOUNT)
  private BigDecimal amount;

  @SerializedName(SERIALIZED_NAME_POS_DATA_CODE)
  private String posDataCode;

  /**
   * A String, so 000123 keeps its zeros and any ordering by this value is textual: "10" sorts
   * before "9". The same applies to transNum.
   */
  @SerializedName(SERIALIZED_NAME_BATCH_NUM)
  private String batchNum;

  @SerializedName(SERIALIZED_NAME_TRANS_NUM)
  private String transNum;

  /**
   * Gson matches only the exact key held in SERIALIZED_NAME_ADDITONAL_RESPONSE_DATA, letter for
   * letter and case included. A payload whose key differs by a single character leaves this field
   * null.
   */
  @SerializedName(SERIALIZED_NAME_ADDITONAL_RESPONSE_DATA)
  private String additonalResponseData;

  @SerializedName(SERIALIZED_NAME_CUSTOMER_REFERENCE)
  private String customerReference;

  /**
   * protocolName and protocolLookupName are bound to separate keys, and neither is derived from
   * the other.
   */
  @SerializedName(SERIALIZED_NAME_PROTOCOL_NAME)
  private String protocolName;

  @SerializedName(SERIALIZED_NAME_PROTOCOL_LOOKUP_NAME)
  private String protocolLookupName;

  @SerializedName(SERIALIZED_NAME_ROUTE_NAME)
  private String routeName;

  /**
   * Kept as raw text rather than parsed into a date-time type, so its format and zone are whatever
   * the payload sends; ordering or arithmetic on it needs parsing by the caller. serverDateTime,
   * timeZone and the issuer and local timestamp fields are stored the same way, and nothing here
   * reconciles them.
   */
  @SerializedName(SERIALIZED_NAME_TERMINAL_DATE_TIME)
  private String terminalDateTime;

  @SerializedName(SERIALIZED_NAME_SERVER_DATE_TIME)
  private String serverDateTime;

  @SerializedName(SERIALIZED_NAME_TIME_ZONE)
  private String timeZone;

  /**
   * Compared as text in equals, so 7 and 07 are different values.
   */
  @SerializedName(SERIALIZED_NAME_CARD_TYPE_ID)
  private String cardTypeId;

  @SerializedName(SERIALIZED_NAME_TERMINAL_SERIAL_NUMBER)
  private String terminalSerialNumber;

  @SerializedName(SERIALIZED_NAME_DEVICE_TYPE)
  private String deviceType;

  /**
   * One of three terminal-id strings, with issuerRequestAcquirerTid and localRequestAcquirerTid.
   * Each has its own key, and none is copied into another.
   */
  @SerializedName(SERIALIZED_NAME_ACQUIRER_TID)
  private String acquirerTid;

  @SerializedName(SERIALIZED_NAME_POS_NUMBER)
  private String posNumber;

  @SerializedName(SERIALIZED_NAME_LOCATION_NUMBER)
  private String locationNumber;

  @SerializedName(SERIALIZED_NAME_MERCHANT_NAME)
  private String merchantName;

  @SerializedName(SERIALIZED_NAME_LOCATION_NAME)
  private String locationName;

  @SerializedName(SERIALIZED_NAME_LOCATION_STREET)
  private String locationStreet;

  @SerializedName(SERIALIZED_NAME_LOCATION_ZIP_CODE)
  private String locationZipCode;

  @SerializedName(SERIALIZED_NAME_LOCATION_CITY)
  private String locationCity;

  /**
   * Separate from country just below. Both keep whatever their own keys carry, and nothing here
   * derives one from the other or checks their length.
   */
  @SerializedName(SERIALIZED_NAME_LOCATION_COUNTRY_A2)
  private String locationCountryA2;

  @SerializedName(SERIALIZED_NAME_COUNTRY)
  private String country;

  @SerializedName(SERIALIZED_NAME_STATE)
  private String state;

  /**
   * Second nested-object property; a JSON object under this key is bound to Coordinates. The
   * getter hands out that same instance, so edits made through it change this record's equals and
   * hashCode results.
   */
  @SerializedName(SERIALIZED_NAME_COORDINATES)
  private Coordinates coordinates;

  @SerializedName(SERIALIZED_NAME_TERMINAL_LANGUAGE)
  private String terminalLanguage;

  @SerializedName(SERIALIZED_NAME_PARTNER_ID)
  private String partnerId;

  /**
   * Parsed separately from amount. Nothing here adds, subtracts or checks one against the other,
   * so any relation between them is up to callers.
   */
  @SerializedName(SERIALIZED_NAME_TIP_AMOUNT)
  private BigDecimal tipAmount;

  @SerializedName(SERIALIZED_NAME_PAYMENT_CODE)
  private String paymentCode;

  /**
   * Typed as String, not boolean. Gson stores a JSON string as-is and turns a JSON true or false
   * into the text "true" or "false". The getter follows the getX pattern of the other String
   * properties.
   */
  @SerializedName(SERIALIZED_NAME_IS_SINGLE_EMV_MESSAGE)
  private String isSingleEmvMessage;

  /**
   * Stored exactly as received; nothing here masks or checks the digits, and toString prints it
   * along with maskedCardToken.
   */
  @SerializedName(SERIALIZED_NAME_MASKED_CARD_NUMBER)
  private String maskedCardNumber;

  /**
   * Starts a run of issuer-side request and response strings, followed by a matching run of
   * local-request strings. The two runs use different keys, and nothing here compares or copies
   * values between them.
   */
  @SerializedName(SERIALIZED_NAME_ISSUER_REQUEST_STAN)
  private String issuerRequestStan;

  @SerializedName(SERIALIZED_NAME_ISSUER_REQUEST_MESSAGE_REASON_CODE)
  private String issuerRequestMessageReasonCode;

  @SerializedName(SERIALIZED_NAME_ISSUER_REQUEST_TIMESTAMP)
  private String issuerRequestTimestamp;

  @SerializedName(SERIALIZED_NAME_ISSUER_REQUEST_PROCESSING_CODE)
  private String issuerRequestProcessingCode;

  @SerializedName(SERIALIZED_NAME_ISSUER_REQUEST_ORIGINAL_DATA_ELEMENT)
  private String issuerRequestOriginalDataElement;

  @SerializedName(SERIALIZED_NAME_ISSUER_REQUEST_ACQUIRER_TID)
  private String issuerRequestAcquirerTid;

  @SerializedName(SERIALIZED_NAME_ISSUER_ACQUIRER_INSTITUTION_ID_CODE)
  private String issuerAcquirerInstitutionIdCode;

  @SerializedName(SERIALIZED_NAME_ISSUER_FORWARDING_INSTITUTION_ID_CODE)
  private String issuerForwardingInstitutionIdCode;

  @SerializedName(SERIALIZED_NAME_ISSUER_RESPONSE_TIMESTAMP)
  private String issuerResponseTimestamp;

  @SerializedName(SERIALIZED_NAME_ISSUER_RESPONSE_CODE)
  private String issuerResponseCode;

  @SerializedName(SERIALIZED_NAME_ISSUER_RESPONSE_ORIGINAL_DATA_ELEMENTS)
  private String issuerResponseOriginalDataElements;

  @SerializedName(SERIALIZED_NAME_LOCAL_REQUEST_STAN)
  private String localRequestStan;

  @SerializedName(SERIALIZED_NAME_LOCAL_REQUEST_MESSAGE_REASON_CODE)
  private String localRequestMessageReasonCode;

  @SerializedName(SERIALIZED_NAME_LOCAL_REQUEST_PROCESSING_CODE)
  private String localRequestProcessingCode;

  @SerializedName(SERIALIZED_NAME_LOCAL_REQUEST_ORIGINAL_DATA_ELEMENT)
  private String localRequestOriginalDataElement;

  @SerializedName(SERIALIZED_NAME_LOCAL_REQUEST_ACQUIRER_TID)
  private String localRequestAcquirerTid;

  @SerializedName(SERIALIZED_NAME_LOCAL_RESPONSE_TIMESTAMP)
  private String localResponseTimestamp;

  /**
   * isvId and isvName come from separate keys, and nothing here links one to the other.
   */
  @SerializedName(SERIALIZED_NAME_ISV_ID)
  private String isvId;

  @SerializedName(SERIALIZED_NAME_ISV_NAME)
  private String isvName;

  /**
   * Gson matches keys case-sensitively, so a payload that sends Name or NAME leaves this field
   * null; only the exact key name fills it.
   */
  @SerializedName(SERIALIZED_NAME_NAME)
  private String name;

  /**
   * A String field, so a JSON object or array under the key type cannot be stored here; Gson's
   * string adapter rejects it and the whole parse fails with a syntax error.
   */
  @SerializedName(SERIALIZED_NAME_TYPE)
  private String type;

  /**
   * Separate from merchantId; each comes from its own key.
   */
  @SerializedName(SERIALIZED_NAME_MERCHANT_EXTERNAL_ID)
  private String merchantExternalId;

  @SerializedName(SERIALIZED_NAME_ISSUER_RETRIEVAL_REFERENCE_NUMBER)
  private String issuerRetrievalReferenceNumber;

  /**
   * cardTokenProvider and maskedCardToken are independent strings. A record may carry either, both
   * or neither, as nothing here requires them together.
   */
  @SerializedName(SERIALIZED_NAME_CARD_TOKEN_PROVIDER)
  private String cardTokenProvider;

  @SerializedName(SERIALIZED_NAME_MASKED_CARD_TOKEN)
  private String maskedCardToken;

  /**
   * Fluent form of setGuid. It assigns the value, null included, with no checks and returns this,
   * so calls chain as new TransactionData().guid(g).amount(a). Every other property has a fluent
   * method of exactly this shape.
   */
  public TransactionData guid(String guid) {

    this.guid = guid;
    return this;
  }

   /**
   * 
   * @return guid
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getGuid() {
    // Returns the field itself, so null here can mean the key was missing, the JSON held null, or
    // nothing was set. This object alone cannot tell those cases apart.
    return guid;
  }

  /**
   * Void counterpart of guid(String). Both write the same field, so mixing them is allowed and the
   * last call wins.
   */
  public void setGuid(String guid) {
    this.guid = guid;
  }


  /**
   * BigDecimal is immutable, so storing the argument by reference is enough: later use of the
   * caller's variable cannot change the value held here.
   */
  public TransactionData transactionId(BigDecimal transactionId) {

    this.transactionId = transactionId;
    return this;
  }

   /**
   * 
   * @return transactionId
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public BigDecimal getTransactionId() {
    // Comes back with the scale it was parsed or set with; a JSON 42.00 yields a value of scale 2
    // that prints as 42.00, not 42.
    return transactionId;
  }

  public void setTransactionId(BigDecimal transactionId) {
    this.transactionId = transactionId;
  }


  /**
   * Stores the given object by reference, not a copy. Later changes to it through either handle
   * show in both places and shift this record's equals and hashCode results.
   */
  public TransactionData referenceObject(ReferenceObject referenceObject) {

    this.referenceObject = referenceObject;
    return this;
  }

   /**
   * 
   * @return referenceObject
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public ReferenceObject getReferenceObject() {
    // Hands out the held instance itself, so callers that modify it modify this record.
    return referenceObject;
  }

  public void setReferenceObject(ReferenceObject referenceObject) {
    this.referenceObject = referenceObject;
  }


  public TransactionData action(String action) {

    this.action = action;
    return this;
  }

   /**
   * 
   * @return action
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getAction() {
    return action;
  }

  public void setAction(String action) {
    this.action = action;
  }


  /**
   * Accepts any BigDecimal, negative or fractional included; there is no range or scale check.
   */
  public TransactionData status(BigDecimal status) {

    this.status = status;
    return this;
  }

   /**
   * 
   * @return status
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public BigDecimal getStatus() {
    // May be null when the payload had no status key, so callers must check before calling
    // intValue or compareTo on it.
    return status;
  }

  public void setStatus(BigDecimal status) {
    this.status = status;
  }


  public TransactionData paymentScenario(String paymentScenario) {

    this.paymentScenario = paymentScenario;
    return this;
  }

   /**
   * 
   * @return paymentScenario
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getPaymentScenario() {
    return paymentScenario;
  }

  public void setPaymentScenario(String paymentScenario) {
    this.paymentScenario = paymentScenario;
  }


  public TransactionData merchantId(String merchantId) {

    this.merchantId = merchantId;
    return this;
  }

   /**
   * 
   * @return merchantId
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getMerchantId() {
    return merchantId;
  }

  public void setMerchantId(String merchantId) {
    this.merchantId = merchantId;
  }


  public TransactionData locationId(String locationId) {

    this.locationId = locationId;
    return this;
  }

   /**
   * 
   * @return locationId
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getLocationId() {
    return locationId;
  }

  public void setLocationId(String locationId) {
    this.locationId = locationId;
  }


  public TransactionData posId(String posId) {

    this.posId = posId;
    return this;
  }

   /**
   * 
   * @return posId
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getPosId() {
    return posId;
  }

  public void setPosId(String posId) {
    this.posId = posId;
  }


  public TransactionData agreementNumber(String agreementNumber) {

    this.agreementNumber = agreementNumber;
    return this;
  }

   /**
   * 
   * @return agreementNumber
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getAgreementNumber() {
    return agreementNumber;
  }

  public void setAgreementNumber(String agreementNumber) {
    this.agreementNumber = agreementNumber;
  }


  public TransactionData mcccode(String mcccode) {

    this.mcccode = mcccode;
    return this;
  }

   /**
   * 
   * @return mcccode
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getMcccode() {
    return mcccode;
  }

  public void setMcccode(String mcccode) {
    this.mcccode = mcccode;
  }


  public TransactionData responseText(String responseText) {

    this.responseText = responseText;
    return this;
  }

   /**
   * 
   * @return responseText
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getResponseText() {
    return responseText;
  }

  public void setResponseText(String responseText) {
    this.responseText = responseText;
  }


  public TransactionData approvalCode(String approvalCode) {

    this.approvalCode = approvalCode;
    return this;
  }

   /**
   * 
   * @return approvalCode
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getApprovalCode() {
    return approvalCode;
  }

  public void setApprovalCode(String approvalCode) {
    this.approvalCode = approvalCode;
  }


  public TransactionData currCode(String currCode) {

    this.currCode = currCode;
    return this;
  }

   /**
   * 
   * @return currCode
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getCurrCode() {
    return currCode;
  }

  public void setCurrCode(String currCode) {
    this.currCode = currCode;
  }


  /**
   * Stores the amount without rounding or rescaling. A record built with new BigDecimal("12.3")
   * and one built with new BigDecimal("12.30") are unequal under equals, even though compareTo on
   * the two amounts returns 0.
   */
  public TransactionData amount(BigDecimal amount) {

    this.amount = amount;
    return this;
  }

   /**
   * 
   * @return amount
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public BigDecimal getAmount() {
    // Null when the key was absent, so arithmetic such as add or multiply on the result must guard
    // against null first.
    return amount;
  }

  public void setAmount(BigDecimal amount) {
    // Replaces the stored amount outright; it does not add to the previous value.
    this.amount = amount;
  }


  public TransactionData posDataCode(String posDataCode) {

    this.posDataCode = posDataCode;
    return this;
  }

   /**
   * 
   * @return posDataCode
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getPosDataCode() {
    return posDataCode;
  }

  public void setPosDataCode(String posDataCode) {
    this.posDataCode = posDataCode;
  }


  public TransactionData batchNum(String batchNum) {

    this.batchNum = batchNum;
    return this;
  }

   /**
   * 
   * @return batchNum
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getBatchNum() {
    return batchNum;
  }

  public void setBatchNum(String batchNum) {
    this.batchNum = batchNum;
  }


  public TransactionData transNum(String transNum) {

    this.transNum = transNum;
    return this;
  }

   /**
   * 
   * @return transNum
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getTransNum() {
    return transNum;
  }

  public void setTransNum(String transNum) {
    this.transNum = transNum;
  }


  public TransactionData additonalResponseData(String additonalResponseData) {

    this.additonalResponseData = additonalResponseData;
    return this;
  }

   /**
   * 
   * @return additonalResponseData
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getAdditonalResponseData() {
    return additonalResponseData;
  }

  public void setAdditonalResponseData(String additonalResponseData) {
    this.additonalResponseData = additonalResponseData;
  }


  public TransactionData customerReference(String customerReference) {

    this.customerReference = customerReference;
    return this;
  }

   /**
   * 
   * @return customerReference
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getCustomerReference() {
    return customerReference;
  }

  public void setCustomerReference(String customerReference) {
    this.customerReference = customerReference;
  }


  public TransactionData protocolName(String protocolName) {

    this.protocolName = protocolName;
    return this;
  }

   /**
   * 
   * @return protocolName
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getProtocolName() {
    return protocolName;
  }

  public void setProtocolName(String protocolName) {
    this.protocolName = protocolName;
  }


  public TransactionData protocolLookupName(String protocolLookupName) {

    this.protocolLookupName = protocolLookupName;
    return this;
  }

   /**
   * 
   * @return protocolLookupName
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getProtocolLookupName() {
    return protocolLookupName;
  }

  public void setProtocolLookupName(String protocolLookupName) {
    this.protocolLookupName = protocolLookupName;
  }


  public TransactionData routeName(String routeName) {

    this.routeName = routeName;
    return this;
  }

   /**
   * 
   * @return routeName
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getRouteName() {
    return routeName;
  }

  public void setRouteName(String routeName) {
    this.routeName = routeName;
  }


  public TransactionData terminalDateTime(String terminalDateTime) {

    this.terminalDateTime = terminalDateTime;
    return this;
  }

   /**
   * 
   * @return terminalDateTime
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getTerminalDateTime() {
    return terminalDateTime;
  }

  public void setTerminalDateTime(String terminalDateTime) {
    this.terminalDateTime = terminalDateTime;
  }


  public TransactionData serverDateTime(String serverDateTime) {

    this.serverDateTime = serverDateTime;
    return this;
  }

   /**
   * 
   * @return serverDateTime
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getServerDateTime() {
    return serverDateTime;
  }

  public void setServerDateTime(String serverDateTime) {
    this.serverDateTime = serverDateTime;
  }


  public TransactionData timeZone(String timeZone) {

    this.timeZone = timeZone;
    return this;
  }

   /**
   * 
   * @return timeZone
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getTimeZone() {
    return timeZone;
  }

  public void setTimeZone(String timeZone) {
    this.timeZone = timeZone;
  }


  public TransactionData cardTypeId(String cardTypeId) {

    this.cardTypeId = cardTypeId;
    return this;
  }

   /**
   * 
   * @return cardTypeId
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getCardTypeId() {
    return cardTypeId;
  }

  public void setCardTypeId(String cardTypeId) {
    this.cardTypeId = cardTypeId;
  }


  public TransactionData terminalSerialNumber(String terminalSerialNumber) {

    this.terminalSerialNumber = terminalSerialNumber;
    return this;
  }

   /**
   * 
   * @return terminalSerialNumber
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getTerminalSerialNumber() {
    return terminalSerialNumber;
  }

  public void setTerminalSerialNumber(String terminalSerialNumber) {
    this.terminalSerialNumber = terminalSerialNumber;
  }


  public TransactionData deviceType(String deviceType) {

    this.deviceType = deviceType;
    return this;
  }

   /**
   * 
   * @return deviceType
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getDeviceType() {
    return deviceType;
  }

  public void setDeviceType(String deviceType) {
    this.deviceType = deviceType;
  }


  public TransactionData acquirerTid(String acquirerTid) {

    this.acquirerTid = acquirerTid;
    return this;
  }

   /**
   * 
   * @return acquirerTid
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getAcquirerTid() {
    return acquirerTid;
  }

  public void setAcquirerTid(String acquirerTid) {
    this.acquirerTid = acquirerTid;
  }


  public TransactionData posNumber(String posNumber) {

    this.posNumber = posNumber;
    return this;
  }

   /**
   * 
   * @return posNumber
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getPosNumber() {
    return posNumber;
  }

  public void setPosNumber(String posNumber) {
    this.posNumber = posNumber;
  }


  public TransactionData locationNumber(String locationNumber) {

    this.locationNumber = locationNumber;
    return this;
  }

   /**
   * 
   * @return locationNumber
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getLocationNumber() {
    return locationNumber;
  }

  public void setLocationNumber(String locationNumber) {
    this.locationNumber = locationNumber;
  }


  public TransactionData merchantName(String merchantName) {

    this.merchantName = merchantName;
    return this;
  }

   /**
   * 
   * @return merchantName
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getMerchantName() {
    return merchantName;
  }

  public void setMerchantName(String merchantName) {
    this.merchantName = merchantName;
  }


  public TransactionData locationName(String locationName) {

    this.locationName = locationName;
    return this;
  }

   /**
   * 
   * @return locationName
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getLocationName() {
    return locationName;
  }

  public void setLocationName(String locationName) {
    this.locationName = locationName;
  }


  public TransactionData locationStreet(String locationStreet) {

    this.locationStreet = locationStreet;
    return this;
  }

   /**
   * 
   * @return locationStreet
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getLocationStreet() {
    return locationStreet;
  }

  public void setLocationStreet(String locationStreet) {
    this.locationStreet = locationStreet;
  }


  public TransactionData locationZipCode(String locationZipCode) {

    this.locationZipCode = locationZipCode;
    return this;
  }

   /**
   * 
   * @return locationZipCode
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getLocationZipCode() {
    return locationZipCode;
  }

  public void setLocationZipCode(String locationZipCode) {
    this.locationZipCode = locationZipCode;
  }


  public TransactionData locationCity(String locationCity) {

    this.locationCity = locationCity;
    return this;
  }

   /**
   * 
   * @return locationCity
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getLocationCity() {
    return locationCity;
  }

  public void setLocationCity(String locationCity) {
    this.locationCity = locationCity;
  }


  public TransactionData locationCountryA2(String locationCountryA2) {

    this.locationCountryA2 = locationCountryA2;
    return this;
  }

   /**
   * 
   * @return locationCountryA2
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getLocationCountryA2() {
    return locationCountryA2;
  }

  public void setLocationCountryA2(String locationCountryA2) {
    this.locationCountryA2 = locationCountryA2;
  }


  public TransactionData country(String country) {

    this.country = country;
    return this;
  }

   /**
   * 
   * @return country
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getCountry() {
    return country;
  }

  public void setCountry(String country) {
    this.country = country;
  }


  public TransactionData state(String state) {

    this.state = state;
    return this;
  }

   /**
   * 
   * @return state
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }


  /**
   * Like referenceObject, keeps the caller's instance rather than a copy.
   */
  public TransactionData coordinates(Coordinates coordinates) {

    this.coordinates = coordinates;
    return this;
  }

   /**
   * 
   * @return coordinates
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public Coordinates getCoordinates() {
    // Returns the held Coordinates itself, which may be null when the payload had no coordinates
    // key.
    return coordinates;
  }

  public void setCoordinates(Coordinates coordinates) {
    // Passing null removes the nested object, and toString then prints null for it.
    this.coordinates = coordinates;
  }


  public TransactionData terminalLanguage(String terminalLanguage) {

    this.terminalLanguage = terminalLanguage;
    return this;
  }

   /**
   * 
   * @return terminalLanguage
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getTerminalLanguage() {
    return terminalLanguage;
  }

  public void setTerminalLanguage(String terminalLanguage) {
    this.terminalLanguage = terminalLanguage;
  }


  public TransactionData partnerId(String partnerId) {

    this.partnerId = partnerId;
    return this;
  }

   /**
   *
   * @return partnerId
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getPartnerId() {
    return partnerId;
  }

  public void setPartnerId(String partnerId) {
    this.partnerId = partnerId;
  }


  /**
   * Accepts null to clear the tip. Nothing substitutes BigDecimal.ZERO, so a cleared or missing
   * tip reads back as null rather than 0.
   */
  public TransactionData tipAmount(BigDecimal tipAmount) {

    this.tipAmount = tipAmount;
    return this;
  }

   /**
   * 
   * @return tipAmount
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public BigDecimal getTipAmount() {
    // Check for null before summing with amount, since either value may be missing independently.
    return tipAmount;
  }

  public void setTipAmount(BigDecimal tipAmount) {
    this.tipAmount = tipAmount;
  }


  public TransactionData paymentCode(String paymentCode) {

    this.paymentCode = paymentCode;
    return this;
  }

   /**
   * 
   * @return paymentCode
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getPaymentCode() {
    return paymentCode;
  }

  public void setPaymentCode(String paymentCode) {
    this.paymentCode = paymentCode;
  }


  /**
   * Takes text, so values such as "true", "TRUE" and "1" are stored as given, and equals treats
   * them as three different values.
   */
  public TransactionData isSingleEmvMessage(String isSingleEmvMessage) {

    this.isSingleEmvMessage = isSingleEmvMessage;
    return this;
  }

   /**
   *
   * @return isSingleEmvMessage
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getIsSingleEmvMessage() {
    // Returns the stored text; callers wanting a boolean must parse it themselves.
    // Boolean.parseBoolean returns true only for a case-insensitive "true", so a stored "1" parses
    // as false.
    return isSingleEmvMessage;
  }

  public void setIsSingleEmvMessage(String isSingleEmvMessage) {
    this.isSingleEmvMessage = isSingleEmvMessage;
  }


  /**
   * Stores whatever text is passed; no masking happens here, so the argument is exactly what
   * toString and Gson output will carry.
   */
  public TransactionData maskedCardNumber(String maskedCardNumber) {

    this.maskedCardNumber = maskedCardNumber;
    return this;
  }

   /**
   * 
   * @return maskedCardNumber
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getMaskedCardNumber() {
    return maskedCardNumber;
  }

  public void setMaskedCardNumber(String maskedCardNumber) {
    this.maskedCardNumber = maskedCardNumber;
  }


  public TransactionData issuerRequestStan(String issuerRequestStan) {

    this.issuerRequestStan = issuerRequestStan;
    return this;
  }

   /**
   * 
   * @return issuerRequestStan
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getIssuerRequestStan() {
    return issuerRequestStan;
  }

  public void setIssuerRequestStan(String issuerRequestStan) {
    this.issuerRequestStan = issuerRequestStan;
  }


  public TransactionData issuerRequestMessageReasonCode(String issuerRequestMessageReasonCode) {

    this.issuerRequestMessageReasonCode = issuerRequestMessageReasonCode;
    return this;
  }

   /**
   * 
   * @return issuerRequestMessageReasonCode
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getIssuerRequestMessageReasonCode() {
    return issuerRequestMessageReasonCode;
  }

  public void setIssuerRequestMessageReasonCode(String issuerRequestMessageReasonCode) {
    this.issuerRequestMessageReasonCode = issuerRequestMessageReasonCode;
  }


  public TransactionData issuerRequestTimestamp(String issuerRequestTimestamp) {

    this.issuerRequestTimestamp = issuerRequestTimestamp;
    return this;
  }

   /**
   * 
   * @return issuerRequestTimestamp
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getIssuerRequestTimestamp() {
    return issuerRequestTimestamp;
  }

  public void setIssuerRequestTimestamp(String issuerRequestTimestamp) {
    this.issuerRequestTimestamp = issuerRequestTimestamp;
  }


  public TransactionData issuerRequestProcessingCode(String issuerRequestProcessingCode) {

    this.issuerRequestProcessingCode = issuerRequestProcessingCode;
    return this;
  }

   /**
   * 
   * @return issuerRequestProcessingCode
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getIssuerRequestProcessingCode() {
    return issuerRequestProcessingCode;
  }

  public void setIssuerRequestProcessingCode(String issuerRequestProcessingCode) {
    this.issuerRequestProcessingCode = issuerRequestProcessingCode;
  }


  public TransactionData issuerRequestOriginalDataElement(String issuerRequestOriginalDataElement) {

    this.issuerRequestOriginalDataElement = issuerRequestOriginalDataElement;
    return this;
  }

   /**
   * 
   * @return issuerRequestOriginalDataElement
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getIssuerRequestOriginalDataElement() {
    return issuerRequestOriginalDataElement;
  }

  public void setIssuerRequestOriginalDataElement(String issuerRequestOriginalDataElement) {
    this.issuerRequestOriginalDataElement = issuerRequestOriginalDataElement;
  }


  public TransactionData issuerRequestAcquirerTid(String issuerRequestAcquirerTid) {

    this.issuerRequestAcquirerTid = issuerRequestAcquirerTid;
    return this;
  }

   /**
   * 
   * @return issuerRequestAcquirerTid
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getIssuerRequestAcquirerTid() {
    return issuerRequestAcquirerTid;
  }

  public void setIssuerRequestAcquirerTid(String issuerRequestAcquirerTid) {
    this.issuerRequestAcquirerTid = issuerRequestAcquirerTid;
  }


  public TransactionData issuerAcquirerInstitutionIdCode(String issuerAcquirerInstitutionIdCode) {

    this.issuerAcquirerInstitutionIdCode = issuerAcquirerInstitutionIdCode;
    return this;
  }

   /**
   * 
   * @return issuerAcquirerInstitutionIdCode
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getIssuerAcquirerInstitutionIdCode() {
    return issuerAcquirerInstitutionIdCode;
  }

  public void setIssuerAcquirerInstitutionIdCode(String issuerAcquirerInstitutionIdCode) {
    this.issuerAcquirerInstitutionIdCode = issuerAcquirerInstitutionIdCode;
  }


  public TransactionData issuerForwardingInstitutionIdCode(String issuerForwardingInstitutionIdCode) {

    this.issuerForwardingInstitutionIdCode = issuerForwardingInstitutionIdCode;
    return this;
  }

   /**
   * 
   * @return issuerForwardingInstitutionIdCode
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getIssuerForwardingInstitutionIdCode() {
    return issuerForwardingInstitutionIdCode;
  }

  public void setIssuerForwardingInstitutionIdCode(String issuerForwardingInstitutionIdCode) {
    this.issuerForwardingInstitutionIdCode = issuerForwardingInstitutionIdCode;
  }


  public TransactionData issuerResponseTimestamp(String issuerResponseTimestamp) {

    this.issuerResponseTimestamp = issuerResponseTimestamp;
    return this;
  }

   /**
   * 
   * @return issuerResponseTimestamp
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getIssuerResponseTimestamp() {
    return issuerResponseTimestamp;
  }

  public void setIssuerResponseTimestamp(String issuerResponseTimestamp) {
    this.issuerResponseTimestamp = issuerResponseTimestamp;
  }


  public TransactionData issuerResponseCode(String issuerResponseCode) {

    this.issuerResponseCode = issuerResponseCode;
    return this;
  }

   /**
   * 
   * @return issuerResponseCode
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getIssuerResponseCode() {
    return issuerResponseCode;
  }

  public void setIssuerResponseCode(String issuerResponseCode) {
    this.issuerResponseCode = issuerResponseCode;
  }


  public TransactionData issuerResponseOriginalDataElements(String issuerResponseOriginalDataElements) {

    this.issuerResponseOriginalDataElements = issuerResponseOriginalDataElements;
    return this;
  }

   /**
   * 
   * @return issuerResponseOriginalDataElements
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getIssuerResponseOriginalDataElements() {
    return issuerResponseOriginalDataElements;
  }

  public void setIssuerResponseOriginalDataElements(String issuerResponseOriginalDataElements) {
    this.issuerResponseOriginalDataElements = issuerResponseOriginalDataElements;
  }


  /**
   * Writes only the local field; issuerRequestStan is left as it was.
   */
  public TransactionData localRequestStan(String localRequestStan) {

    this.localRequestStan = localRequestStan;
    return this;
  }

   /**
   * 
   * @return localRequestStan
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getLocalRequestStan() {
    return localRequestStan;
  }

  public void setLocalRequestStan(String localRequestStan) {
    this.localRequestStan = localRequestStan;
  }


  public TransactionData localRequestMessageReasonCode(String localRequestMessageReasonCode) {

    this.localRequestMessageReasonCode = localRequestMessageReasonCode;
    return this;
  }

   /**
   * 
   * @return localRequestMessageReasonCode
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getLocalRequestMessageReasonCode() {
    return localRequestMessageReasonCode;
  }

  public void setLocalRequestMessageReasonCode(String localRequestMessageReasonCode) {
    this.localRequestMessageReasonCode = localRequestMessageReasonCode;
  }


  public TransactionData localRequestProcessingCode(String localRequestProcessingCode) {

    this.localRequestProcessingCode = localRequestProcessingCode;
    return this;
  }

   /**
   * 
   * @return localRequestProcessingCode
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getLocalRequestProcessingCode() {
    return localRequestProcessingCode;
  }

  public void setLocalRequestProcessingCode(String localRequestProcessingCode) {
    this.localRequestProcessingCode = localRequestProcessingCode;
  }


  public TransactionData localRequestOriginalDataElement(String localRequestOriginalDataElement) {

    this.localRequestOriginalDataElement = localRequestOriginalDataElement;
    return this;
  }

   /**
   * 
   * @return localRequestOriginalDataElement
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getLocalRequestOriginalDataElement() {
    return localRequestOriginalDataElement;
  }

  public void setLocalRequestOriginalDataElement(String localRequestOriginalDataElement) {
    this.localRequestOriginalDataElement = localRequestOriginalDataElement;
  }


  public TransactionData localRequestAcquirerTid(String localRequestAcquirerTid) {

    this.localRequestAcquirerTid = localRequestAcquirerTid;
    return this;
  }

   /**
   * 
   * @return localRequestAcquirerTid
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getLocalRequestAcquirerTid() {
    return localRequestAcquirerTid;
  }

  public void setLocalRequestAcquirerTid(String localRequestAcquirerTid) {
    this.localRequestAcquirerTid = localRequestAcquirerTid;
  }


  /**
   * Raw text like the other timestamps; no clock is read and no format is checked.
   */
  public TransactionData localResponseTimestamp(String localResponseTimestamp) {

    this.localResponseTimestamp = localResponseTimestamp;
    return this;
  }

   /**
   * 
   * @return localResponseTimestamp
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getLocalResponseTimestamp() {
    return localResponseTimestamp;
  }

  public void setLocalResponseTimestamp(String localResponseTimestamp) {
    this.localResponseTimestamp = localResponseTimestamp;
  }


  public TransactionData isvId(String isvId) {

    this.isvId = isvId;
    return this;
  }

   /**
   * 
   * @return isvId
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getIsvId() {
    return isvId;
  }

  public void setIsvId(String isvId) {
    this.isvId = isvId;
  }


  public TransactionData isvName(String isvName) {

    this.isvName = isvName;
    return this;
  }

   /**
   * 
   * @return isvName
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getIsvName() {
    return isvName;
  }

  public void setIsvName(String isvName) {
    this.isvName = isvName;
  }


  public TransactionData name(String name) {

    this.name = name;
    return this;
  }

   /**
   * 
   * @return name
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getName() {
    // Unrelated to Class.getName; it returns only the value of the name property.
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }


  public TransactionData type(String type) {

    this.type = type;
    return this;
  }

   /**
   * 
   * @return type
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }


  public TransactionData merchantExternalId(String merchantExternalId) {

    this.merchantExternalId = merchantExternalId;
    return this;
  }

  /**
   *
   * @return merchantExternalId
   **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getMerchantExternalId() {
    return merchantExternalId;
  }

  public void setMerchantExternalId(String merchantExternalId) {
    this.merchantExternalId = merchantExternalId;
  }


  public TransactionData issuerRetrievalReferenceNumber(String issuerRetrievalReferenceNumber) {

    this.issuerRetrievalReferenceNumber = issuerRetrievalReferenceNumber;
    return this;
  }

  /**
   *
   * @return issuerRetrievalReferenceNumber
   **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getIssuerRetrievalReferenceNumber() {
    return issuerRetrievalReferenceNumber;
  }

  public void setIssuerRetrievalReferenceNumber(String issuerRetrievalReferenceNumber) {
    this.issuerRetrievalReferenceNumber = issuerRetrievalReferenceNumber;
  }


  public TransactionData cardTokenProvider(String cardTokenProvider) {

    this.cardTokenProvider = cardTokenProvider;
    return this;
  }

  /**
   *
   * @return cardTokenProvider
   **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getCardTokenProvider() {
    return cardTokenProvider;
  }

  public void setCardTokenProvider(String cardTokenProvider) {
    this.cardTokenProvider = cardTokenProvider;
  }


  /**
   * Last property; its fluent method, getter and setter follow the same pattern as every other
   * one.
   */
  public TransactionData maskedCardToken(String maskedCardToken) {

    this.maskedCardToken = maskedCardToken;
    return this;
  }

  /**
   *
   * @return maskedCardToken
   **/
  @ApiModelProperty(value = "")
  @Nullable
  public String getMaskedCardToken() {
    return maskedCardToken;
  }

  public void setMaskedCardToken(String maskedCardToken) {
    this.maskedCardToken = maskedCardToken;
  }


  /**
   * Value equality across all 72 fields, each compared with Objects.equals. That call treats two
   * nulls as equal and otherwise calls the first value's equals.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    // Identity shortcut: the same instance is equal to itself without walking 72 fields.
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so a subclass instance and a plain TransactionData
    // never compare equal in either direction, which keeps equals symmetric. A null argument gives
    // false.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The cast cannot fail here because the two classes were just found identical.
    TransactionData transactionData = (TransactionData) o;
    // The && chain stops at the first differing field, in declaration order. BigDecimal fields
    // include scale, Strings compare case-sensitively, and referenceObject and coordinates use
    // their own equals.
    return Objects.equals(this.guid, transactionData.guid) &&
        Objects.equals(this.transactionId, transactionData.transactionId) &&
        Objects.equals(this.referenceObject, transactionData.referenceObject) &&
        Objects.equals(this.action, transactionData.action) &&
        Objects.equals(this.status, transactionData.status) &&
        Objects.equals(this.paymentScenario, transactionData.paymentScenario) &&
        Objects.equals(this.merchantId, transactionData.merchantId) &&
        Objects.equals(this.locationId, transactionData.locationId) &&
        Objects.equals(this.posId, transactionData.posId) &&
        Objects.equals(this.agreementNumber, transactionData.agreementNumber) &&
        Objects.equals(this.mcccode, transactionData.mcccode) &&
        Objects.equals(this.responseText, transactionData.responseText) &&
        Objects.equals(this.approvalCode, transactionData.approvalCode) &&
        Objects.equals(this.currCode, transactionData.currCode) &&
        Objects.equals(this.amount, transactionData.amount) &&
        Objects.equals(this.posDataCode, transactionData.posDataCode) &&
        Objects.equals(this.batchNum, transactionData.batchNum) &&
        Objects.equals(this.transNum, transactionData.transNum) &&
        Objects.equals(this.additonalResponseData, transactionData.additonalResponseData) &&
        Objects.equals(this.customerReference, transactionData.customerReference) &&
        Objects.equals(this.protocolName, transactionData.protocolName) &&
        Objects.equals(this.protocolLookupName, transactionData.protocolLookupName) &&
        Objects.equals(this.routeName, transactionData.routeName) &&
        Objects.equals(this.terminalDateTime, transactionData.terminalDateTime) &&
        Objects.equals(this.serverDateTime, transactionData.serverDateTime) &&
        Objects.equals(this.timeZone, transactionData.timeZone) &&
        Objects.equals(this.cardTypeId, transactionData.cardTypeId) &&
        Objects.equals(this.terminalSerialNumber, transactionData.terminalSerialNumber) &&
        Objects.equals(this.deviceType, transactionData.deviceType) &&
        Objects.equals(this.acquirerTid, transactionData.acquirerTid) &&
        Objects.equals(this.posNumber, transactionData.posNumber) &&
        Objects.equals(this.locationNumber, transactionData.locationNumber) &&
        Objects.equals(this.merchantName, transactionData.merchantName) &&
        Objects.equals(this.locationName, transactionData.locationName) &&
        Objects.equals(this.locationStreet, transactionData.locationStreet) &&
        Objects.equals(this.locationZipCode, transactionData.locationZipCode) &&
        Objects.equals(this.locationCity, transactionData.locationCity) &&
        Objects.equals(this.locationCountryA2, transactionData.locationCountryA2) &&
        Objects.equals(this.country, transactionData.country) &&
        Objects.equals(this.state, transactionData.state) &&
        Objects.equals(this.coordinates, transactionData.coordinates) &&
        Objects.equals(this.terminalLanguage, transactionData.terminalLanguage) &&
        Objects.equals(this.partnerId, transactionData.partnerId) &&
        Objects.equals(this.tipAmount, transactionData.tipAmount) &&
        Objects.equals(this.paymentCode, transactionData.paymentCode) &&
        Objects.equals(this.isSingleEmvMessage, transactionData.isSingleEmvMessage) &&
        Objects.equals(this.maskedCardNumber, transactionData.maskedCardNumber) &&
        Objects.equals(this.issuerRequestStan, transactionData.issuerRequestStan) &&
        Objects.equals(this.issuerRequestMessageReasonCode, transactionData.issuerRequestMessageReasonCode) &&
        Objects.equals(this.issuerRequestTimestamp, transactionData.issuerRequestTimestamp) &&
        Objects.equals(this.issuerRequestProcessingCode, transactionData.issuerRequestProcessingCode) &&
        Objects.equals(this.issuerRequestOriginalDataElement, transactionData.issuerRequestOriginalDataElement) &&
        Objects.equals(this.issuerRequestAcquirerTid, transactionData.issuerRequestAcquirerTid) &&
        Objects.equals(this.issuerAcquirerInstitutionIdCode, transactionData.issuerAcquirerInstitutionIdCode) &&
        Objects.equals(this.issuerForwardingInstitutionIdCode, transactionData.issuerForwardingInstitutionIdCode) &&
        Objects.equals(this.issuerResponseTimestamp, transactionData.issuerResponseTimestamp) &&
        Objects.equals(this.issuerResponseCode, transactionData.issuerResponseCode) &&
        Objects.equals(this.issuerResponseOriginalDataElements, transactionData.issuerResponseOriginalDataElements) &&
        Objects.equals(this.localRequestStan, transactionData.localRequestStan) &&
        Objects.equals(this.localRequestMessageReasonCode, transactionData.localRequestMessageReasonCode) &&
        Objects.equals(this.localRequestProcessingCode, transactionData.localRequestProcessingCode) &&
        Objects.equals(this.localRequestOriginalDataElement, transactionData.localRequestOriginalDataElement) &&
        Objects.equals(this.localRequestAcquirerTid, transactionData.localRequestAcquirerTid) &&
        Objects.equals(this.localResponseTimestamp, transactionData.localResponseTimestamp) &&
        Objects.equals(this.isvId, transactionData.isvId) &&
        Objects.equals(this.isvName, transactionData.isvName) &&
        Objects.equals(this.name, transactionData.name) &&
        Objects.equals(this.type, transactionData.type) &&
        Objects.equals(this.merchantExternalId, transactionData.merchantExternalId) &&
        Objects.equals(this.issuerRetrievalReferenceNumber, transactionData.issuerRetrievalReferenceNumber) &&
        Objects.equals(this.cardTokenProvider, transactionData.cardTokenProvider) &&
        Objects.equals(this.maskedCardToken, transactionData.maskedCardToken);
  }

  /**
   * Hashes the same 72 fields that equals compares, so equal records give equal hashes as the
   * equals contract requires. A property added to one method must be added to the other.
   */
  @Override
  public int hashCode() {
    // Objects.hash boxes the arguments into an array and folds them as 31*h plus each element's
    // hash, starting from 1, with null counting as 0. For a single argument "a" that gives 31*1 +
    // 97 = 128. Every setter changes the result, so a record must not be modified while it is a
    // key in a HashMap or an element of a HashSet.
    return Objects.hash(guid, transactionId, referenceObject, action, status, paymentScenario, merchantId, locationId, posId, agreementNumber, mcccode, responseText, approvalCode, currCode, amount, posDataCode, batchNum, transNum, additonalResponseData, customerReference, protocolName, protocolLookupName, routeName, terminalDateTime, serverDateTime, timeZone, cardTypeId, terminalSerialNumber, deviceType, acquirerTid, posNumber, locationNumber, merchantName, locationName, locationStreet, locationZipCode, locationCity, locationCountryA2, country, state, coordinates, terminalLanguage, partnerId, tipAmount, paymentCode, isSingleEmvMessage, maskedCardNumber, issuerRequestStan, issuerRequestMessageReasonCode, issuerRequestTimestamp, issuerRequestProcessingCode, issuerRequestOriginalDataElement, issuerRequestAcquirerTid, issuerAcquirerInstitutionIdCode, issuerForwardingInstitutionIdCode, issuerResponseTimestamp, issuerResponseCode, issuerResponseOriginalDataElements, localRequestStan, localRequestMessageReasonCode, localRequestProcessingCode, localRequestOriginalDataElement, localRequestAcquirerTid, localResponseTimestamp, isvId, isvName, name, type, merchantExternalId, issuerRetrievalReferenceNumber, cardTokenProvider, maskedCardToken);
  }


  /**
   * Builds a multi-line dump: a header line, then one "name: value" line per field in declaration
   * order indented four spaces, then a closing brace. Unset fields show as the word null.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // The closing brace appended at the end has no newline after it, so the text ends on "}".
    sb.append("class TransactionData {\n");
    
    // Labels are the Java field names, not the JSON keys, so transactionId appears below under
    // that name rather than transaction_id. Every value goes through toIndentedString so nested
    // multi-line text stays aligned.
    sb.append("    guid: ").append(toIndentedString(guid)).append("\n");
    sb.append("    transactionId: ").append(toIndentedString(transactionId)).append("\n");
    // Printed through ReferenceObject's own toString; any lines after its first get four extra
    // spaces.
    sb.append("    referenceObject: ").append(toIndentedString(referenceObject)).append("\n");
    sb.append("    action: ").append(toIndentedString(action)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    paymentScenario: ").append(toIndentedString(paymentScenario)).append("\n");
    sb.append("    merchantId: ").append(toIndentedString(merchantId)).append("\n");
    sb.append("    locationId: ").append(toIndentedString(locationId)).append("\n");
    sb.append("    posId: ").append(toIndentedString(posId)).append("\n");
    sb.append("    agreementNumber: ").append(toIndentedString(agreementNumber)).append("\n");
    sb.append("    mcccode: ").append(toIndentedString(mcccode)).append("\n");
    sb.append("    responseText: ").append(toIndentedString(responseText)).append("\n");
    sb.append("    approvalCode: ").append(toIndentedString(approvalCode)).append("\n");
    sb.append("    currCode: ").append(toIndentedString(currCode)).append("\n");
    // Uses BigDecimal.toString, which can use exponent notation: an amount parsed from 1E+3 prints
    // as 1E+3, not 1000.
    sb.append("    amount: ").append(toIndentedString(amount)).append("\n");
    sb.append("    posDataCode: ").append(toIndentedString(posDataCode)).append("\n");
    sb.append("    batchNum: ").append(toIndentedString(batchNum)).append("\n");
    sb.append("    transNum: ").append(toIndentedString(transNum)).append("\n");
    sb.append("    additonalResponseData: ").append(toIndentedString(additonalResponseData)).append("\n");
    sb.append("    customerReference: ").append(toIndentedString(customerReference)).append("\n");
    sb.append("    protocolName: ").append(toIndentedString(protocolName)).append("\n");
    sb.append("    protocolLookupName: ").append(toIndentedString(protocolLookupName)).append("\n");
    sb.append("    routeName: ").append(toIndentedString(routeName)).append("\n");
    sb.append("    terminalDateTime: ").append(toIndentedString(terminalDateTime)).append("\n");
    sb.append("    serverDateTime: ").append(toIndentedString(serverDateTime)).append("\n");
    sb.append("    timeZone: ").append(toIndentedString(timeZone)).append("\n");
    sb.append("    cardTypeId: ").append(toIndentedString(cardTypeId)).append("\n");
    sb.append("    terminalSerialNumber: ").append(toIndentedString(terminalSerialNumber)).append("\n");
    sb.append("    deviceType: ").append(toIndentedString(deviceType)).append("\n");
    sb.append("    acquirerTid: ").append(toIndentedString(acquirerTid)).append("\n");
    sb.append("    posNumber: ").append(toIndentedString(posNumber)).append("\n");
    sb.append("    locationNumber: ").append(toIndentedString(locationNumber)).append("\n");
    sb.append("    merchantName: ").append(toIndentedString(merchantName)).append("\n");
    sb.append("    locationName: ").append(toIndentedString(locationName)).append("\n");
    sb.append("    locationStreet: ").append(toIndentedString(locationStreet)).append("\n");
    sb.append("    locationZipCode: ").append(toIndentedString(locationZipCode)).append("\n");
    sb.append("    locationCity: ").append(toIndentedString(locationCity)).append("\n");
    sb.append("    locationCountryA2: ").append(toIndentedString(locationCountryA2)).append("\n");
    sb.append("    country: ").append(toIndentedString(country)).append("\n");
    sb.append("    state: ").append(toIndentedString(state)).append("\n");
    // Same nesting treatment as referenceObject.
    sb.append("    coordinates: ").append(toIndentedString(coordinates)).append("\n");
    sb.append("    terminalLanguage: ").append(toIndentedString(terminalLanguage)).append("\n");
    sb.append("    partnerId: ").append(toIndentedString(partnerId)).append("\n");
    sb.append("    tipAmount: ").append(toIndentedString(tipAmount)).append("\n");
    sb.append("    paymentCode: ").append(toIndentedString(paymentCode)).append("\n");
    sb.append("    isSingleEmvMessage: ").append(toIndentedString(isSingleEmvMessage)).append("\n");
    // The card number and, further down, the masked card token are printed in full as stored, so
    // any log of this output holds them.
    sb.append("    maskedCardNumber: ").append(toIndentedString(maskedCardNumber)).append("\n");
    sb.append("    issuerRequestStan: ").append(toIndentedString(issuerRequestStan)).append("\n");
    sb.append("    issuerRequestMessageReasonCode: ").append(toIndentedString(issuerRequestMessageReasonCode)).append("\n");
    sb.append("    issuerRequestTimestamp: ").append(toIndentedString(issuerRequestTimestamp)).append("\n");
    sb.append("    issuerRequestProcessingCode: ").append(toIndentedString(issuerRequestProcessingCode)).append("\n");
    sb.append("    issuerRequestOriginalDataElement: ").append(toIndentedString(issuerRequestOriginalDataElement)).append("\n");
    sb.append("    issuerRequestAcquirerTid: ").append(toIndentedString(issuerRequestAcquirerTid)).append("\n");
    sb.append("    issuerAcquirerInstitutionIdCode: ").append(toIndentedString(issuerAcquirerInstitutionIdCode)).append("\n");
    sb.append("    issuerForwardingInstitutionIdCode: ").append(toIndentedString(issuerForwardingInstitutionIdCode)).append("\n");
    sb.append("    issuerResponseTimestamp: ").append(toIndentedString(issuerResponseTimestamp)).append("\n");
    sb.append("    issuerResponseCode: ").append(toIndentedString(issuerResponseCode)).append("\n");
    sb.append("    issuerResponseOriginalDataElements: ").append(toIndentedString(issuerResponseOriginalDataElements)).append("\n");
    sb.append("    localRequestStan: ").append(toIndentedString(localRequestStan)).append("\n");
    sb.append("    localRequestMessageReasonCode: ").append(toIndentedString(localRequestMessageReasonCode)).append("\n");
    sb.append("    localRequestProcessingCode: ").append(toIndentedString(localRequestProcessingCode)).append("\n");
    sb.append("    localRequestOriginalDataElement: ").append(toIndentedString(localRequestOriginalDataElement)).append("\n");
    sb.append("    localRequestAcquirerTid: ").append(toIndentedString(localRequestAcquirerTid)).append("\n");
    sb.append("    localResponseTimestamp: ").append(toIndentedString(localResponseTimestamp)).append("\n");
    sb.append("    isvId: ").append(toIndentedString(isvId)).append("\n");
    sb.append("    isvName: ").append(toIndentedString(isvName)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    merchantExternalId: ").append(toIndentedString(merchantExternalId)).append("\n");
    sb.append("    issuerRetrievalReferenceNumber: ").append(toIndentedString(issuerRetrievalReferenceNumber)).append("\n");
    sb.append("    cardTokenProvider: ").append(toIndentedString(cardTokenProvider)).append("\n");
    sb.append("    maskedCardToken: ").append(toIndentedString(maskedCardToken)).append("\n");
    sb.append("}");
    // Rebuilt on every call; nothing is cached.
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Checked first so an unset field prints as the literal null instead of throwing when toString
    // is called on it.
    if (o == null) {
      return "null";
    }
    // Only LF is replaced: "a\nb" becomes "a\n    b", so the second line starts in the same column
    // as the four-space-indented label. A CRLF pair keeps its CR before the inserted spaces, and
    // text without a newline comes back unchanged.
    return o.toString().replace("\n", "\n    ");
  }

  public static final String SERIALIZED_NAME_GUID = "guid";
  /**
   * Outgoing JSON from Gson also carries this snake_case key, so consumers of serialized records
   * see transaction_id while toString shows transactionId.
   */
  public static final String SERIALIZED_NAME_TRANSACTION_ID = "transaction_id";
  public static final String SERIALIZED_NAME_REFERENCE_OBJECT = "referenceObject";
  public static final String SERIALIZED_NAME_ACTION = "action";
  public static final String SERIALIZED_NAME_STATUS = "status";
  public static final String SERIALIZED_NAME_PAYMENT_SCENARIO = "paymentScenario";
  public static final String SERIALIZED_NAME_MERCHANT_ID = "merchantId";
  public static final String SERIALIZED_NAME_LOCATION_ID = "locationId";
  public static final String SERIALIZED_NAME_POS_ID = "posId";
  public static final String SERIALIZED_NAME_AGREEMENT_NUMBER = "agreementNumber";
  public static final String SERIALIZED_NAME_MCCCODE = "mcccode";
  public static final String SERIALIZED_NAME_RESPONSE_TEXT = "responseText";
  public static final String SERIALIZED_NAME_APPROVAL_CODE = "approvalCode";
  public static final String SERIALIZED_NAME_CURR_CODE = "currCode";
  public static final String SERIALIZED_NAME_AMOUNT = "amount";
  public static final String SERIALIZED_NAME_POS_DATA_CODE = "posDataCode";
  public static final String SERIALIZED_NAME_BATCH_NUM = "batchNum";
  public static final String SERIALIZED_NAME_TRANS_NUM = "transNum";
  public static final String SERIALIZED_NAME_ADDITONAL_RESPONSE_DATA = "additonalResponseData";
  public static final String SERIALIZED_NAME_CUSTOMER_REFERENCE = "customerReference";
  public static final String SERIALIZED_NAME_PROTOCOL_NAME = "protocolName";
  public static final String SERIALIZED_NAME_PROTOCOL_LOOKUP_NAME = "protocolLookupName";
  public static final String SERIALIZED_NAME_ROUTE_NAME = "routeName";
  public static final String SERIALIZED_NAME_TERMINAL_DATE_TIME = "terminalDateTime";
  public static final String SERIALIZED_NAME_SERVER_DATE_TIME = "serverDateTime";
  public static final String SERIALIZED_NAME_TIME_ZONE = "timeZone";
  public static final String SERIALIZED_NAME_CARD_TYPE_ID = "cardTypeId";
  public static final String SERIALIZED_NAME_TERMINAL_SERIAL_NUMBER = "terminalSerialNumber";
  public static final String SERIALIZED_NAME_DEVICE_TYPE = "deviceType";
  public static final String SERIALIZED_NAME_ACQUIRER_TID = "acquirerTid";
  public static final String SERIALIZED_NAME_POS_NUMBER = "posNumber";
  public static final String SERIALIZED_NAME_LOCATION_NUMBER = "locationNumber";
  public static final String SERIALIZED_NAME_MERCHANT_NAME = "merchantName";
  public static final String SERIALIZED_NAME_LOCATION_NAME = "locationName";
  public static final String SERIALIZED_NAME_LOCATION_STREET = "locationStreet";
  public static final String SERIALIZED_NAME_LOCATION_ZIP_CODE = "locationZipCode";
  public static final String SERIALIZED_NAME_LOCATION_CITY = "locationCity";
  public static final String SERIALIZED_NAME_LOCATION_COUNTRY_A2 = "locationCountryA2";
  public static final String SERIALIZED_NAME_COUNTRY = "country";
  public static final String SERIALIZED_NAME_STATE = "state";
  public static final String SERIALIZED_NAME_COORDINATES = "coordinates";
  public static final String SERIALIZED_NAME_TERMINAL_LANGUAGE = "terminalLanguage";
  public static final String SERIALIZED_NAME_PARTNER_ID = "partnerId";
  public static final String SERIALIZED_NAME_TIP_AMOUNT = "tipAmount";
  public static final String SERIALIZED_NAME_PAYMENT_CODE = "paymentCode";
  public static final String SERIALIZED_NAME_IS_SINGLE_EMV_MESSAGE = "isSingleEmvMessage";
  public static final String SERIALIZED_NAME_MASKED_CARD_NUMBER = "maskedCardNumber";
  public static final String SERIALIZED_NAME_ISSUER_REQUEST_STAN = "issuerRequestStan";
  public static final String SERIALIZED_NAME_ISSUER_REQUEST_MESSAGE_REASON_CODE = "issuerRequestMessageReasonCode";
  public static final String SERIALIZED_NAME_ISSUER_REQUEST_TIMESTAMP = "issuerRequestTimestamp";
  public static final String SERIALIZED_NAME_ISSUER_REQUEST_PROCESSING_CODE = "issuerRequestProcessingCode";
  public static final String SERIALIZED_NAME_ISSUER_REQUEST_ORIGINAL_DATA_ELEMENT = "issuerRequestOriginalDataElement";
  public static final String SERIALIZED_NAME_ISSUER_REQUEST_ACQUIRER_TID = "issuerRequestAcquirerTid";
  public static final String SERIALIZED_NAME_ISSUER_ACQUIRER_INSTITUTION_ID_CODE = "issuerAcquirerInstitutionIdCode";
  public static final String SERIALIZED_NAME_ISSUER_FORWARDING_INSTITUTION_ID_CODE = "issuerForwardingInstitutionIdCode";
  public static final String SERIALIZED_NAME_ISSUER_RESPONSE_TIMESTAMP = "issuerResponseTimestamp";
  public static final String SERIALIZED_NAME_ISSUER_RESPONSE_CODE = "issuerResponseCode";
  public static final String SERIALIZED_NAME_ISSUER_RESPONSE_ORIGINAL_DATA_ELEMENTS = "issuerResponseOriginalDataElements";
  public static final String SERIALIZED_NAME_LOCAL_REQUEST_STAN = "localRequestStan";
  public static final String SERIALIZED_NAME_LOCAL_REQUEST_MESSAGE_REASON_CODE = "localRequestMessageReasonCode";
  public static final String SERIALIZED_NAME_LOCAL_REQUEST_PROCESSING_CODE = "localRequestProcessingCode";
  public static final String SERIALIZED_NAME_LOCAL_REQUEST_ORIGINAL_DATA_ELEMENT = "localRequestOriginalDataElement";
  public static final String SERIALIZED_NAME_LOCAL_REQUEST_ACQUIRER_TID = "localRequestAcquirerTid";
  public static final String SERIALIZED_NAME_LOCAL_RESPONSE_TIMESTAMP = "localResponseTimestamp";
  public static final String SERIALIZED_NAME_ISV_ID = "isvId";
  public static final String SERIALIZED_NAME_ISV_NAME = "isvName";
  /**
   * name and type are short generic keys. Gson matches whole keys of this object only, so these
   * fields pick up top-level keys, not same-named keys inside referenceObject or coordinates.
   */
  public static final String SERIALIZED_NAME_NAME = "name";
  public static final String SERIALIZED_NAME_TYPE = "type";
  public static final String SERIALIZED_NAME_MERCHANT_EXTERNAL_ID = "merchantExternalId";
  public static final String SERIALIZED_NAME_ISSUER_RETRIEVAL_REFERENCE_NUMBER = "issuerRetrievalReferenceNumber";
  public static final String SERIALIZED_NAME_CARD_TOKEN_PROVIDER = "cardTokenProvider";
  /**
   * The block lists keys in field order, the same order that equals, hashCode and toString use,
   * which makes a missing entry easy to spot when comparing them side by side.
   */
  public static final String SERIALIZED_NAME_MASKED_CARD_TOKEN = "maskedCardToken";

}
