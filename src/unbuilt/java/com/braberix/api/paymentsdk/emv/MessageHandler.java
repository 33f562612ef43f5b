/*
 * Turns the end of a card transaction into a string-keyed result map of status text, error text,
 * financial status and, where known, amount, currency and card details. The first getFinalMessage
 * builds the message and status entries, and getFinalMessageForReceipt builds on that map with
 * values read from the EMV bridge's transfer map. The MessageType overload takes its data from the
 * bridge's current operation instead, and fillResultMap copies that map into a map the caller
 * supplies. Every method except the first reads shared state through InstancesManager, so an EMV
 * bridge with a current transaction must already be set up.
 */
package com.braberix.api.paymentsdk.emv;

import com.braberix.api.paymentsdk.InstancesManager;
import com.braberix.api.paymentsdk.enums.MessageType;
import com.braberix.api.paymentsdk.enums.TransferKeys;
import com.braberix.api.shared.CardEntryType;
import com.braberix.api.shared.FinancialStatus;
import com.braberix.api.shared.Util;
import com.braberix.api.shared.XmlTags;
import com.braberix.api.shared.i18n.I18n;
import com.braberix.api.shared.i18n.I18nStrings;
import com.braberix.api.shared.operations.OperationWithAmountAndCurrency;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.Map;

public class MessageHandler {

    /**
     * Puts the same text under both the status and error tags, so readers of either key see it. A
     * null or blank msg uses the translated default error text, and a null status is reported as
     * FAILED.
     */
    public static Map<String, String> getFinalMessage(String msg, FinancialStatus financialStatus) {
        Map<String, String> map = new HashMap<>();
        if (Util.isNotBlank(msg)) {
            map.put(XmlTags.StatusMessage.getTag(), msg);
            map.put(XmlTags.ErrorMessage.getTag(), msg);
        } else {
            // no message given, fall back to the translated default error message
            I18nStrings defaultMsg = I18nStrings.TEXT_DEFAULT_ERROR_MSG;
            map.put(XmlTags.StatusMessage.getTag(), I18n.translate(defaultMsg));
            map.put(XmlTags.ErrorMessage.getTag(), I18n.translate(defaultMsg));
        }
        if (financialStatus != null) {
            map.put(XmlTags.FinancialStatus.getTag(), financialStatus.name());
        } else {
            map.put(XmlTags.FinancialStatus.getTag(), FinancialStatus.FAILED.name());
        }
        return map;
    }

    /**
     * Starts from the message map and adds receipt fields taken from the bridge's map. Calling it
     * also writes the payment scenario and the current time into the secure data keeper, so each
     * call overwrites what the last call stored there.
     */
    public static Map<String, String> getFinalMessageForReceipt(@NonNull String msg, String emvData, @NonNull CardEntryType cardEntryType, @NonNull FinancialStatus financialStatus) {
        Map<String, String> m = getFinalMessage(msg, financialStatus);

        Map<String, String> result = InstancesManager.getEmvBridge().getMap();

        String amountString = result.get(TransferKeys.AMOUNT.name());
        String currencyString = result.get(TransferKeys.CURRENCY.name());
        // The amount is formatted only when both amount and currency are non-blank. In every other
        // case it stays "0", so amount "12.50" with a blank currency is reported as "0".
        String totalAmount = "0";
        if (!Util.isNotBlank(amountString)) {
            totalAmount = "0";
        } else if (Util.isNotBlank(currencyString)) {
            totalAmount = Util.formatAmountForTransactionResult(amountString, currencyString);
        }

        m.put(XmlTags.TotalAmount.getTag(), totalAmount);
        // Keyed by the enum name, not an XmlTags tag. emvData is stored as given, and a null is
        // kept as a null value because HashMap accepts nulls.
        m.put(TransferKeys.EMV_DATA.name(), emvData);
        m.put(XmlTags.CardEntryType.getTag(), cardEntryType.name());
        // Currency is added only when present, so a formatted amount always has a currency entry
        // beside it.
        if (Util.isNotBlank(currencyString)) {
            m.put(XmlTags.Currency.getTag(), currencyString);
        }
        // Always true on this path, unlike the MessageType overload, where only some cases set it.
        m.put(XmlTags.CardInserted.getTag(), Boolean.TRUE.toString());
        m.put(XmlTags.TransactionType.getTag(), result.get(TransferKeys.TRANSACTION_TYPE.name()));
        InstancesManager.getSecureDataKeeper().setEntry(result.get(TransferKeys.PAYMENT_SCENARIO.name()));
        InstancesManager.getSecureDataKeeper().setTransactionTimeStamp(Util.getFormattedNowDateMillis());
        return m;
    }

    /**
     * Cases that return early choose their own status, and some leave out the error message or set
     * CardInserted. Cases that break only pick the text and reach the shared tail, which reports
     * FAILED. Types without a case get the default error text.
     */
    public static Map<String, String> getFinalMessage(MessageType messageType) {
        I18nStrings translatedMsg = I18nStrings.TEXT_DEFAULT_ERROR_MSG;
        Map<String, String> result = new HashMap<>();
        // transaction type always, plus amount and currency when the current operation carries them
        result.put(XmlTags.TransactionType.getTag(), InstancesManager.getEmvBridge().getCurrentTransactionType().toString());
        // TotalAmount and Currency are added only when the current operation carries them. The
        // amount uses its plain toString form, not the receipt formatting.
        if (InstancesManager.getEmvBridge().getCurrentOperation() instanceof OperationWithAmountAndCurrency) {
            OperationWithAmountAndCurrency setOperation = (OperationWithAmountAndCurrency)InstancesManager.getEmvBridge().getCurrentOperation();
            result.put(XmlTags.TotalAmount.getTag(), setOperation.getAmount().toString());
            result.put(XmlTags.Currency.getTag(), setOperation.getCurrency().getAlpha());
        }

        switch (messageType) {
            case TOKENIZE_NOT_SUPPORTED:
                translatedMsg = I18nStrings.TEXT_TOKENIZE_NOT_SUPPORTED;
                break;
            case USER_INPUT_TIMEOUT:
                translatedMsg = I18nStrings.TEXT_EMV_TIME_OUT;
                result.put(XmlTags.StatusMessage.getTag(), I18n.translate(translatedMsg));
                result.put(XmlTags.ErrorMessage.getTag(), I18n.translate(translatedMsg));
                result.put(XmlTags.FinancialStatus.getTag(), FinancialStatus.FAILED.name());
                result.put(XmlTags.CardInserted.getTag(), Boolean.TRUE.toString());
                return result;
            // Only the status message is set, with no error message, and the transaction counts as
            // CANCELLED rather than FAILED.
            case USER_CANCELLED:
                translatedMsg = I18nStrings.TEXT_CARD_READ_CANCELLED;
                result.put(XmlTags.StatusMessage.getTag(), I18n.translate(translatedMsg));
                result.put(XmlTags.FinancialStatus.getTag(), FinancialStatus.CANCELLED.name());
                return result;
            // Like USER_CANCELLED, this is reported as CANCELLED with no error message.
            case SYSTEM_TIMEOUT:
                result.put(XmlTags.StatusMessage.getTag(), I18n.translate(I18nStrings.TEXT_TIME_OUT));
                result.put(XmlTags.FinancialStatus.getTag(), FinancialStatus.CANCELLED.name());
                return result;
            // The only CANCELLED case that also fills the error message and marks the card as
            // inserted.
            case USER_CANCELLED_AFTER_CARD_DETECTION:
                translatedMsg = I18nStrings.TEXT_USER_CANCELLED;
                result.put(XmlTags.StatusMessage.getTag(), I18n.translate(translatedMsg));
                result.put(XmlTags.ErrorMessage.getTag(), I18n.translate(translatedMsg));
                result.put(XmlTags.FinancialStatus.getTag(), FinancialStatus.CANCELLED.name());
                result.put(XmlTags.CardInserted.getTag(), Boolean.TRUE.toString());
                return result;
            // Shows the same text as USER_CANCELLED but reports FAILED and also fills the error
            // message.
            case READ_CARD_CANCELLED:
                result.put(XmlTags.StatusMessage.getTag(), I18n.translate(I18nStrings.TEXT_CARD_READ_CANCELLED));
                result.put(XmlTags.ErrorMessage.getTag(), I18n.translate(I18nStrings.TEXT_CARD_READ_CANCELLED));
                result.put(XmlTags.FinancialStatus.getTag(), FinancialStatus.FAILED.name());
                return result;
            case READ_CARD_ERROR:
                result.put(XmlTags.StatusMessage.getTag(), I18n.translate(I18nStrings.TEXT_READ_CARD_ERROR));
                result.put(XmlTags.ErrorMessage.getTag(), I18n.translate(I18nStrings.TEXT_READ_CARD_ERROR));
                result.put(XmlTags.FinancialStatus.getTag(), FinancialStatus.FAILED.name());
                return result;
            case CARD_DENIED:
                translatedMsg = I18nStrings.TEXT_CARD_DENIED;
                break;
            case CARD_KERNEL_ERROR:
                translatedMsg = I18nStrings.TEXT_CARD_KERNEL_ERROR;
                break;
            case EX_UNKNOWN_HOST:
                translatedMsg = I18nStrings.EX_UNKNOWN_HOST;
                break;
            case TEXT_LIMIT_FALLBACK_MSG:
                translatedMsg = I18nStrings.TEXT_LIMIT_FALLBACK_MSG;
                break;
            case TRANSACTION_DECLINED:
                translatedMsg = I18nStrings.TEXT_TXN_DECLINED;
                break;
            // Unlike READ_CARD_ERROR, this also reports the card as inserted.
            case MSR_TIMEOUT:
                result.put(XmlTags.StatusMessage.getTag(), I18n.translate(I18nStrings.TEXT_MSR_TIME_OUT));
                result.put(XmlTags.ErrorMessage.getTag(), I18n.translate(I18nStrings.TEXT_MSR_TIME_OUT));
                result.put(XmlTags.FinancialStatus.getTag(), FinancialStatus.FAILED.name());
                result.put(XmlTags.CardInserted.getTag(), Boolean.TRUE.toString());
                return result;
            case AID_SELECTION_TIMEOUT:
                translatedMsg = I18nStrings.TEXT_AID_SELECTION_TIME_OUT;
                break;
            case FEATURE_NOT_SUPPORTED:
                translatedMsg = I18nStrings.TEXT_FEATURE_NOT_SUPPORTED;
                break;
            case KERNEL_NOT_INITIALIZED:
                translatedMsg = I18nStrings.TEXT_KERNEL_NOT_INITIALIZED;
                break;
            // Leaves translatedMsg at the default error text, so an unhandled type still produces
            // a FAILED result with a message.
            default:
                break;
        }
        // Shared tail for every case that breaks: both messages get the chosen text and the status
        // is FAILED.
        result.put(XmlTags.StatusMessage.getTag(), I18n.translate(translatedMsg));
        result.put(XmlTags.ErrorMessage.getTag(), I18n.translate(translatedMsg));
        result.put(XmlTags.FinancialStatus.getTag(), FinancialStatus.FAILED.name());
        return result;
    }

    /**
     * Changes the caller's map in place and returns that same map. Any key already in result that
     * getFinalMessage also produces, such as StatusMessage or FinancialStatus, is overwritten.
     */
    public static Map<String, String> fillResultMap(Map<String, String> result, MessageType messageType) {
        Map<String, String> translations = getFinalMessage(messageType);
        for (Map.Entry<String, String> entry : translations.entrySet()) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }
}
