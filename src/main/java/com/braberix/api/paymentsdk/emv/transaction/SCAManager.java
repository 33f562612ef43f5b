package com.braberix.api.paymentsdk.emv.transaction;

import com.braberix.api.applicationprovider.ApplicationProvider;
import com.braberix.api.paymentsdk.InstancesManager;
import com.braberix.api.paymentsdk.emv.EmvBridge;
import com.braberix.api.paymentsdk.emv.TransactionHelper;
import com.braberix.api.paymentsdk.emv.TransactionResultHandler;
import com.braberix.api.paymentsdk.emv.pax.ctls.PerformSca;
import com.braberix.api.paymentsdk.enums.IssuerResponseCode;
import com.braberix.api.paymentsdk.enums.ResponseCode;
import com.braberix.api.paymentsdk.utils.BCDUtils;
import com.braberix.api.paymentsdk.utils.TAGConstants;
import com.braberix.api.paymentsdk.utils.TrackUtils;
import com.braberix.api.shared.AndroidDeviceIdentifier;
import com.braberix.api.shared.Logger;
import com.braberix.api.shared.MessageType;
import com.braberix.api.shared.PaymentScenario;
import com.braberix.api.shared.TransactionResult;
import com.braberix.api.shared.TransactionResultFactory;
import com.braberix.api.shared.Util;
import com.braberix.api.shared.networking.crapi.model.response.AuthorizationResponse;

/**
 * Handles Strong Customer Authentication (SCA) scenarios for contactless
 * transactions: checks the card's FFI data and the server response to decide
 * whether to prompt for online PIN, retry the transaction, fall back to
 * contact, or decline.
 */
public class SCAManager extends TAGConstants {

    private SCAManager() {
    }

    /**
     * This method validates SCA Scenarios
     *
     */
    public static void validateSCAScenarios() {
        EmvBridge emvBridge = InstancesManager.getEmvBridge();
        PaymentScenario payment_scenario = InstancesManager.getTransactionData().getPayment_scenario();
        //If payment scenario is chip then we
        //finish the current transaction as declined
        if (PaymentScenario.CHIP == payment_scenario) {
            TransactionResultHandler.transactionFinished(TransactionResultFactory
                    .getTransactionResultFromTransaction(
                            InstancesManager.transactionData.generateTransactionResult(new TransactionResult()),
                            MessageType.TRANSACTION_DECLINED,
                            InstancesManager.transactionData.getCurrentOperation(),
                            InstancesManager.transactionData.getCurrentTransactionType()));
        } else if (InstancesManager.getTransactionData().getCardDetails() != null
                && InstancesManager.getTransactionData().getCardDetails().getAid() != null &&
                InstancesManager.getTransactionData().getCardDetails().getAid().isVisaCard()) {
            scaFFIVerifier(emvBridge);
        } else {
            emvBridge.fallbackToChipAndMagTxn();
        }
    }

    /**
     * This method verifies SCA FFI.
     * Falls back to chip when the FFI is blank or its digits 3-7 are all zero,
     * retries when digit 8 or 14 is set, otherwise declines.
     */
    public static void scaFFIVerifier(EmvBridge emvBridge) {
        Logger.INSTANCE.info("scaFFIVerifier");
        // A non-blank FFI is expected to be at least 15 characters long, because positions 3-7, 8
        // and 14 are read below.
        String ffi = BCDUtils.decToBCD(InstancesManager.getTransactionData().getCardDetails().getThirdPartyData());
        Logger.INSTANCE.info("scaFFIVerifier -> ffi = " + ffi);
        // The blank check comes first so that substring is never called on a null or empty FFI.
        // All zeros in positions 3-7 lead to a plain chip fallback.
        if (Util.isBlank(ffi) || ffi.substring(3, 8).equals("00000")) {
            emvBridge.fallbackToChipTxn();
        } else if (ffi.charAt(8) == '1'
                || ffi.charAt(14) == '1') {
            // The flag is set before the retry starts, so the restarted transaction can already be
            // recognised as an SCA restart.
            InstancesManager.getTransactionData().setScaRestartedTransaction(true);
            emvBridge.retryTransaction();
        } else {
            TransactionResultHandler.transactionFinished(TransactionResultFactory
                    .getTransactionResultFromTransaction(InstancesManager.transactionData
                                    .generateTransactionResult(new TransactionResult()),
                            MessageType.TRANSACTION_DECLINED,
                            InstancesManager.transactionData.getCurrentOperation(),
                            InstancesManager.transactionData.getCurrentTransactionType()));
        }
    }

    /**
     * This method checks for online Pin requirement
     *
     * @return true if SCA is required and the card's CVM capability supports online PIN
     */
    public static boolean isOnlinePinPromptRequiredForSCA(boolean scaRequired) {
        // Short-circuit: the card's CVM capability is only read when the server asked for SCA.
        return scaRequired && isOnlinePinPromptRequiredForSCA();
    }

    /**
     * Checks whether the card is of AMEX and the response code matches with SCA code
     *
     * @return true if the card is of AMEX and the response code matches with SCA code
     */
    private static boolean isOnlinePinPromptRequiredForAMEX() {
        return TransactionHelper.matchResponseCodeFromEmvServerDataForAMEX(
                InstancesManager.getTransactionData().getEmv_data_server(),
                ResponseCode.ONLINE_PIN_PROMPT_SCA);
    }

    private static boolean isOnlinePinPromptRequiredForSCA() {
        // Defaults to true. If the capability cannot be read, for example because card details,
        // AID or CTLS data are missing or the string is too short, online PIN is assumed to be
        // supported.
        boolean onlinePinRequired = true;
        try {
            // Takes the characters at index 2-3 of the capability string before converting them.
            String cvmCapability = BCDUtils.decToBCD(InstancesManager.getTransactionData().getCardDetails()
                    .getAid().getEmvCTLSDataByAID().getCapability().substring(2, 4));
            Logger.INSTANCE.info("Hex CVM Capability : " + cvmCapability);
            onlinePinRequired = TrackUtils.isOnlineSupported(cvmCapability);
        } catch (Exception e) {
            Logger.INSTANCE.error("Exception inside isOnlinePinPromptRequiredForSCA : " + e);
        }
        return onlinePinRequired;
    }

    /**
     * Checks for contact retry on basis of response code and card type
     *
     * @return true, if contact retry is required
     */
    public static boolean isFallbackToContactRequired(String issuerResponseCode) {
        // A blank issuer response code never triggers a fallback. Otherwise an AMEX or Flash card
        // with its own fallback code does.
        return Util.isNotBlank(issuerResponseCode)
                && (isFallbackToContactRequiredForAMEX(issuerResponseCode) ||
                isFallbackToContactRequiredForFlash(issuerResponseCode));
    }

    /**
     * Checks whether the card is of Flash and the response code matches with Flash code
     *
     * @return true if the card is of Flash and the response code matches with Flash code
     */
    private static boolean isFallbackToContactRequiredForFlash(String issuerResponseCode) {
        // The null checks keep a missing card or AID from throwing. In that case the method
        // returns false.
        return InstancesManager.transactionData.getCardDetails() != null
                && InstancesManager.transactionData.getCardDetails().getAid() != null
                && InstancesManager.transactionData.getCardDetails().getAid().isFlashCard()
                && IssuerResponseCode.FALLBACK_TO_CONTACT_FLASH.getCode().equals(issuerResponseCode);
    }

    /**
     * Checks whether the card is of AMEX and the response code matches with Contact retry code
     *
     * @return true if the card is of AMEX and the response code matches with Contact retry code
     */
    private static boolean isFallbackToContactRequiredForAMEX(String issuerResponseCode) {
        return InstancesManager.transactionData.getCardDetails() != null
                && InstancesManager.transactionData.getCardDetails().getAid() != null
                && InstancesManager.transactionData.getCardDetails().getAid().isAMEXCard()
                && IssuerResponseCode.FALLBACK_TO_CONTACT_AMEX.getCode().equals(issuerResponseCode);
    }

    /**
     * This method checks whether SCA functionality is needed to be applied
     * over this transaction based on the response received from server
     *
     * @return true, if SCA has to be performed
     */
    public static boolean checkForSca(AuthorizationResponse response) {
        // Chip transactions are never routed through SCA handling here.
        if (PaymentScenario.CHIP == InstancesManager.getTransactionData().getPayment_scenario()) {
            return false;
        }
        EmvBridge emvBridge = InstancesManager.getEmvBridge();
        // Order sets priority: a server SCA request with online PIN support comes first, then the
        // AMEX SCA response code, then contact fallback. Only the first branch marks sca_performed
        // as "1".
        if (isOnlinePinPromptRequiredForSCA(response.isScaRequired())) {
            InstancesManager.getTransactionData().setSca_performed("1");
            PerformSca.launch(ApplicationProvider.getApplicationContext(),
                    AndroidDeviceIdentifier.getDevice(),
                    InstancesManager.getCryptoProvider());
            // Returning true means a PIN prompt or a fallback has already been started.
            return true;
        } else if (isOnlinePinPromptRequiredForAMEX()) {
            PerformSca.launch(ApplicationProvider.getApplicationContext(),
                    AndroidDeviceIdentifier.getDevice(),
                    InstancesManager.getCryptoProvider());
            return true;
        } else if (isFallbackToContactRequired(response.getIssuerResponseCode())) {
            emvBridge.fallbackToChipAndMagTxn();
            return true;
        }
        return false;
    }
}
