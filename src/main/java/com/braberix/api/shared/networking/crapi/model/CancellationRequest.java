package com.braberix.api.shared.networking.crapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

/**
 * Cancels an operation whose outcome the terminal never learned (sent to cr/v1/cancellation):
 * the amount and currency of the operation, the terminal time it was started at, its type
 * ("payment", "authorization" or "refund") and, in the custom fields, the message reason code.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JacksonXmlRootElement(localName = "cancellation")
public class CancellationRequest extends FinancialRequest {
    private String amount;
    private String currency;
    private String terminalDateTimeRef;
    private String transactionType;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getTerminalDateTimeRef() {
        return terminalDateTimeRef;
    }

    public void setTerminalDateTimeRef(String terminalDateTimeRef) {
        this.terminalDateTimeRef = terminalDateTimeRef;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }
}
