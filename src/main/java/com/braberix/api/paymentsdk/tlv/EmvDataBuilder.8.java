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
import com.pax.jemv.clcommon.ByteArray;
import com.pax.jemv.jcb.api.ClssJCBApi;

import java.util.Arrays;

/**
 * Assembles the EMV data for a JCB contactless transaction as one hex string of TLV entries. Most
 * values are read from the JCB kernel, and a few come from stored settings or fixed codes.
 */
public class EmvDataBuilder extends TAGConstants {
    /**
     * Entries appear in the order they are added, so moving a block reorders the output. Kernel
     * tags that return null are left out. Terminal ID, merchant ID, entry mode, category code,
     * terminal type, sequence counter, kernel version and serial number are always added. The CVM
     * results block also records the signature and mobile passcode checks, and the language block
     * stores the card language preference, so this method has side effects beyond its return
     * value.
     */
    public static String generateEMVDataJCB() {
        boolean[] probes = $jacocoInit();
        BraberixTlvBuilder braberixTlvBuilder = new BraberixTlvBuilder();
        probes[1045] = true;
        // Terminal and merchant IDs come from stored settings as text and are converted to bytes,
        // not parsed as hex.
        BraberixTlv terminalIdTlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_ID), TlvUtil.parseToBytes(Persistence.getEmvCommonData().getTerminalId()));
        probes[1046] = true;
        braberixTlvBuilder.addBerTlv(terminalIdTlv);
        probes[1047] = true;
        BraberixTlv merchantIdTlv = new BraberixTlv(new BraberixTag(TAG_MERCHANT_ID), TlvUtil.parseToBytes(Persistence.getEmvCommonData().getMerchantId()));
        probes[1048] = true;
        braberixTlvBuilder.addBerTlv(merchantIdTlv);
        probes[1049] = true;
        byte[] countryCodeTag = TAG_TERMINAL_COUNTRY_CODE;
        // Each optional tag queries the kernel twice: once to test for presence and once to read
        // the value. Both calls log the value.
        if (getTlvJCB(countryCodeTag) == null) {
            probes[1050] = true;
        } else {
            probes[1051] = true;
            // Kernel bytes are encoded to hex and parsed back, so the TLV carries the same bytes
            // the kernel returned.
            BraberixTlv countryCodeTlv = new BraberixTlv(new BraberixTag(countryCodeTag), TlvUtil.parseHex(HexUtil.encodeHex(getTlvJCB(countryCodeTag))));
            probes[1052] = true;
            braberixTlvBuilder.addBerTlv(countryCodeTlv);
            probes[1053] = true;
        }
        // Entry mode is always the contactless EMV code, whatever the kernel holds.
        BraberixTlv entryModeTlv = new BraberixTlv(new BraberixTag(TAG_EMV_ENTRY_MODE), TlvUtil.parseHex(EmvEntryMode.CONTACTLESS_EMV.getCode()));
        probes[1054] = true;
        braberixTlvBuilder.addBerTlv(entryModeTlv);
        probes[1055] = true;
        byte[] atcTag = TAG_APPLICATION_TRANSACTION_COUNTER;
        if (getTlvJCB(atcTag) == null) {
            probes[1056] = true;
        } else {
            probes[1057] = true;
            BraberixTlv atcTlv = new BraberixTlv(new BraberixTag(atcTag), TlvUtil.parseHex(HexUtil.encodeHex(getTlvJCB(atcTag))));
            probes[1058] = true;
            braberixTlvBuilder.addBerTlv(atcTlv);
            probes[1059] = true;
        }
        byte[] panSequenceTag = TAG_PAN_SEQUENCE_NUMBER;
        if (getTlvJCB(panSequenceTag) == null) {
            probes[1060] = true;
        } else {
            probes[1061] = true;
            BraberixTlv panSequenceTlv = new BraberixTlv(new BraberixTag(panSequenceTag), TlvUtil.parseHex(HexUtil.encodeHex(getTlvJCB(panSequenceTag))));
            probes[1062] = true;
            braberixTlvBuilder.addBerTlv(panSequenceTlv);
            probes[1063] = true;
        }
        byte[] unpredictableNumberTag = TAG_UNPREDICTABLE_NUMBER;
        if (getTlvJCB(unpredictableNumberTag) == null) {
            probes[1064] = true;
        } else {
            probes[1065] = true;
            BraberixTlv unpredictableNumberTlv = new BraberixTlv(new BraberixTag(unpredictableNumberTag), TlvUtil.parseHex(HexUtil.encodeHex(getTlvJCB(unpredictableNumberTag))));
            probes[1066] = true;
            braberixTlvBuilder.addBerTlv(unpredictableNumberTlv);
            probes[1067] = true;
        }
        byte[] cvmListTag = TAG_CVM_LIST;
        if (getTlvJCB(cvmListTag) == null) {
            probes[1068] = true;
        } else {
            probes[1069] = true;
            BraberixTlv cvmListTlv = new BraberixTlv(new BraberixTag(cvmListTag), TlvUtil.parseHex(HexUtil.encodeHex(getTlvJCB(cvmListTag))));
            probes[1070] = true;
            braberixTlvBuilder.addBerTlv(cvmListTlv);
            probes[1071] = true;
        }
        // Category code is fixed at 52 and is never read from the kernel.
        BraberixTlv categoryCodeTlv = new BraberixTlv(new BraberixTag(TRANSACTION_CATEGORY_CODE), TlvUtil.parseHex("52"));
        probes[1072] = true;
        braberixTlvBuilder.addBerTlv(categoryCodeTlv);
        probes[1073] = true;
        byte[] aidTag = TAG_AID_CARD;
        // Read once and reused, so the stored key and both AID entries hold identical bytes.
        byte[] aidValue = getTlvJCB(aidTag);
        if (aidValue == null) {
            probes[1074] = true;
        } else {
            probes[1075] = true;
            // The AID is stored for later use before its entries are built. When the kernel has no
            // AID, nothing is stored here.
            InstancesManager.getSecureDataKeeper().setAidKey(HexUtil.encodeHex(aidValue));
            probes[1076] = true;
            BraberixTlv aidTlv = new BraberixTlv(new BraberixTag(aidTag), TlvUtil.parseHex(HexUtil.encodeHex(aidValue)));
            probes[1077] = true;
            braberixTlvBuilder.addBerTlv(aidTlv);
            probes[1078] = true;
            // The card AID value is also sent under the terminal AID tag.
            BraberixTlv terminalAidTlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_AID), TlvUtil.parseHex(HexUtil.encodeHex(aidValue)));
            probes[1079] = true;
            braberixTlvBuilder.addBerTlv(terminalAidTlv);
            probes[1080] = true;
        }
        byte[] cvmResultsTag = TAG_CVM_RESULTS;
        byte[] cvmResults = getTlvJCB(cvmResultsTag);
        if (cvmResults == null) {
            probes[1081] = true;
        } else {
            probes[1082] = true;
            BraberixTlv cvmResultsTlv = new BraberixTlv(new BraberixTag(cvmResultsTag), TlvUtil.parseHex(HexUtil.encodeHex(cvmResults)));
            probes[1083] = true;
            braberixTlvBuilder.addBerTlv(cvmResultsTlv);
            probes[1084] = true;
            // Signature and mobile passcode decisions depend on CVM results. Without this tag
            // neither check runs.
            Utils.checkForSignature(HexUtil.encodeHex(cvmResults));
            probes[1085] = true;
            Logger instance = Logger.INSTANCE;
            instance.sensitive("CVM Results : " + HexUtil.encodeHex(cvmResults));
            probes[1086] = true;
            // Only the first byte (two hex characters) is checked. A value shorter than two
            // characters makes substring throw.
            Utils.checkForMobilePassCode(HexUtil.encodeHex(cvmResults).substring(0, 2));
            probes[1087] = true;
        }
        // Terminal type comes from stored settings and must be a valid hex string.
        BraberixTlv terminalTypeTlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_TYPE), TlvUtil.parseHex(Persistence.getEmvCommonData().getTerminalType()));
        probes[1088] = true;
        braberixTlvBuilder.addBerTlv(terminalTypeTlv);
        probes[1089] = true;
        byte[] issuerAppDataTag = TAG_ISSUER_APPLICATION_DATA;
        if (getTlvJCB(issuerAppDataTag) == null) {
            probes[1090] = true;
        } else {
            probes[1091] = true;
            BraberixTlv issuerAppDataTlv = new BraberixTlv(new BraberixTag(issuerAppDataTag), TlvUtil.parseHex(HexUtil.encodeHex(getTlvJCB(issuerAppDataTag))));
            probes[1092] = true;
            braberixTlvBuilder.addBerTlv(issuerAppDataTlv);
            probes[1093] = true;
        }
        byte[] terminalCapabilitiesTag = TAG_TERMINAL_CAPABILITIES;
        if (getTlvJCB(terminalCapabilitiesTag) == null) {
            probes[1094] = true;
        } else {
            probes[1095] = true;
            BraberixTlv terminalCapabilitiesTlv = new BraberixTlv(new BraberixTag(terminalCapabilitiesTag), TlvUtil.parseHex(HexUtil.encodeHex(getTlvJCB(terminalCapabilitiesTag))));
            probes[1096] = true;
            braberixTlvBuilder.addBerTlv(terminalCapabilitiesTlv);
            probes[1097] = true;
        }
        byte[] currencyCodeTag = TAG_TRANSACTION_CURRENCY_CODE;
        if (getTlvJCB(currencyCodeTag) == null) {
            probes[1098] = true;
        } else {
            probes[1099] = true;
            BraberixTlv currencyCodeTlv = new BraberixTlv(new BraberixTag(currencyCodeTag), TlvUtil.parseHex(HexUtil.encodeHex(getTlvJCB(currencyCodeTag))));
            probes[1100] = true;
            braberixTlvBuilder.addBerTlv(currencyCodeTlv);
            probes[1101] = true;
        }
        byte[] tvrTag = TAG_TERMINAL_VERIFICATION_RESULTS;
        if (getTlvJCB(tvrTag) == null) {
            probes[1102] = true;
        } else {
            probes[1103] = true;
            BraberixTlv tvrTlv = new BraberixTlv(new BraberixTag(tvrTag), TlvUtil.parseHex(HexUtil.encodeHex(getTlvJCB(tvrTag))));
            probes[1104] = true;
            braberixTlvBuilder.addBerTlv(tvrTlv);
            probes[1105] = true;
        }
        byte[] trackTwoTag = TAG_TRACK_TWO_DATA;
        if (getTlvJCB(trackTwoTag) == null) {
            probes[1106] = true;
        } else {
            probes[1107] = true;
            BraberixTlv trackTwoTlv = new BraberixTlv(new BraberixTag(trackTwoTag), TlvUtil.parseHex(HexUtil.encodeHex(getTlvJCB(trackTwoTag))));
            probes[1108] = true;
            braberixTlvBuilder.addBerTlv(trackTwoTlv);
            probes[1109] = true;
        }
        byte[] transactionDateTag = TAG_TRANSACTION_DATE;
        if (getTlvJCB(transactionDateTag) == null) {
            probes[1110] = true;
        } else {
            probes[1111] = true;
            BraberixTlv transactionDateTlv = new BraberixTlv(new BraberixTag(transactionDateTag), TlvUtil.parseHex(HexUtil.encodeHex(getTlvJCB(transactionDateTag))));
            probes[1112] = true;
            braberixTlvBuilder.addBerTlv(transactionDateTlv);
            probes[1113] = true;
        }
        byte[] cidTag = TAG_CRYPTOGRAM_INFORMATION_DATA;
        if (getTlvJCB(cidTag) == null) {
            probes[1114] = true;
        } else {
            probes[1115] = true;
            BraberixTlv cidTlv = new BraberixTlv(new BraberixTag(cidTag), TlvUtil.parseHex(HexUtil.encodeHex(getTlvJCB(cidTag))));
            probes[1116] = true;
            braberixTlvBuilder.addBerTlv(cidTlv);
            probes[1117] = true;
        }
        byte[] transactionTypeTag = TAG_EMV_TRANSACTION_TYPE;
        if (getTlvJCB(transactionTypeTag) == null) {
            probes[1118] = true;
        } else {
            probes[1119] = true;
            BraberixTlv transactionTypeTlv = new BraberixTlv(new BraberixTag(transactionTypeTag), TlvUtil.parseHex(HexUtil.encodeHex(getTlvJCB(transactionTypeTag))));
            probes[1120] = true;
            braberixTlvBuilder.addBerTlv(transactionTypeTlv);
            probes[1121] = true;
        }
        byte[] tsiTag = TAG_TRANSACTION_STATUS_INFORMATION;
        if (getTlvJCB(tsiTag) == null) {
            probes[1122] = true;
        } else {
            probes[1123] = true;
            BraberixTlv tsiTlv = new BraberixTlv(new BraberixTag(tsiTag), TlvUtil.parseHex(HexUtil.encodeHex(getTlvJCB(tsiTag))));
            probes[1124] = true;
            braberixTlvBuilder.addBerTlv(tsiTlv);
            probes[1125] = true;
        }
        byte[] cryptogramTag = TAG_APPLICATION_CRYPTOGRAM;
        if (getTlvJCB(cryptogramTag) == null) {
            probes[1126] = true;
        } else {
            probes[1127] = true;
            BraberixTlv cryptogramTlv = new BraberixTlv(new BraberixTag(cryptogramTag), TlvUtil.parseHex(HexUtil.encodeHex(getTlvJCB(cryptogramTag))));
            probes[1128] = true;
            braberixTlvBuilder.addBerTlv(cryptogramTlv);
            probes[1129] = true;
        }
        byte[] panTag = TAG_PAN;
        if (getTlvJCB(panTag) == null) {
            probes[1130] = true;
        } else {
            probes[1131] = true;
            BraberixTlv panTlv = new BraberixTlv(new BraberixTag(panTag), TlvUtil.parseHex(HexUtil.encodeHex(getTlvJCB(panTag))));
            probes[1132] = true;
            braberixTlvBuilder.addBerTlv(panTlv);
            probes[1133] = true;
        }
        byte[] appVersionTag = TAG_APPLICATION_VERSION_NUMBER;
        if (getTlvJCB(appVersionTag) == null) {
            probes[1134] = true;
        } else {
            probes[1135] = true;
            BraberixTlv appVersionTlv = new BraberixTlv(new BraberixTag(appVersionTag), TlvUtil.parseHex(HexUtil.encodeHex(getTlvJCB(appVersionTag))));
            probes[1136] = true;
            braberixTlvBuilder.addBerTlv(appVersionTlv);
            probes[1137] = true;
        }
        byte[] usageControlTag = TAG_APP_USAGE_CONTROL;
        if (getTlvJCB(usageControlTag) == null) {
            probes[1138] = true;
        } else {
            probes[1139] = true;
            BraberixTlv usageControlTlv = new BraberixTlv(new BraberixTag(usageControlTag), TlvUtil.parseHex(HexUtil.encodeHex(getTlvJCB(usageControlTag))));
            probes[1140] = true;
            braberixTlvBuilder.addBerTlv(usageControlTlv);
            probes[1141] = true;
        }
        byte[] sequenceCounterTag = TAG_TRANS_SEQ_COUNTER;
        BraberixTlv sequenceCounterTlv;
        // The counter entry is always added, from the kernel when present and otherwise from the
        // fallback below.
        if (getTlvJCB(sequenceCounterTag) != null) {
            probes[1142] = true;
            sequenceCounterTlv = new BraberixTlv(new BraberixTag(sequenceCounterTag), TlvUtil.parseHex(HexUtil.encodeHex(getTlvJCB(sequenceCounterTag))));
            probes[1143] = true;
        } else {
            // The kernel has no counter: use the locally kept one
            sequenceCounterTlv = new BraberixTlv(new BraberixTag(sequenceCounterTag), saveTransactionSequenceCounter());
            probes[1144] = true;
        }
        probes[1145] = true;
        braberixTlvBuilder.addBerTlv(sequenceCounterTlv);
        probes[1146] = true;
        byte[] authorisedAmountTag = TAG_AUTHORISED_AMOUNT;
        if (getTlvJCB(authorisedAmountTag) == null) {
            probes[1147] = true;
        } else {
            probes[1148] = true;
            BraberixTlv authorisedAmountTlv = new BraberixTlv(new BraberixTag(authorisedAmountTag), TlvUtil.parseHex(HexUtil.encodeHex(getTlvJCB(authorisedAmountTag))));
            probes[1149] = true;
            braberixTlvBuilder.addBerTlv(authorisedAmountTlv);
            probes[1150] = true;
        }
        byte[] aipTag = TAG_APPLICATION_INTERCHANGE_PROFILE;
        if (getTlvJCB(aipTag) == null) {
            probes[1151] = true;
        } else {
            probes[1152] = true;
            BraberixTlv aipTlv = new BraberixTlv(new BraberixTag(aipTag), TlvUtil.parseHex(HexUtil.encodeHex(getTlvJCB(aipTag))));
            probes[1153] = true;
            braberixTlvBuilder.addBerTlv(aipTlv);
            probes[1154] = true;
        }
        byte[] expirationDateTag = TAG_EXPIRATION_DATE;
        if (getTlvJCB(expirationDateTag) == null) {
            probes[1155] = true;
        } else {
            probes[1156] = true;
            BraberixTlv expirationDateTlv = new BraberixTlv(new BraberixTag(expirationDateTag), TlvUtil.parseHex(HexUtil.encodeHex(getTlvJCB(expirationDateTag))));
            probes[1157] = true;
            braberixTlvBuilder.addBerTlv(expirationDateTlv);
            probes[1158] = true;
        }
        byte[] transactionTimeTag = TAG_TRANSACTION_TIME;
        if (getTlvJCB(transactionTimeTag) == null) {
            probes[1159] = true;
        } else {
            probes[1160] = true;
            BraberixTlv transactionTimeTlv = new BraberixTlv(new BraberixTag(transactionTimeTag), TlvUtil.parseHex(HexUtil.encodeHex(getTlvJCB(transactionTimeTag))));
            probes[1161] = true;
            braberixTlvBuilder.addBerTlv(transactionTimeTlv);
            probes[1162] = true;
        }
        byte[] languagePrefTag = TAG_LANGUAGE_PREF;
        if (getTlvJCB(languagePrefTag) == null) {
            probes[1163] = true;
        } else {
            probes[1164] = true;
            BraberixTlv languagePrefTlv = new BraberixTlv(new BraberixTag(languagePrefTag), TlvUtil.parseHex(HexUtil.encodeHex(getTlvJCB(languagePrefTag))));
            probes[1165] = true;
            braberixTlvBuilder.addBerTlv(languagePrefTlv);
            probes[1166] = true;
            // The card's language preference is stored as text for later use.
            InstancesManager.getCardLanguagePref().setLanguagePref(languagePrefTlv.getTextValue());
            probes[1167] = true;
        }
        byte[] ifdSerialTag = TAG_IFD_SERIAL_NUMBER;
        if (getTlvJCB(ifdSerialTag) == null) {
            probes[1168] = true;
        } else {
            probes[1169] = true;
            BraberixTlv ifdSerialTlv = new BraberixTlv(new BraberixTag(ifdSerialTag), TlvUtil.parseHex(HexUtil.encodeHex(getTlvJCB(ifdSerialTag))));
            probes[1170] = true;
            braberixTlvBuilder.addBerTlv(ifdSerialTlv);
            probes[1171] = true;
        }
        byte[] additionalCapabilitiesTag = TAG_ADDITIONAL_TERMINAL_CAPABILITIES;
        if (getTlvJCB(additionalCapabilitiesTag) == null) {
            probes[1172] = true;
        } else {
            probes[1173] = true;
            // The kernel only decides whether this entry is added. Its value is the stored
            // additional capability, turned into a string and parsed as hex, so the kernel's bytes
            // are ignored.
            BraberixTlv additionalCapabilitiesTlv = new BraberixTlv(new BraberixTag(additionalCapabilitiesTag), TlvUtil.parseHex(String.valueOf(Persistence.getEmvCommonData().getAdditionalCapability())));
            probes[1174] = true;
            braberixTlvBuilder.addBerTlv(additionalCapabilitiesTlv);
            probes[1175] = true;
        }
        byte[] appLabelTag = TAG_APPLICATION_LABEL;
        if (getTlvJCB(appLabelTag) == null) {
            probes[1176] = true;
        } else {
            probes[1177] = true;
            BraberixTlv appLabelTlv = new BraberixTlv(new BraberixTag(appLabelTag), TlvUtil.parseHex(HexUtil.encodeHex(getTlvJCB(appLabelTag))));
            probes[1178] = true;
            braberixTlvBuilder.addBerTlv(appLabelTlv);
            probes[1179] = true;
        }
        byte[] accountTypeTag = TAG_ACCOUNT_TYPE;
        if (getTlvJCB(accountTypeTag) == null) {
            probes[1180] = true;
        } else {
            probes[1181] = true;
            BraberixTlv accountTypeTlv = new BraberixTlv(new BraberixTag(accountTypeTag), TlvUtil.parseHex(HexUtil.encodeHex(getTlvJCB(accountTypeTag))));
            probes[1182] = true;
            braberixTlvBuilder.addBerTlv(accountTypeTlv);
            probes[1183] = true;
        }
        byte[] otherAmountTag = TAG_OTHERS_AMOUNT;
        if (getTlvJCB(otherAmountTag) == null) {
            probes[1184] = true;
        } else {
            probes[1185] = true;
            BraberixTlv otherAmountTlv = new BraberixTlv(new BraberixTag(otherAmountTag), TlvUtil.parseHex(HexUtil.encodeHex(getTlvJCB(otherAmountTag))));
            probes[1186] = true;
            braberixTlvBuilder.addBerTlv(otherAmountTlv);
            probes[1187] = true;
        }
        byte[] thirdPartyDataTag = TAG_THIRD_PARTY_DATA;
        if (getTlvJCB(thirdPartyDataTag) == null) {
            probes[1188] = true;
        } else {
            probes[1189] = true;
            BraberixTlv thirdPartyDataTlv = new BraberixTlv(new BraberixTag(thirdPartyDataTag), TlvUtil.parseHex(HexUtil.encodeHex(getTlvJCB(thirdPartyDataTag))));
            probes[1190] = true;
            braberixTlvBuilder.addBerTlv(thirdPartyDataTlv);
            probes[1191] = true;
        }
        // Kernel version and device serial number are always added. Their text is converted to
        // bytes and then round-tripped through hex.
        BraberixTlv kernelVersionTlv = new BraberixTlv(new BraberixTag(TAG_KERNEL_VERSION), TlvUtil.parseHex(HexUtil.encodeHex(TlvUtil.parseToBytes(KernelInfoUtils.getPaxJCBVersion()))));
        probes[1192] = true;
        braberixTlvBuilder.addBerTlv(kernelVersionTlv);
        probes[1193] = true;
        BraberixTlv serialNumberTlv = new BraberixTlv(new BraberixTag(TAG_SERIAL_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(TlvUtil.parseToBytes(AppInfoUtil.getSerialNumber()))));
        probes[1194] = true;
        braberixTlvBuilder.addBerTlv(serialNumberTlv);
        probes[1195] = true;
        // The whole list is serialised once, after every entry has been added. Later additions
        // would not be included.
        String hexString = TlvUtil.toHexString(braberixTlvBuilder.buildArray());
        probes[1196] = true;
        Logger instance2 = Logger.INSTANCE;
        // Logged through the sensitive channel because the output can hold PAN, track two and
        // expiry data.
        instance2.sensitive("Generated EmvData : " + hexString);
        probes[1197] = true;
        return hexString;
    }

    /** Reads a tag's value from the JCB contactless kernel, or null if the kernel returns an error. */
    public static byte[] getTlvJCB(byte[] tag) {
        boolean[] probes = $jacocoInit();
        probes[1198] = true;
        ByteArray byteArray = new ByteArray();
        probes[1199] = true;
        byte[] value = null;
        // Any non-zero result is treated as failure and yields null, so callers cannot tell a
        // missing tag from other kernel errors.
        if (ClssJCBApi.Clss_GetTLVDataList_JCB(tag, (byte) 1, 60, byteArray) != 0) {
            probes[1200] = true;
        } else {
            probes[1201] = true;
            // Only the first length bytes of the buffer are valid. The copy keeps the result from
            // sharing the kernel buffer.
            value = Arrays.copyOfRange(byteArray.data, 0, byteArray.length);
            probes[1202] = true;
            Logger instance = Logger.INSTANCE;
            // Every successful read is logged with its tag through the sensitive channel.
            instance.sensitive("GetTlvJCB : " + HexUtil.encodeHex(tag) + ":" + HexUtil.encodeHex(value));
            probes[1203] = true;
        }
        probes[1204] = true;
        return value;
    }
}
