package com.braberix.api.paymentsdk.tlv;

import com.braberix.api.paymentsdk.InstancesManager;
import com.braberix.api.paymentsdk.enums.EmvEntryMode;
import com.braberix.api.paymentsdk.store.Persistence;
import com.braberix.api.paymentsdk.utils.AppInfoUtil;
import com.braberix.api.paymentsdk.utils.HexUtil;
import com.braberix.api.paymentsdk.utils.KernelInfoUtils;
import com.braberix.api.paymentsdk.utils.TAGConstants;
import com.braberix.api.paymentsdk.utils.Utils;
import com.braberix.api.shared.Logger;

public class EmvDataBuilder extends TAGConstants {

    /**
     * Builds the EMV data hex string for the DPAS flow by adding tags to a TLV builder.
     */
    public static String generateEMVDataDPAS() {
        boolean[] $jacocoInit = $jacocoInit();
        BraberixTlvBuilder builder = new BraberixTlvBuilder();
        $jacocoInit[732] = true;
        // Terminal and merchant IDs go through parseToBytes, not parseHex, so the stored strings
        // are not read as hex digits the way the kernel values below are.
        BraberixTlv terminalId = new BraberixTlv(new BraberixTag(TAG_TERMINAL_ID), TlvUtil.parseToBytes(Persistence.getEmvCommonData().getTerminalId()));
        $jacocoInit[733] = true;
        builder.addBerTlv(terminalId);
        $jacocoInit[734] = true;
        BraberixTlv merchantId = new BraberixTlv(new BraberixTag(TAG_MERCHANT_ID), TlvUtil.parseToBytes(Persistence.getEmvCommonData().getMerchantId()));
        $jacocoInit[735] = true;
        builder.addBerTlv(merchantId);
        $jacocoInit[736] = true;
        byte[] terminalCountryCode = TAG_TERMINAL_COUNTRY_CODE;
        // getTlvDPAS is called once for the null check and again for the value. Every optional tag
        // below follows this same present-or-skip pattern.
        if (getTlvDPAS(terminalCountryCode) == null) {
            $jacocoInit[737] = true;
        } else {
            $jacocoInit[738] = true;
            // The kernel bytes are encoded to hex and parsed back before being wrapped in the tag.
            BraberixTlv terminalCountryCodeTag = new BraberixTlv(new BraberixTag(terminalCountryCode), TlvUtil.parseHex(HexUtil.encodeHex(getTlvDPAS(terminalCountryCode))));
            $jacocoInit[739] = true;
            builder.addBerTlv(terminalCountryCodeTag);
            $jacocoInit[740] = true;
        }
        // Entry mode is fixed to contactless EMV for this flow, whatever the card data says.
        BraberixTlv emvEntryMode = new BraberixTlv(new BraberixTag(TAG_EMV_ENTRY_MODE), TlvUtil.parseHex(EmvEntryMode.CONTACTLESS_EMV.getCode()));
        $jacocoInit[741] = true;
        builder.addBerTlv(emvEntryMode);
        $jacocoInit[742] = true;
        byte[] applicationTransactionCounter = TAG_APPLICATION_TRANSACTION_COUNTER;
        if (getTlvDPAS(applicationTransactionCounter) == null) {
            $jacocoInit[743] = true;
        } else {
            $jacocoInit[744] = true;
            BraberixTlv applicationTransactionCounterTag = new BraberixTlv(new BraberixTag(applicationTransactionCounter), TlvUtil.parseHex(HexUtil.encodeHex(getTlvDPAS(applicationTransactionCounter))));
            $jacocoInit[745] = true;
            builder.addBerTlv(applicationTransactionCounterTag);
            $jacocoInit[746] = true;
        }
        byte[] panSequenceNo = TAG_PAN_SEQUENCE_NUMBER;
        if (getTlvDPAS(panSequenceNo) == null) {
            $jacocoInit[747] = true;
        } else {
            $jacocoInit[748] = true;
            BraberixTlv panSequenceNoTag = new BraberixTlv(new BraberixTag(panSequenceNo), TlvUtil.parseHex(HexUtil.encodeHex(getTlvDPAS(panSequenceNo))));
            $jacocoInit[749] = true;
            builder.addBerTlv(panSequenceNoTag);
            $jacocoInit[750] = true;
        }
        byte[] unpredictableNumber = TAG_UNPREDICTABLE_NUMBER;
        if (getTlvDPAS(unpredictableNumber) == null) {
            $jacocoInit[751] = true;
        } else {
            $jacocoInit[752] = true;
            BraberixTlv unpredictableNumberTag = new BraberixTlv(new BraberixTag(unpredictableNumber), TlvUtil.parseHex(HexUtil.encodeHex(getTlvDPAS(unpredictableNumber))));
            $jacocoInit[753] = true;
            builder.addBerTlv(unpredictableNumberTag);
            $jacocoInit[754] = true;
        }
        byte[] cvmList = TAG_CVM_LIST;
        if (getTlvDPAS(cvmList) == null) {
            $jacocoInit[755] = true;
        } else {
            $jacocoInit[756] = true;
            BraberixTlv cvmListTag = new BraberixTlv(new BraberixTag(cvmList), TlvUtil.parseHex(HexUtil.encodeHex(getTlvDPAS(cvmList))));
            $jacocoInit[757] = true;
            builder.addBerTlv(cvmListTag);
            $jacocoInit[758] = true;
        }
        // The transaction category code is the fixed hex value "52" on every call, not taken from
        // the kernel.
        BraberixTlv transactionCategoryCode = new BraberixTlv(new BraberixTag(TRANSACTION_CATEGORY_CODE), TlvUtil.parseHex("52"));
        $jacocoInit[759] = true;
        builder.addBerTlv(transactionCategoryCode);
        $jacocoInit[760] = true;
        byte[] aidCard = TAG_AID_CARD;
        byte[] aidTagValue = getTlvDPAS(aidCard);
        if (aidTagValue == null) {
            $jacocoInit[761] = true;
        } else {
            $jacocoInit[762] = true;
            // Side effect ahead of building: the card AID is handed to the secure data keeper as a
            // hex string, so it is set only when the kernel returned that tag.
            InstancesManager.getSecureDataKeeper().setAidKey(HexUtil.encodeHex(aidTagValue));
            $jacocoInit[763] = true;
            BraberixTlv aidCardTag = new BraberixTlv(new BraberixTag(aidCard), TlvUtil.parseHex(HexUtil.encodeHex(aidTagValue)));
            $jacocoInit[764] = true;
            builder.addBerTlv(aidCardTag);
            $jacocoInit[765] = true;
            // The terminal AID tag is not read from the kernel. It always carries the same bytes
            // as the card AID, so both tags are present together or both are left out.
            BraberixTlv terminalAidTag = new BraberixTlv(new BraberixTag(TAG_TERMINAL_AID), TlvUtil.parseHex(HexUtil.encodeHex(aidTagValue)));
            $jacocoInit[766] = true;
            builder.addBerTlv(terminalAidTag);
            $jacocoInit[767] = true;
        }
        byte[] tagCVMResult = TAG_CVM_RESULTS;
        byte[] tagCVMResultValue = getTlvDPAS(tagCVMResult);
        if (tagCVMResultValue == null) {
            $jacocoInit[768] = true;
        } else {
            $jacocoInit[769] = true;
            BraberixTlv tagCVMResultTag = new BraberixTlv(new BraberixTag(tagCVMResult), TlvUtil.parseHex(HexUtil.encodeHex(tagCVMResultValue)));
            $jacocoInit[770] = true;
            builder.addBerTlv(tagCVMResultTag);
            $jacocoInit[771] = true;
            // CVM Results drive the signature and mobile passcode checks as well as being sent.
            // Those checks run only when the tag exists, so without it neither check runs for this
            // transaction.
            Utils.checkForSignature(HexUtil.encodeHex(tagCVMResultValue));
            $jacocoInit[772] = true;
            // This is logged through the sensitive channel only, and the same goes for the full
            // EMV data further down.
            Logger.INSTANCE.sensitive("CVM Results : " + HexUtil.encodeHex(tagCVMResultValue));
            $jacocoInit[773] = true;
            // This assumes CVM Results holds at least one byte: substring(0, 2) takes the two hex
            // digits of the first byte and passes only those on.
            Utils.checkForMobilePassCode(HexUtil.encodeHex(tagCVMResultValue).substring(0, 2));
            $jacocoInit[774] = true;
        }
        // Terminal type comes from persisted common data and is parsed as hex, so that setting has
        // to hold a valid hex string.
        BraberixTlv terminalType = new BraberixTlv(new BraberixTag(TAG_TERMINAL_TYPE), TlvUtil.parseHex(Persistence.getEmvCommonData().getTerminalType()));
        $jacocoInit[775] = true;
        builder.addBerTlv(terminalType);
        $jacocoInit[776] = true;
        byte[] tagIssuerAppData = TAG_ISSUER_APPLICATION_DATA;
        if (getTlvDPAS(tagIssuerAppData) == null) {
            $jacocoInit[777] = true;
        } else {
            $jacocoInit[778] = true;
            BraberixTlv tagIssuerAppDataTag = new BraberixTlv(new BraberixTag(tagIssuerAppData), TlvUtil.parseHex(HexUtil.encodeHex(getTlvDPAS(tagIssuerAppData))));
            $jacocoInit[779] = true;
            builder.addBerTlv(tagIssuerAppDataTag);
            $jacocoInit[780] = true;
        }
        // Terminal capabilities are sent as the kernel reports them. This differs from the
        // additional capabilities below, which come from persisted data.
        byte[] tagTermCapabilities = TAG_TERMINAL_CAPABILITIES;
        if (getTlvDPAS(tagTermCapabilities) == null) {
            $jacocoInit[781] = true;
        } else {
            $jacocoInit[782] = true;
            BraberixTlv tagTermCapabilitiesTag = new BraberixTlv(new BraberixTag(tagTermCapabilities), TlvUtil.parseHex(HexUtil.encodeHex(getTlvDPAS(tagTermCapabilities))));
            $jacocoInit[783] = true;
            builder.addBerTlv(tagTermCapabilitiesTag);
            $jacocoInit[784] = true;
        }
        byte[] txCurrencyCode = TAG_TRANSACTION_CURRENCY_CODE;
        if (getTlvDPAS(txCurrencyCode) == null) {
            $jacocoInit[785] = true;
        } else {
            $jacocoInit[786] = true;
            BraberixTlv txCurrencyCodeTag = new BraberixTlv(new BraberixTag(txCurrencyCode), TlvUtil.parseHex(HexUtil.encodeHex(getTlvDPAS(txCurrencyCode))));
            $jacocoInit[787] = true;
            builder.addBerTlv(txCurrencyCodeTag);
            $jacocoInit[788] = true;
        }
        byte[] tagTerminalVerificationResults = TAG_TERMINAL_VERIFICATION_RESULTS;
        if (getTlvDPAS(tagTerminalVerificationResults) == null) {
            $jacocoInit[789] = true;
        } else {
            $jacocoInit[790] = true;
            BraberixTlv tagTerminalVerificationResultsTag = new BraberixTlv(new BraberixTag(tagTerminalVerificationResults), TlvUtil.parseHex(HexUtil.encodeHex(getTlvDPAS(tagTerminalVerificationResults))));
            $jacocoInit[791] = true;
            builder.addBerTlv(tagTerminalVerificationResultsTag);
            $jacocoInit[792] = true;
        }
        byte[] tagTrackTwoData = TAG_TRACK_TWO_DATA;
        if (getTlvDPAS(tagTrackTwoData) == null) {
            $jacocoInit[793] = true;
        } else {
            $jacocoInit[794] = true;
            BraberixTlv tagTrackTwoDataTag = new BraberixTlv(new BraberixTag(tagTrackTwoData), TlvUtil.parseHex(HexUtil.encodeHex(getTlvDPAS(tagTrackTwoData))));
            $jacocoInit[795] = true;
            builder.addBerTlv(tagTrackTwoDataTag);
            $jacocoInit[796] = true;
        }
        byte[] tagTransactionDate = TAG_TRANSACTION_DATE;
        if (getTlvDPAS(tagTransactionDate) == null) {
            $jacocoInit[797] = true;
        } else {
            $jacocoInit[798] = true;
            BraberixTlv tagTransactionDateTag = new BraberixTlv(new BraberixTag(tagTransactionDate), TlvUtil.parseHex(HexUtil.encodeHex(getTlvDPAS(tagTransactionDate))));
            $jacocoInit[799] = true;
            builder.addBerTlv(tagTransactionDateTag);
            $jacocoInit[800] = true;
        }
        byte[] tagCryptogramInfo = TAG_CRYPTOGRAM_INFORMATION_DATA;
        if (getTlvDPAS(tagCryptogramInfo) == null) {
            $jacocoInit[801] = true;
        } else {
            $jacocoInit[802] = true;
            BraberixTlv tagCryptogramInfoTag = new BraberixTlv(new BraberixTag(tagCryptogramInfo), TlvUtil.parseHex(HexUtil.encodeHex(getTlvDPAS(tagCryptogramInfo))));
            $jacocoInit[803] = true;
            builder.addBerTlv(tagCryptogramInfoTag);
            $jacocoInit[804] = true;
        }
        byte[] txStatusInfo = TAG_TRANSACTION_STATUS_INFORMATION;
        if (getTlvDPAS(txStatusInfo) == null) {
            $jacocoInit[805] = true;
        } else {
            $jacocoInit[806] = true;
            BraberixTlv txStatusInfoTag = new BraberixTlv(new BraberixTag(txStatusInfo), TlvUtil.parseHex(HexUtil.encodeHex(getTlvDPAS(txStatusInfo))));
            $jacocoInit[807] = true;
            builder.addBerTlv(txStatusInfoTag);
            $jacocoInit[808] = true;
        }
        byte[] tagEmvTransactionType = TAG_EMV_TRANSACTION_TYPE;
        if (getTlvDPAS(tagEmvTransactionType) == null) {
            $jacocoInit[809] = true;
        } else {
            $jacocoInit[810] = true;
            BraberixTlv tagEmvTransactionTypeTag = new BraberixTlv(new BraberixTag(tagEmvTransactionType), TlvUtil.parseHex(HexUtil.encodeHex(getTlvDPAS(tagEmvTransactionType))));
            $jacocoInit[811] = true;
            builder.addBerTlv(tagEmvTransactionTypeTag);
            $jacocoInit[812] = true;
        }
        byte[] tagAppCryptogram = TAG_APPLICATION_CRYPTOGRAM;
        if (getTlvDPAS(tagAppCryptogram) == null) {
            $jacocoInit[813] = true;
        } else {
            $jacocoInit[814] = true;
            BraberixTlv tagAppCryptogramTag = new BraberixTlv(new BraberixTag(tagAppCryptogram), TlvUtil.parseHex(HexUtil.encodeHex(getTlvDPAS(tagAppCryptogram))));
            $jacocoInit[815] = true;
            builder.addBerTlv(tagAppCryptogramTag);
            $jacocoInit[816] = true;
        }
        // When the kernel supplies them, the PAN and track two data end up in the generated
        // string.
        byte[] tagPAN = TAG_PAN;
        if (getTlvDPAS(tagPAN) == null) {
            $jacocoInit[817] = true;
        } else {
            $jacocoInit[818] = true;
            BraberixTlv tagPANTag = new BraberixTlv(new BraberixTag(tagPAN), TlvUtil.parseHex(HexUtil.encodeHex(getTlvDPAS(tagPAN))));
            $jacocoInit[819] = true;
            builder.addBerTlv(tagPANTag);
            $jacocoInit[820] = true;
        }
        byte[] tagAppVersionNumber = TAG_APPLICATION_VERSION_NUMBER;
        if (getTlvDPAS(tagAppVersionNumber) == null) {
            $jacocoInit[821] = true;
        } else {
            $jacocoInit[822] = true;
            BraberixTlv tagAppVersionNumberTag = new BraberixTlv(new BraberixTag(tagAppVersionNumber), TlvUtil.parseHex(HexUtil.encodeHex(getTlvDPAS(tagAppVersionNumber))));
            $jacocoInit[823] = true;
            builder.addBerTlv(tagAppVersionNumberTag);
            $jacocoInit[824] = true;
        }
        byte[] tagAppUsageControl = TAG_APP_USAGE_CONTROL;
        if (getTlvDPAS(tagAppUsageControl) == null) {
            $jacocoInit[825] = true;
        } else {
            $jacocoInit[826] = true;
            BraberixTlv tagAppUsageControlTag = new BraberixTlv(new BraberixTag(tagAppUsageControl), TlvUtil.parseHex(HexUtil.encodeHex(getTlvDPAS(tagAppUsageControl))));
            $jacocoInit[827] = true;
            builder.addBerTlv(tagAppUsageControlTag);
            $jacocoInit[828] = true;
        }
        byte[] tagTransSeqCounter = TAG_TRANS_SEQ_COUNTER;
        BraberixTlv transSeqCounter;
        // This is the one kernel tag that is never left out. A missing kernel value is replaced,
        // so the output always holds a transaction sequence counter.
        if (getTlvDPAS(tagTransSeqCounter) != null) {
            $jacocoInit[829] = true;
            transSeqCounter = new BraberixTlv(new BraberixTag(tagTransSeqCounter), TlvUtil.parseHex(HexUtil.encodeHex(getTlvDPAS(tagTransSeqCounter))));
            $jacocoInit[830] = true;
        } else {
            // No counter from the kernel: generate and store a new one
            transSeqCounter = new BraberixTlv(new BraberixTag(tagTransSeqCounter), saveTransactionSequenceCounter());
            $jacocoInit[831] = true;
        }
        $jacocoInit[832] = true;
        builder.addBerTlv(transSeqCounter);
        $jacocoInit[833] = true;
        byte[] tagAuthorisedAmount = TAG_AUTHORISED_AMOUNT;
        if (getTlvDPAS(tagAuthorisedAmount) == null) {
            $jacocoInit[834] = true;
        } else {
            $jacocoInit[835] = true;
            BraberixTlv tagAuthorisedAmountTag = new BraberixTlv(new BraberixTag(tagAuthorisedAmount), TlvUtil.parseHex(HexUtil.encodeHex(getTlvDPAS(tagAuthorisedAmount))));
            $jacocoInit[836] = true;
            builder.addBerTlv(tagAuthorisedAmountTag);
            $jacocoInit[837] = true;
        }
        byte[] tagApplicationInterchangeProfile = TAG_APPLICATION_INTERCHANGE_PROFILE;
        if (getTlvDPAS(tagApplicationInterchangeProfile) == null) {
            $jacocoInit[838] = true;
        } else {
            $jacocoInit[839] = true;
            BraberixTlv tagApplicationInterchangeProfileTag = new BraberixTlv(new BraberixTag(tagApplicationInterchangeProfile), TlvUtil.parseHex(HexUtil.encodeHex(getTlvDPAS(tagApplicationInterchangeProfile))));
            $jacocoInit[840] = true;
            builder.addBerTlv(tagApplicationInterchangeProfileTag);
            $jacocoInit[841] = true;
        }
        // The device serial number is sent twice. Here it uses parseToBytes directly; the second
        // copy under the serial number tag at the end is also converted with parseToBytes, then
        // goes through a hex round trip before parsing.
        BraberixTlv ifdSerialNumber = new BraberixTlv(new BraberixTag(TAG_IFD_SERIAL_NUMBER), TlvUtil.parseToBytes(AppInfoUtil.getSerialNumber()));
        $jacocoInit[842] = true;
        builder.addBerTlv(ifdSerialNumber);
        $jacocoInit[843] = true;
        byte[] tagExpirationDate = TAG_EXPIRATION_DATE;
        if (getTlvDPAS(tagExpirationDate) == null) {
            $jacocoInit[844] = true;
        } else {
            $jacocoInit[845] = true;
            BraberixTlv tagExpirationDateTag = new BraberixTlv(new BraberixTag(tagExpirationDate), TlvUtil.parseHex(HexUtil.encodeHex(getTlvDPAS(tagExpirationDate))));
            $jacocoInit[846] = true;
            builder.addBerTlv(tagExpirationDateTag);
            $jacocoInit[847] = true;
        }
        byte[] tagTransactionTime = TAG_TRANSACTION_TIME;
        if (getTlvDPAS(tagTransactionTime) == null) {
            $jacocoInit[848] = true;
        } else {
            $jacocoInit[849] = true;
            BraberixTlv tagTransactionDateTag2 = new BraberixTlv(new BraberixTag(tagTransactionTime), TlvUtil.parseHex(HexUtil.encodeHex(getTlvDPAS(tagTransactionTime))));
            $jacocoInit[850] = true;
            builder.addBerTlv(tagTransactionDateTag2);
            $jacocoInit[851] = true;
        }
        byte[] tagLanguagePreference = TAG_LANGUAGE_PREF;
        if (getTlvDPAS(tagLanguagePreference) == null) {
            $jacocoInit[852] = true;
        } else {
            $jacocoInit[853] = true;
            BraberixTlv tagLanguagePreferenceTag = new BraberixTlv(new BraberixTag(tagLanguagePreference), TlvUtil.parseHex(HexUtil.encodeHex(getTlvDPAS(tagLanguagePreference))));
            $jacocoInit[854] = true;
            builder.addBerTlv(tagLanguagePreferenceTag);
            $jacocoInit[855] = true;
            // The card's language preference is passed on as text taken from the built TLV, and
            // only when the kernel supplied the tag.
            InstancesManager.getCardLanguagePref().setLanguagePref(tagLanguagePreferenceTag.getTextValue());
            $jacocoInit[856] = true;
        }
        byte[] tagAdditionalTerminalCapabilities = TAG_ADDITIONAL_TERMINAL_CAPABILITIES;
        if (getTlvDPAS(tagAdditionalTerminalCapabilities) == null) {
            $jacocoInit[857] = true;
        } else {
            $jacocoInit[858] = true;
            // Here the kernel tag only decides whether the tag is sent. Its value always comes
            // from the persisted additional capability, turned into a string and parsed as hex,
            // and the kernel's own bytes are ignored.
            BraberixTlv tagAdditionalTerminalCapabilitiesTag = new BraberixTlv(new BraberixTag(tagAdditionalTerminalCapabilities), TlvUtil.parseHex(String.valueOf(Persistence.getEmvCommonData().getAdditionalCapability())));
            $jacocoInit[859] = true;
            builder.addBerTlv(tagAdditionalTerminalCapabilitiesTag);
            $jacocoInit[860] = true;
        }
        byte[] tagApplicationLabel = TAG_APPLICATION_LABEL;
        if (getTlvDPAS(tagApplicationLabel) == null) {
            $jacocoInit[861] = true;
        } else {
            $jacocoInit[862] = true;
            BraberixTlv tagApplicationLabelTag = new BraberixTlv(new BraberixTag(tagApplicationLabel), TlvUtil.parseHex(HexUtil.encodeHex(getTlvDPAS(tagApplicationLabel))));
            $jacocoInit[863] = true;
            builder.addBerTlv(tagApplicationLabelTag);
            $jacocoInit[864] = true;
        }
        byte[] tagAccountType = TAG_ACCOUNT_TYPE;
        if (getTlvDPAS(tagAccountType) == null) {
            $jacocoInit[865] = true;
        } else {
            $jacocoInit[866] = true;
            BraberixTlv tagAccountTypeTag = new BraberixTlv(new BraberixTag(tagAccountType), TlvUtil.parseHex(HexUtil.encodeHex(getTlvDPAS(tagAccountType))));
            $jacocoInit[867] = true;
            builder.addBerTlv(tagAccountTypeTag);
            $jacocoInit[868] = true;
        }
        byte[] tagOthersAmount = TAG_OTHERS_AMOUNT;
        if (getTlvDPAS(tagOthersAmount) == null) {
            $jacocoInit[869] = true;
        } else {
            $jacocoInit[870] = true;
            BraberixTlv otherAmount = new BraberixTlv(new BraberixTag(tagOthersAmount), TlvUtil.parseHex(HexUtil.encodeHex(getTlvDPAS(tagOthersAmount))));
            $jacocoInit[871] = true;
            builder.addBerTlv(otherAmount);
            $jacocoInit[872] = true;
        }
        byte[] tagThirdPartyData = TAG_THIRD_PARTY_DATA;
        if (getTlvDPAS(tagThirdPartyData) == null) {
            $jacocoInit[873] = true;
        } else {
            $jacocoInit[874] = true;
            BraberixTlv tagThirdPartyDataTag = new BraberixTlv(new BraberixTag(tagThirdPartyData), TlvUtil.parseHex(HexUtil.encodeHex(getTlvDPAS(tagThirdPartyData))));
            $jacocoInit[875] = true;
            builder.addBerTlv(tagThirdPartyDataTag);
            $jacocoInit[876] = true;
        }
        // The kernel version string is always added, converted with parseToBytes, then run through
        // the same hex round trip as the second serial number copy.
        BraberixTlv kernelVersionTag = new BraberixTlv(new BraberixTag(TAG_KERNEL_VERSION), TlvUtil.parseHex(HexUtil.encodeHex(TlvUtil.parseToBytes(KernelInfoUtils.getPaxDPasVersion()))));
        $jacocoInit[877] = true;
        builder.addBerTlv(kernelVersionTag);
        $jacocoInit[878] = true;
        BraberixTlv serialNumberTag = new BraberixTlv(new BraberixTag(TAG_SERIAL_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(TlvUtil.parseToBytes(AppInfoUtil.getSerialNumber()))));
        $jacocoInit[879] = true;
        builder.addBerTlv(serialNumberTag);
        $jacocoInit[880] = true;
        // The builder output is rendered as a single hex string. That string is both returned and
        // logged.
        String result = TlvUtil.toHexString(builder.buildArray());
        $jacocoInit[881] = true;
        Logger.INSTANCE.sensitive("Generated EmvData: " + result);
        $jacocoInit[882] = true;
        return result;
    }
}
