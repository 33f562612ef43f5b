/*
 * Decides how a card transaction continues around SCA using the shared EmvBridge: retrying,
 * falling back to chip or chip-and-mag, starting the SCA flow or finishing as declined.
 * checkForSca inspects an AuthorizationResponse and either starts the SCA flow or falls back to
 * contact, returning whether it took over. validateSCAScenarios branches on card type and on
 * single digits of the BCD-converted third-party data tag. All methods are static and the private
 * constructor blocks instantiation.
 */
package com.braberix.api.paymentsdk.emv;

import com.braberix.api.paymentsdk.InstancesManager;
import com.braberix.api.paymentsdk.callback.SecondGenAcCallback;
import com.braberix.api.paymentsdk.enums.IssuerResponseCode;
import com.braberix.api.paymentsdk.enums.MessageType;
import com.braberix.api.paymentsdk.enums.TransferKeys;
import com.braberix.api.paymentsdk.store.Persistence;
import com.braberix.api.paymentsdk.tlv.TlvUtil;
import com.braberix.api.paymentsdk.utils.BCDUtils;
import com.braberix.api.paymentsdk.utils.TAGConstants;
import com.braberix.api.paymentsdk.utils.TrackUtils;
import com.braberix.api.shared.Logger;
import com.braberix.api.shared.Util;
import com.braberix.api.shared.networking.crapi.model.response.AuthorizationResponse;

public class SCAManager extends TAGConstants {

    private SCAManager() {

    }

    public static void validateSCAScenarios() {

        EmvBridge emvBridge = InstancesManager.getEmvBridge();
        // Non-Visa cards skip the tag inspection and always fall back to chip-and-mag.
        if (TrackUtils.isVisaCard()) {
            String thirdPartyDataBCD = BCDUtils.decToBCD(TlvUtil.parseTlvData(
                    (String) emvBridge.getMap().get(TransferKeys.EMV_DATA.name()), TAG_THIRD_PARTY_DATA));
            Logger.INSTANCE.info("FFI : " + thirdPartyDataBCD);

            // The blank check comes first; a non-blank value shorter than 15 characters makes the
            // later substring or charAt calls throw StringIndexOutOfBoundsException.
            if (Util.isBlank(thirdPartyDataBCD)) {
                emvBridge.fallbackToChipTxn();
            } else if (thirdPartyDataBCD.substring(3, 8).equals("00000")) {
                // All-zero indicator digits: fall back to a chip transaction
                emvBridge.fallbackToChipTxn();
            } else if (thirdPartyDataBCD.charAt(8) == '1' || thirdPartyDataBCD.charAt(14) == '1') {
                // Reached when positions 3 to 7 are not all '0' and position 8 or 14 is '1'; the
                // restart flag is set before the retry starts.
                InstancesManager.getSecureDataKeeper().setScaRestartedTransaction("1");
                emvBridge.retryTransaction();
            } else {
                // Any other digit combination ends the transaction with the declined message.
                TransactionResultHandler.transactionFinished(MessageHandler
                                                             .getFinalMessage(MessageType.TRANSACTION_DECLINED));
            }

        } else {
            emvBridge.fallbackToChipAndMagTxn();
        }
    }

    /**
     * Defaults to true: if the AID lookup, substring or conversion throws, the exception is only
     * logged and true is returned.
     */
    private static boolean isOnlinePinPromptRequiredForSCA() {
        boolean onlineSupported = true;
        String hexCVMCapability;
        try {
            String aid = InstancesManager.getSecureDataKeeper().getAidKey();
            // Only characters 2 and 3 of the stored capability string are used.
            hexCVMCapability = Persistence.getEmvCTLSDataByAID(aid).getCapability().substring(2, 4);
            hexCVMCapability = BCDUtils.decToBCD(hexCVMCapability);

            Logger.INSTANCE.info("Hex CVM Capability : " + hexCVMCapability);

            onlineSupported = TrackUtils.isOnlineSupported(hexCVMCapability);

        } catch (Exception e) {
            Logger.INSTANCE.error("Exception inside isOnlinePinPromptRequiredForSCA : " + e);
        }

        return onlineSupported;
    }

    public static boolean isOnlinePinPromptRequiredForSCA(boolean scaRequired) {
        // Short-circuits, so the capability lookup runs only when SCA is required.
        return scaRequired && isOnlinePinPromptRequiredForSCA();
    }

    public static boolean isFallbackToContactRequired(String responseCode) {

        // False for non-flash cards or a blank code; otherwise true only on an exact match with
        // the FALLBACK_TO_CONTACT code.
        return TrackUtils.isFlashCard() && Util.isNotBlank(responseCode)
                && IssuerResponseCode.FALLBACK_TO_CONTACT.getCode().equals(responseCode);
    }

    public static boolean checkForSca(AuthorizationResponse authResponse, SecondGenAcCallback telpoSecondGenAcCallback) {

        EmvBridge emvBridge = InstancesManager.getEmvBridge();
        // The SCA check runs first, so a response that qualifies for both paths always takes the
        // SCA flow.
        if (isOnlinePinPromptRequiredForSCA(authResponse.isScaRequired())) {
            // The callback and SCA_PERFORMED flag are set on the bridge before performScaFlow is
            // called.
            emvBridge.telpoSecondGenAcCallback = telpoSecondGenAcCallback;
            emvBridge.getMap().put(TransferKeys.SCA_PERFORMED.name(), "1");
            emvBridge.performScaFlow();
            return true;
        } else if (isFallbackToContactRequired(authResponse.getIssuerResponseCode())) {
            emvBridge.fallbackToChipAndMagTxn();
            return true;
        }

        // False means neither path was taken and the caller continues with the normal flow.
        return false;
    }
}
