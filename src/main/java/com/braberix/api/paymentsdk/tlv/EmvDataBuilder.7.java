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
import com.pax.jemv.qpboc.api.ClssPbocApi;

import java.util.Arrays;

/**
 * Builds the EMV data for a contactless qPBOC transaction as one hex-encoded TLV string. Most
 * entries are copied from the qPBOC kernel and are simply left out when the kernel does not return
 * them. Terminal id, merchant id, entry mode, transaction category code, terminal type,
 * transaction sequence counter, others amount, kernel version and serial number are always
 * present.
 */
public class EmvDataBuilder extends TAGConstants {

    /**
     * The returned string is also logged through the sensitive channel, so it may contain PAN and
     * track data.
     */
    public static String generateEMVDataPBOC() {
        boolean[] $jacocoInit = $jacocoInit();
        BraberixTlvBuilder tlvBuilder = new BraberixTlvBuilder();
        $jacocoInit[883] = true;
        BraberixTag terminalId = new BraberixTag(TAGConstants.TAG_TERMINAL_ID);
        // Terminal and merchant ids come from persisted configuration through parseToBytes, not
        // parseHex, so they are not read as hex digits.
        BraberixTlv terminalIdTlv = new BraberixTlv(terminalId, TlvUtil.parseToBytes(Persistence.getEmvCommonData().getTerminalId()));
        $jacocoInit[884] = true;
        tlvBuilder.addBerTlv(terminalIdTlv);
        $jacocoInit[885] = true;
        BraberixTag merchantId = new BraberixTag(TAGConstants.TAG_MERCHANT_ID);
        BraberixTlv merchantIdTlv = new BraberixTlv(merchantId, TlvUtil.parseToBytes(Persistence.getEmvCommonData().getMerchantId()));
        $jacocoInit[886] = true;
        tlvBuilder.addBerTlv(merchantIdTlv);
        $jacocoInit[887] = true;
        // Each optional entry reads the kernel twice, once for the null check and once for the
        // value. Both reads must return the same data for the entry to be consistent.
        if (getTlvPBOC(40730) == null) {
            $jacocoInit[888] = true;
        } else {
            $jacocoInit[889] = true;
            BraberixTlv terminalCountryCodeTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TERMINAL_COUNTRY_CODE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(40730))));
            $jacocoInit[890] = true;
            tlvBuilder.addBerTlv(terminalCountryCodeTlv);
            $jacocoInit[891] = true;
        }
        // The entry mode is fixed to contactless EMV whatever the card reports.
        BraberixTlv emvEntryModeTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_EMV_ENTRY_MODE), TlvUtil.parseHex(EmvEntryMode.CONTACTLESS_EMV.getCode()));
        $jacocoInit[892] = true;
        tlvBuilder.addBerTlv(emvEntryModeTlv);
        $jacocoInit[893] = true;
        if (getTlvPBOC(40758) == null) {
            $jacocoInit[894] = true;
        } else {
            $jacocoInit[895] = true;
            BraberixTlv applicationTransactionCounterTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_APPLICATION_TRANSACTION_COUNTER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(40758))));
            $jacocoInit[896] = true;
            tlvBuilder.addBerTlv(applicationTransactionCounterTlv);
            $jacocoInit[897] = true;
        }
        if (getTlvPBOC(24372) == null) {
            $jacocoInit[898] = true;
        } else {
            $jacocoInit[899] = true;
            BraberixTlv panSequenceNumberTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_PAN_SEQUENCE_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(24372))));
            $jacocoInit[900] = true;
            tlvBuilder.addBerTlv(panSequenceNumberTlv);
            $jacocoInit[901] = true;
        }
        if (getTlvPBOC(40759) == null) {
            $jacocoInit[902] = true;
        } else {
            $jacocoInit[903] = true;
            BraberixTlv unpredictableNumberTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_UNPREDICTABLE_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(40759))));
            $jacocoInit[904] = true;
            tlvBuilder.addBerTlv(unpredictableNumberTlv);
            $jacocoInit[905] = true;
        }
        if (getTlvPBOC(142) == null) {
            $jacocoInit[906] = true;
        } else {
            $jacocoInit[907] = true;
            BraberixTlv cvmListTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_CVM_LIST), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(142))));
            $jacocoInit[908] = true;
            tlvBuilder.addBerTlv(cvmListTlv);
            $jacocoInit[909] = true;
        }
        // The category code is a fixed value and does not depend on the card or kernel.
        BraberixTlv transactionCategoryCodeTlv = new BraberixTlv(new BraberixTag(TAGConstants.TRANSACTION_CATEGORY_CODE), TlvUtil.parseHex("52"));
        $jacocoInit[910] = true;
        tlvBuilder.addBerTlv(transactionCategoryCodeTlv);
        $jacocoInit[911] = true;
        byte[] aid = getTlvPBOC(79);
        if (aid == null) {
            $jacocoInit[912] = true;
        } else {
            $jacocoInit[913] = true;
            // The AID is stored in the secure data keeper before it is added. It is then written
            // under both the card AID tag and the terminal AID tag with identical bytes.
            InstancesManager.getSecureDataKeeper().setAidKey(HexUtil.encodeHex(aid));
            $jacocoInit[914] = true;
            BraberixTlv aidTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_AID_CARD), TlvUtil.parseHex(HexUtil.encodeHex(aid)));
            $jacocoInit[915] = true;
            tlvBuilder.addBerTlv(aidTlv);
            $jacocoInit[916] = true;
            BraberixTlv terminalAidTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TERMINAL_AID), TlvUtil.parseHex(HexUtil.encodeHex(aid)));
            $jacocoInit[917] = true;
            tlvBuilder.addBerTlv(terminalAidTlv);
            $jacocoInit[918] = true;
        }
        byte[] cvmResults = getTlvPBOC(40756);
        if (cvmResults == null) {
            $jacocoInit[919] = true;
        } else {
            $jacocoInit[920] = true;
            BraberixTlv cvmResultsTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_CVM_RESULTS), TlvUtil.parseHex(HexUtil.encodeHex(cvmResults)));
            $jacocoInit[921] = true;
            tlvBuilder.addBerTlv(cvmResultsTlv);
            $jacocoInit[922] = true;
            // Signature and mobile passcode checks run as side effects while building. They only
            // happen when the kernel returns CVM results.
            Utils.checkForSignature(HexUtil.encodeHex(cvmResults));
            $jacocoInit[923] = true;
            Logger.INSTANCE.sensitive("CVM Results : " + HexUtil.encodeHex(cvmResults));
            $jacocoInit[924] = true;
            // Only the first two hex characters, the first byte of the CVM results, are passed on.
            // An empty result array would give a string too short for this substring.
            Utils.checkForMobilePassCode(HexUtil.encodeHex(cvmResults).substring(0, 2));
            $jacocoInit[925] = true;
        }
        BraberixTlv terminalTypeTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TERMINAL_TYPE), TlvUtil.parseHex(Persistence.getEmvCommonData().getTerminalType()));
        $jacocoInit[926] = true;
        tlvBuilder.addBerTlv(terminalTypeTlv);
        $jacocoInit[927] = true;
        if (getTlvPBOC(40720) == null) {
            $jacocoInit[928] = true;
        } else {
            $jacocoInit[929] = true;
            // Despite the variable name, this entry carries the issuer application data.
            BraberixTlv applicationTransactionCounterTlv2 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_ISSUER_APPLICATION_DATA), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(40720))));
            $jacocoInit[930] = true;
            tlvBuilder.addBerTlv(applicationTransactionCounterTlv2);
            $jacocoInit[931] = true;
        }
        if (getTlvPBOC(40755) == null) {
            $jacocoInit[932] = true;
        } else {
            $jacocoInit[933] = true;
            // The kernel value only decides whether this entry is included. The value itself is
            // the persisted capability, so a kernel-side capability never reaches the output.
            BraberixTlv terminalCapabilitiesTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TERMINAL_CAPABILITIES), TlvUtil.parseHex(String.valueOf(Persistence.getEmvCommonData().getCapability())));
            $jacocoInit[934] = true;
            tlvBuilder.addBerTlv(terminalCapabilitiesTlv);
            $jacocoInit[935] = true;
        }
        if (getTlvPBOC(24362) == null) {
            $jacocoInit[936] = true;
        } else {
            $jacocoInit[937] = true;
            BraberixTlv transactionCurrencyCodeTlv2 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TRANSACTION_CURRENCY_CODE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(24362))));
            $jacocoInit[938] = true;
            tlvBuilder.addBerTlv(transactionCurrencyCodeTlv2);
            $jacocoInit[939] = true;
        }
        if (getTlvPBOC(149) == null) {
            $jacocoInit[940] = true;
        } else {
            $jacocoInit[941] = true;
            BraberixTlv terminalVerificationResultTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TERMINAL_VERIFICATION_RESULTS), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(149))));
            $jacocoInit[942] = true;
            tlvBuilder.addBerTlv(terminalVerificationResultTlv);
            $jacocoInit[943] = true;
        }
        if (getTlvPBOC(87) == null) {
            $jacocoInit[944] = true;
        } else {
            $jacocoInit[945] = true;
            BraberixTlv trackTwoDataTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TRACK_TWO_DATA), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(87))));
            $jacocoInit[946] = true;
            tlvBuilder.addBerTlv(trackTwoDataTlv);
            $jacocoInit[947] = true;
        }
        if (getTlvPBOC(154) == null) {
            $jacocoInit[948] = true;
        } else {
            $jacocoInit[949] = true;
            // Despite the variable name, this entry carries the transaction date.
            BraberixTlv trackTwoDataTlv2 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TRANSACTION_DATE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(154))));
            $jacocoInit[950] = true;
            tlvBuilder.addBerTlv(trackTwoDataTlv2);
            $jacocoInit[951] = true;
        }
        if (getTlvPBOC(40743) == null) {
            $jacocoInit[952] = true;
        } else {
            $jacocoInit[953] = true;
            BraberixTlv cryptogramInformationDataTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_CRYPTOGRAM_INFORMATION_DATA), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(40743))));
            $jacocoInit[954] = true;
            tlvBuilder.addBerTlv(cryptogramInformationDataTlv);
            $jacocoInit[955] = true;
        }
        if (getTlvPBOC(155) == null) {
            $jacocoInit[956] = true;
        } else {
            $jacocoInit[957] = true;
            BraberixTlv transactionStatusInformationTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TRANSACTION_STATUS_INFORMATION), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(155))));
            $jacocoInit[958] = true;
            tlvBuilder.addBerTlv(transactionStatusInformationTlv);
            $jacocoInit[959] = true;
        }
        if (getTlvPBOC(156) == null) {
            $jacocoInit[960] = true;
        } else {
            $jacocoInit[961] = true;
            BraberixTlv emvTransactionTypeTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_EMV_TRANSACTION_TYPE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(156))));
            $jacocoInit[962] = true;
            tlvBuilder.addBerTlv(emvTransactionTypeTlv);
            $jacocoInit[963] = true;
        }
        if (getTlvPBOC(40742) == null) {
            $jacocoInit[964] = true;
        } else {
            $jacocoInit[965] = true;
            BraberixTlv cryptoTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_APPLICATION_CRYPTOGRAM), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(40742))));
            $jacocoInit[966] = true;
            tlvBuilder.addBerTlv(cryptoTlv);
            $jacocoInit[967] = true;
        }
        if (getTlvPBOC(90) == null) {
            $jacocoInit[968] = true;
        } else {
            $jacocoInit[969] = true;
            BraberixTlv panTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_PAN), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(90))));
            $jacocoInit[970] = true;
            tlvBuilder.addBerTlv(panTlv);
            $jacocoInit[971] = true;
        }
        if (getTlvPBOC(40713) == null) {
            $jacocoInit[972] = true;
        } else {
            $jacocoInit[973] = true;
            BraberixTlv appVersionTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_APPLICATION_VERSION_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(40713))));
            $jacocoInit[974] = true;
            tlvBuilder.addBerTlv(appVersionTlv);
            $jacocoInit[975] = true;
        }
        if (getTlvPBOC(40711) == null) {
            $jacocoInit[976] = true;
        } else {
            $jacocoInit[977] = true;
            BraberixTlv appUsageControlTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_APP_USAGE_CONTROL), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(40711))));
            $jacocoInit[978] = true;
            tlvBuilder.addBerTlv(appUsageControlTlv);
            $jacocoInit[979] = true;
        }
        // The sequence counter is always included. If the kernel has none, the value returned by
        // saveTransactionSequenceCounter() is used instead.
        BraberixTlv terminalTransactionSequenceCounterTlv;
        if (getTlvPBOC(40769) != null) {
            $jacocoInit[980] = true;
            terminalTransactionSequenceCounterTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TRANS_SEQ_COUNTER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(40769))));
            $jacocoInit[981] = true;
        } else {
            terminalTransactionSequenceCounterTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TRANS_SEQ_COUNTER), saveTransactionSequenceCounter());
            $jacocoInit[982] = true;
        }
        $jacocoInit[983] = true;
        tlvBuilder.addBerTlv(terminalTransactionSequenceCounterTlv);
        $jacocoInit[984] = true;
        if (getTlvPBOC(40706) == null) {
            $jacocoInit[985] = true;
        } else {
            $jacocoInit[986] = true;
            BraberixTlv authorizedDataTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_AUTHORISED_AMOUNT), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(40706))));
            $jacocoInit[987] = true;
            tlvBuilder.addBerTlv(authorizedDataTlv);
            $jacocoInit[988] = true;
        }
        if (getTlvPBOC(130) == null) {
            $jacocoInit[989] = true;
        } else {
            $jacocoInit[990] = true;
            BraberixTlv AIP_Tlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_APPLICATION_INTERCHANGE_PROFILE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(130))));
            $jacocoInit[991] = true;
            tlvBuilder.addBerTlv(AIP_Tlv);
            $jacocoInit[992] = true;
        }
        if (getTlvPBOC(40734) == null) {
            $jacocoInit[993] = true;
        } else {
            $jacocoInit[994] = true;
            BraberixTlv iFDSerialNumberDataTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_IFD_SERIAL_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(40734))));
            $jacocoInit[995] = true;
            tlvBuilder.addBerTlv(iFDSerialNumberDataTlv);
            $jacocoInit[996] = true;
        }
        if (getTlvPBOC(24356) == null) {
            $jacocoInit[997] = true;
        } else {
            $jacocoInit[998] = true;
            BraberixTlv expirationDateTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_EXPIRATION_DATE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(24356))));
            $jacocoInit[999] = true;
            tlvBuilder.addBerTlv(expirationDateTlv);
            $jacocoInit[1000] = true;
        }
        if (getTlvPBOC(40737) == null) {
            $jacocoInit[1001] = true;
        } else {
            $jacocoInit[1002] = true;
            BraberixTlv transactionTimeTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TRANSACTION_TIME), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(40737))));
            $jacocoInit[1003] = true;
            tlvBuilder.addBerTlv(transactionTimeTlv);
            $jacocoInit[1004] = true;
        }
        if (getTlvPBOC(24365) == null) {
            $jacocoInit[1005] = true;
        } else {
            $jacocoInit[1006] = true;
            BraberixTlv langPrefTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_LANGUAGE_PREF), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(24365))));
            $jacocoInit[1007] = true;
            tlvBuilder.addBerTlv(langPrefTlv);
            $jacocoInit[1008] = true;
            // The card's language preference is published from the TLV's text value, so later
            // prompts can use it. This only happens when the kernel returns the tag.
            InstancesManager.getCardLanguagePref().setLanguagePref(langPrefTlv.getTextValue());
            $jacocoInit[1009] = true;
        }
        if (getTlvPBOC(40768) == null) {
            $jacocoInit[1010] = true;
        } else {
            $jacocoInit[1011] = true;
            // As with terminal capabilities, the kernel value is only a presence check and the
            // persisted additional capability is what gets sent.
            BraberixTlv additionalTerminalCapabilitiesTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_ADDITIONAL_TERMINAL_CAPABILITIES), TlvUtil.parseHex(String.valueOf(Persistence.getEmvCommonData().getAdditionalCapability())));
            $jacocoInit[1012] = true;
            tlvBuilder.addBerTlv(additionalTerminalCapabilitiesTlv);
            $jacocoInit[1013] = true;
        }
        if (getTlvPBOC(80) == null) {
            $jacocoInit[1014] = true;
        } else {
            $jacocoInit[1015] = true;
            BraberixTlv applicationLabelTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_APPLICATION_LABEL), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(80))));
            $jacocoInit[1016] = true;
            tlvBuilder.addBerTlv(applicationLabelTlv);
            $jacocoInit[1017] = true;
        }
        if (getTlvPBOC(24407) == null) {
            $jacocoInit[1018] = true;
        } else {
            $jacocoInit[1019] = true;
            BraberixTlv accountTypeTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_ACCOUNT_TYPE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(24407))));
            $jacocoInit[1020] = true;
            tlvBuilder.addBerTlv(accountTypeTlv);
            $jacocoInit[1021] = true;
        }
        byte[] others = getTlvPBOC(40707);
        $jacocoInit[1022] = true;
        // The others amount is always sent. When the kernel has none it defaults to six zero
        // bytes, "000000000000" parsed as hex.
        if (others == null) {
            others = TlvUtil.parseHex("000000000000");
            $jacocoInit[1023] = true;
        } else {
            $jacocoInit[1024] = true;
        }
        $jacocoInit[1025] = true;
        BraberixTlv othersTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_OTHERS_AMOUNT), others);
        $jacocoInit[1026] = true;
        tlvBuilder.addBerTlv(othersTlv);
        $jacocoInit[1027] = true;
        if (getTlvPBOC(40814) == null) {
            $jacocoInit[1028] = true;
        } else {
            $jacocoInit[1029] = true;
            BraberixTlv thirdPartyDataTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_THIRD_PARTY_DATA), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(40814))));
            $jacocoInit[1030] = true;
            tlvBuilder.addBerTlv(thirdPartyDataTlv);
            $jacocoInit[1031] = true;
        }
        // The kernel version and device serial number are appended last and do not depend on the
        // card.
        BraberixTlv versionTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_KERNEL_VERSION), TlvUtil.parseHex(KernelInfoUtils.getPaxQPbocVersion()));
        $jacocoInit[1032] = true;
        tlvBuilder.addBerTlv(versionTlv);
        $jacocoInit[1033] = true;
        // The serial number is turned into bytes, encoded to hex and parsed back, so the TLV holds
        // the same bytes parseToBytes produced.
        BraberixTlv serialNoTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_SERIAL_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(TlvUtil.parseToBytes(AppInfoUtil.getSerialNumber()))));
        $jacocoInit[1034] = true;
        tlvBuilder.addBerTlv(serialNoTlv);
        $jacocoInit[1035] = true;
        String HexEmvData = TlvUtil.toHexString(tlvBuilder.buildArray());
        $jacocoInit[1036] = true;
        Logger.INSTANCE.sensitive("Generated EmvData : " + HexEmvData);
        $jacocoInit[1037] = true;
        return HexEmvData;
    }

    /**
     * Reads one data element from the qPBOC kernel by its numeric tag. Any nonzero kernel result
     * returns null, so callers cannot tell an absent tag from a failed read.
     */
    public static byte[] getTlvPBOC(int key) {
        byte[] GetTLV_Rst;
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[1038] = true;
        ByteArray GetTLV_OutValue = new ByteArray();
        $jacocoInit[1039] = true;
        // The tag is passed as a short. Values above 32767 wrap to negative but keep the same 16
        // bits. For example, 40730 becomes 40730 - 65536 = -24806.
        int res = ClssPbocApi.Clss_GetTLVData_Pboc((short) key, GetTLV_OutValue);
        if (res != 0) {
            $jacocoInit[1040] = true;
            GetTLV_Rst = null;
        } else {
            $jacocoInit[1041] = true;
            // Only the filled prefix of the kernel buffer is copied, using the reported length, so
            // trailing buffer bytes never reach the caller.
            GetTLV_Rst = Arrays.copyOfRange(GetTLV_OutValue.data, 0, GetTLV_OutValue.length);
            $jacocoInit[1042] = true;
            // The tag is logged in hex and the value in full through the sensitive channel.
            Logger.INSTANCE.sensitive("GetTlvPBOC: " + Integer.toHexString(key) + ":" + HexUtil.encodeHex(GetTLV_Rst));
            $jacocoInit[1043] = true;
        }
        $jacocoInit[1044] = true;
        return GetTLV_Rst;
    }
}
