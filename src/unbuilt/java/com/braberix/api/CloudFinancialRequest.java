/*
 * Mutable holder for one financial request's fields, mostly plain getters and setters, some
 * package-private. Only two accessors convert: setOperation turns a constant name into Operations,
 * and getUuid formats the stored raw uuid text on each read.
 */
package com.braberix.api;

import com.braberix.api.shared.TipConfiguration;
import com.braberix.api.shared.operations.Operations;

public class CloudFinancialRequest {
    private String amount;
    private Operations operation;
    private String currency;
    private String originalTransactionId;
    private String uuid;
    private String receipt;
    private String callbackUrl;
    private String token;
    private TipConfiguration tipConfiguration;
    private String customerReference;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    Operations getOperation() {
        return operation;
    }

    void setOperation(String operation) {
        // valueOf needs the exact, case-sensitive constant name; an unknown name throws
        // IllegalArgumentException and null throws NullPointerException.
        this.operation = Operations.valueOf(operation);
    }

    String getCurrency() {
        return currency;
    }

    void setCurrency(String currency) {
        this.currency = currency;
    }

    String getOriginalTransactionId() {
        return originalTransactionId;
    }

    void setOriginalTransactionId(String originalTransactionId) {
        this.originalTransactionId = originalTransactionId;
    }

    String getUuid() {
        if (uuid == null) {
            // An unset uuid reads as empty text, not as padded zeros.
            return "";
        }
        // Pads to six digits: 42 gives 000042, 1234567 stays 1234567, -5 gives -00005; non-numeric
        // or out-of-int-range text throws NumberFormatException.
        return String.format("%06d", Integer.parseInt(uuid));
    }

    void setUuid(String uuid) {
        // Stored unchecked, so a bad value only fails later in getUuid.
        this.uuid = uuid;
    }

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public TipConfiguration getTipConfiguration() {
        return tipConfiguration;
    }

    public void setTipConfiguration(TipConfiguration tipConfiguration) {
        this.tipConfiguration = tipConfiguration;
    }

    public String getCustomerReference() {
        return customerReference;
    }

    public void setCustomerReference(String customerReference) {
        this.customerReference = customerReference;
    }
}
