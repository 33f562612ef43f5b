/*
 * Carries one operation request for a payment device: the operation kind, the target device's
 * serial number and model, amount and currency, references for matching and callbacks, and
 * optional nested tip settings, merchant credentials and bypass options. Instances are built
 * either by chaining the fluent methods, each of which assigns one field and returns this, or
 * through plain setters, and Gson maps them to and from JSON by the SERIALIZED_NAME keys. Only
 * operation, serial number and terminal type are marked required in the API annotations, and
 * nothing here enforces that. equals, hashCode and toString each cover all fifteen fields.
 */
package com.braberix.api.cloud.operations.model;

import com.google.gson.annotations.SerializedName;
import com.braberix.api.shared.agreements.Credential;
import com.braberix.api.shared.options.BypassOptions;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Information used to request a certain type of operation
 */
@ApiModel(description = "Information used to request a certain type of operation")
public class TransactionRequest {
  /**
   * The SERIALIZED_NAME constants fix the JSON key for each field; most are camelCase, but serial
   * number and terminal type use snake_case keys, so leaving the constants unchanged is what keeps
   * the wire format stable when Java fields are renamed.
   */
  public static final String SERIALIZED_NAME_TOKEN = "token";
  @SerializedName(SERIALIZED_NAME_TOKEN)
  private String token;

  public static final String SERIALIZED_NAME_VERSION = "version";
  @SerializedName(SERIALIZED_NAME_VERSION)
  private String version;

  public static final String SERIALIZED_NAME_OPERATION = "operation";
  /**
   * Serialized through TransactionType's own adapter, so the JSON carries the camelCase operation
   * string, not the constant name.
   */
  @SerializedName(SERIALIZED_NAME_OPERATION)
  private TransactionType operation;

  public static final String SERIALIZED_NAME_CUSTOMER_REFERENCE = "customerReference";
  @SerializedName(SERIALIZED_NAME_CUSTOMER_REFERENCE)
  private String customerReference;

  public static final String SERIALIZED_NAME_UUID = "uuid";
  @SerializedName(SERIALIZED_NAME_UUID)
  private String uuid;

  public static final String SERIALIZED_NAME_CALLBACK_URL = "callbackUrl";
  @SerializedName(SERIALIZED_NAME_CALLBACK_URL)
  private String callbackUrl;

  public static final String SERIALIZED_NAME_SERIAL_NUMBER = "serial_number";
  @SerializedName(SERIALIZED_NAME_SERIAL_NUMBER)
  private String serialNumber;

  public static final String SERIALIZED_NAME_TERMINAL_TYPE = "terminal_type";
  @SerializedName(SERIALIZED_NAME_TERMINAL_TYPE)
  private String terminalType;

  public static final String SERIALIZED_NAME_ORIGINAL_TRANSACTION_ID = "originalTransactionId";
  @SerializedName(SERIALIZED_NAME_ORIGINAL_TRANSACTION_ID)
  private String originalTransactionId;

  public static final String SERIALIZED_NAME_AMOUNT = "amount";
  @SerializedName(SERIALIZED_NAME_AMOUNT)
  private String amount;

  public static final String SERIALIZED_NAME_CURRENCY = "currency";
  @SerializedName(SERIALIZED_NAME_CURRENCY)
  private String currency;

  public static final String SERIALIZED_NAME_RECEIPT = "receipt";
  @SerializedName(SERIALIZED_NAME_RECEIPT)
  private String receipt;

  public static final String SERIALIZED_NAME_TIP_CONFIGURATION = "tipConfiguration";
  /**
   * Left null unless set, so a request carries no tip settings by default; when present it is
   * written as a nested object under TipConfiguration's own keys.
   */
  @SerializedName(SERIALIZED_NAME_TIP_CONFIGURATION)
  private TipConfiguration tipConfiguration;

  public static final String SERIALIZED_NAME_MERCHANT_AUTH = "merchantAuth";
  /**
   * Starts as null rather than an empty list, so getMerchantAuth may return null and callers must
   * check before iterating; addMerchantAuthItem creates the list on first use.
   */
  @SerializedName(SERIALIZED_NAME_MERCHANT_AUTH)
  private List<Credential> merchantAuth = null;

  public static final String SERIALIZED_NAME_BYPASS_OPTIONS = "bypassOptions";
  @SerializedName(SERIALIZED_NAME_BYPASS_OPTIONS)
  private BypassOptions bypassOptions;

  public TransactionRequest token(String token) {
    
    this.token = token;
    return this;
  }

   /**
   * Token to authenticate the callbackUrl endpoint when serving the response.
   * @return token
  **/
  @ApiModelProperty(example = "fkJHB3KKAJB234KASDJH", value = "Token to authenticate the callbackUrl endpoint when serving the response.")
  @Nullable
  public String getToken() {
    return token;
  }


  public void setToken(String token) {
    this.token = token;
  }


  public TransactionRequest version(String version) {
    
    this.version = version;
    return this;
  }

   /**
   * Version of the operation request schema
   * @return version
  **/
  @ApiModelProperty(example = "2.0.0", value = "Version of the operation request schema")
  @Nullable
  public String getVersion() {
    return version;
  }


  public void setVersion(String version) {
    this.version = version;
  }


  /**
   * No null check here; the required flag on the getter's annotation documents the field but does
   * not enforce it.
   */
  public TransactionRequest operation(TransactionType operation) {
    
    this.operation = operation;
    return this;
  }

   /**
   * Get operation
   * @return operation
  **/
  @ApiModelProperty(required = true, value = "")
  public TransactionType getOperation() {
    return operation;
  }


  public void setOperation(TransactionType operation) {
    this.operation = operation;
  }


  public TransactionRequest customerReference(String customerReference) {
    
    this.customerReference = customerReference;
    return this;
  }

   /**
   * Transaction identifier provided by the integrator
   * @return customerReference
  **/
  @ApiModelProperty(example = "operation6574", value = "Transaction identifier provided by the integrator")
  @Nullable
  public String getCustomerReference() {
    return customerReference;
  }


  public void setCustomerReference(String customerReference) {
    this.customerReference = customerReference;
  }


  /**
   * Any string is accepted; nothing here checks its format.
   */
  public TransactionRequest uuid(String uuid) {
    
    this.uuid = uuid;
    return this;
  }

   /**
   * ID to identify and relate pusher events to financial request
   * @return uuid
  **/
  @ApiModelProperty(example = "154789", value = "ID to identify and relate pusher events to financial request")
  @Nullable
  public String getUuid() {
    return uuid;
  }


  public void setUuid(String uuid) {
    this.uuid = uuid;
  }


  public TransactionRequest callbackUrl(String callbackUrl) {
    
    this.callbackUrl = callbackUrl;
    return this;
  }

   /**
   * ID to identify and relate pusher events to financial request
   * @return callbackUrl
  **/
  @ApiModelProperty(example = "154789", value = "ID to identify and relate pusher events to financial request")
  @Nullable
  public String getCallbackUrl() {
    return callbackUrl;
  }


  public void setCallbackUrl(String callbackUrl) {
    this.callbackUrl = callbackUrl;
  }


  /**
   * Required in the API description along with terminalType, but assignable to null here like
   * every other field.
   */
  public TransactionRequest serialNumber(String serialNumber) {
    
    this.serialNumber = serialNumber;
    return this;
  }

   /**
   * The serial number of the device
   * @return serialNumber
  **/
  @ApiModelProperty(example = "0821032397", required = true, value = "The serial number of the device")
  public String getSerialNumber() {
    return serialNumber;
  }


  public void setSerialNumber(String serialNumber) {
    this.serialNumber = serialNumber;
  }


  public TransactionRequest terminalType(String terminalType) {
    
    this.terminalType = terminalType;
    return this;
  }

   /**
   * The device model
   * @return terminalType
  **/
  @ApiModelProperty(example = "PAXA920", required = true, value = "The device model")
  public String getTerminalType() {
    return terminalType;
  }


  public void setTerminalType(String terminalType) {
    this.terminalType = terminalType;
  }


  /**
   * Stored as a plain string; nothing here ties it to the chosen operation or checks that it is
   * set for an operation that needs it.
   */
  public TransactionRequest originalTransactionId(String originalTransactionId) {
    
    this.originalTransactionId = originalTransactionId;
    return this;
  }

   /**
   * The transaction id of the original transaction. To cancel the action performed by a previous transaction
   * @return originalTransactionId
  **/
  @ApiModelProperty(value = "The transaction id of the original transaction. To cancel the action performed by a previous transaction")
  @Nullable
  public String getOriginalTransactionId() {
    return originalTransactionId;
  }


  public void setOriginalTransactionId(String originalTransactionId) {
    this.originalTransactionId = originalTransactionId;
  }


  /**
   * Kept as a String and never parsed here, so a value such as "1000" is passed through exactly as
   * given with no check that it is numeric.
   */
  public TransactionRequest amount(String amount) {
    
    this.amount = amount;
    return this;
  }

   /**
   * Amount of funds to charge - in the minor unit of currency (f.ex. 1000 is 10.00 GBP).
   * @return amount
  **/
  @ApiModelProperty(value = "Amount of funds to charge - in the minor unit of currency (f.ex. 1000 is 10.00 GBP).")
  @Nullable
  public String getAmount() {
    return amount;
  }


  public void setAmount(String amount) {
    this.amount = amount;
  }


  public TransactionRequest currency(String currency) {
    
    this.currency = currency;
    return this;
  }

   /**
   * Currency of the charge.
   * @return currency
  **/
  @ApiModelProperty(value = "Currency of the charge.")
  @Nullable
  public String getCurrency() {
    return currency;
  }


  public void setCurrency(String currency) {
    this.currency = currency;
  }


  public TransactionRequest receipt(String receipt) {
    
    this.receipt = receipt;
    return this;
  }

   /**
   * The receipt to be printed in the reader or the url to get it from s3 bucket
   * @return receipt
  **/
  @ApiModelProperty(value = "The receipt to be printed in the reader or the url to get it from s3 bucket")
  @Nullable
  public String getReceipt() {
    return receipt;
  }


  public void setReceipt(String receipt) {
    this.receipt = receipt;
  }


  /**
   * Stores the reference, not a copy, so later changes to the TipConfiguration object show up in
   * this request.
   */
  public TransactionRequest tipConfiguration(TipConfiguration tipConfiguration) {
    
    this.tipConfiguration = tipConfiguration;
    return this;
  }

   /**
   * Get tipConfiguration
   * @return tipConfiguration
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public TipConfiguration getTipConfiguration() {
    return tipConfiguration;
  }


  public void setTipConfiguration(TipConfiguration tipConfiguration) {
    this.tipConfiguration = tipConfiguration;
  }


  /**
   * Stores the caller's list itself, so later calls to addMerchantAuthItem modify that list in
   * place; passing null returns to the unset state that the add method handles.
   */
  public TransactionRequest merchantAuth(List<Credential> merchantAuth) {
    
    this.merchantAuth = merchantAuth;
    return this;
  }

  /**
   * Creates an ArrayList on first use, so addMerchantAuthItem(a).addMerchantAuthItem(b) on a fresh
   * request yields a two-element list; a list supplied earlier must be mutable, since items are
   * appended to it directly.
   */
  public TransactionRequest addMerchantAuthItem(Credential merchantAuthItem) {
    if (this.merchantAuth == null) {
      this.merchantAuth = new ArrayList<>();
    }
    this.merchantAuth.add(merchantAuthItem);
    return this;
  }

   /**
   * Get merchantAuth
   * @return merchantAuth
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public List<Credential> getMerchantAuth() {
    return merchantAuth;
  }


  public void setMerchantAuth(List<Credential> merchantAuth) {
    this.merchantAuth = merchantAuth;
  }


  /**
   * Left null unless set; when present it is serialized under the bypassOptions key.
   */
  public TransactionRequest bypassOptions(BypassOptions bypassOptions) {
    
    this.bypassOptions = bypassOptions;
    return this;
  }

   /**
   * Get bypassOptions
   * @return bypassOptions
  **/
  @ApiModelProperty(value = "")
  @Nullable
  public BypassOptions getBypassOptions() {
    return bypassOptions;
  }


  public void setBypassOptions(BypassOptions bypassOptions) {
    this.bypassOptions = bypassOptions;
  }



  /**
   * Equality requires the exact same class and all fifteen fields equal; nested tip settings
   * compare through TipConfiguration.equals, and credentials and bypass options through their own
   * equals methods. A null merchantAuth and an empty list are not equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TransactionRequest transactionRequest = (TransactionRequest) o;
    return Objects.equals(this.token, transactionRequest.token) &&
        Objects.equals(this.version, transactionRequest.version) &&
        Objects.equals(this.operation, transactionRequest.operation) &&
        Objects.equals(this.customerReference, transactionRequest.customerReference) &&
        Objects.equals(this.uuid, transactionRequest.uuid) &&
        Objects.equals(this.callbackUrl, transactionRequest.callbackUrl) &&
        Objects.equals(this.serialNumber, transactionRequest.serialNumber) &&
        Objects.equals(this.terminalType, transactionRequest.terminalType) &&
        Objects.equals(this.originalTransactionId, transactionRequest.originalTransactionId) &&
        Objects.equals(this.amount, transactionRequest.amount) &&
        Objects.equals(this.currency, transactionRequest.currency) &&
        Objects.equals(this.receipt, transactionRequest.receipt) &&
        Objects.equals(this.tipConfiguration, transactionRequest.tipConfiguration) &&
        Objects.equals(this.merchantAuth, transactionRequest.merchantAuth) &&
        Objects.equals(this.bypassOptions, transactionRequest.bypassOptions);
  }

  @Override
  public int hashCode() {
    // Hashes the same set of fields as equals, keeping the two consistent; changing any field
    // after the request is used as a map key changes its hash.
    return Objects.hash(token, version, operation, customerReference, uuid, callbackUrl, serialNumber, terminalType, originalTransactionId, amount, currency, receipt, tipConfiguration, merchantAuth, bypassOptions);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TransactionRequest {\n");
    
    // Prints every field on its own indented line in declaration order, the token and credentials
    // included as their own text.
    sb.append("    token: ").append(toIndentedString(token)).append("\n");
    sb.append("    version: ").append(toIndentedString(version)).append("\n");
    // operation prints via TransactionType.toString, so a sale shows as "sale".
    sb.append("    operation: ").append(toIndentedString(operation)).append("\n");
    sb.append("    customerReference: ").append(toIndentedString(customerReference)).append("\n");
    sb.append("    uuid: ").append(toIndentedString(uuid)).append("\n");
    sb.append("    callbackUrl: ").append(toIndentedString(callbackUrl)).append("\n");
    sb.append("    serialNumber: ").append(toIndentedString(serialNumber)).append("\n");
    sb.append("    terminalType: ").append(toIndentedString(terminalType)).append("\n");
    sb.append("    originalTransactionId: ").append(toIndentedString(originalTransactionId)).append("\n");
    sb.append("    amount: ").append(toIndentedString(amount)).append("\n");
    sb.append("    currency: ").append(toIndentedString(currency)).append("\n");
    sb.append("    receipt: ").append(toIndentedString(receipt)).append("\n");
    // The nested TipConfiguration prints as its own multi-line block, which toIndentedString
    // shifts right by four spaces so it sits under this label.
    sb.append("    tipConfiguration: ").append(toIndentedString(tipConfiguration)).append("\n");
    // Lists print in bracket form, such as [a, b], built from each credential's toString; an unset
    // list prints as null.
    sb.append("    merchantAuth: ").append(toIndentedString(merchantAuth)).append("\n");
    sb.append("    bypassOptions: ").append(toIndentedString(bypassOptions)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null becomes "null", and each newline gains four spaces of indent so a nested object's lines
    // sit one level deeper; "class T {\n    a: 1\n}" becomes "class T {\n        a: 1\n    }".
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
