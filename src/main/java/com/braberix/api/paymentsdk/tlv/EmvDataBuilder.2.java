package com.braberix.api.paymentsdk.tlv;

import com.braberix.api.paymentsdk.InstancesManager;
import com.braberix.api.paymentsdk.enums.CardDataInputMode;
import com.braberix.api.paymentsdk.enums.EmvEntryMode;
import com.braberix.api.paymentsdk.store.Persistence;
import com.braberix.api.paymentsdk.utils.AppInfoUtil;
import com.braberix.api.paymentsdk.utils.HexUtil;
import com.braberix.api.paymentsdk.utils.KernelInfoUtils;
import com.braberix.api.paymentsdk.utils.TAGConstants;
import com.braberix.api.paymentsdk.utils.TrackUtils;
import com.braberix.api.paymentsdk.utils.Utils;
import com.braberix.api.shared.Logger;
import com.braberix.api.shared.Util;

/**
 * This builds the EMV TLV block for a payment from values held by the Telpo kernel, persisted EMV
 * settings and device information.
 */
public class EmvDataBuilder extends TAGConstants {

    /*
     * Collects the EMV data read by the Telpo kernel (looked up by the decimal
     * value of the EMV tag) into a TLV structure and returns it as a hex string.
     */
    public String generateEMVData() {
        boolean[] $jacocoInit = $jacocoInit();
        BraberixTlvBuilder paymentTLVBuilder = new BraberixTlvBuilder();
        $jacocoInit[2] = true;
        // Each kernel tag is added only when the kernel returns a value. Absent tags are skipped
        // silently, so the output holds only what the kernel read plus the fixed entries below.
        if (getTelpoTlv(40732) == null) {
            $jacocoInit[3] = true;
        } else {
            $jacocoInit[4] = true;
            byte[] tagValue = getTelpoTlv(40732);
            // The kernel bytes are encoded to hex and parsed back into bytes before being wrapped
            // under the Braberix tag.
            BraberixTlv braberixTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TERMINAL_ID), TlvUtil.parseHex(HexUtil.encodeHex(tagValue)));
            $jacocoInit[5] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv);
            $jacocoInit[6] = true;
        }
        if (getTelpoTlv(40730) == null) {
            $jacocoInit[7] = true;
        } else {
            $jacocoInit[8] = true;
            byte[] tagValue2 = getTelpoTlv(40730);
            BraberixTlv braberixTlv2 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TERMINAL_COUNTRY_CODE), TlvUtil.parseHex(HexUtil.encodeHex(tagValue2)));
            $jacocoInit[9] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv2);
            $jacocoInit[10] = true;
        }
        if (getTelpoTlv(40726) == null) {
            $jacocoInit[11] = true;
        } else {
            $jacocoInit[12] = true;
            byte[] tagValue3 = getTelpoTlv(40726);
            BraberixTlv braberixTlv3 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_MERCHANT_ID), TlvUtil.parseHex(HexUtil.encodeHex(tagValue3)));
            $jacocoInit[13] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv3);
            $jacocoInit[14] = true;
        }
        if (getTelpoTlv(40758) == null) {
            $jacocoInit[15] = true;
        } else {
            $jacocoInit[16] = true;
            byte[] tagValue4 = getTelpoTlv(40758);
            BraberixTlv braberixTlv4 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_APPLICATION_TRANSACTION_COUNTER), TlvUtil.parseHex(HexUtil.encodeHex(tagValue4)));
            $jacocoInit[17] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv4);
            $jacocoInit[18] = true;
        }
        // The entry mode depends on the input mode recorded in the secure data keeper, not on
        // kernel data. It must be set before this method runs.
        String paymentMethod = InstancesManager.getSecureDataKeeper().getCardDataInputMode();
        $jacocoInit[19] = true;
        // Chip entry mode only for ICC input, contactless otherwise
        boolean iccEntryAdded = false;
        if (paymentMethod == null) {
            $jacocoInit[20] = true;
        } else if (paymentMethod.isEmpty()) {
            $jacocoInit[21] = true;
        } else if (paymentMethod.equals(CardDataInputMode.ICC.getCode())) {
            $jacocoInit[23] = true;
            BraberixTlv braberixTlv5 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_EMV_ENTRY_MODE), TlvUtil.parseHex(EmvEntryMode.ICC.getCode()));
            $jacocoInit[24] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv5);
            $jacocoInit[25] = true;
            iccEntryAdded = true;
        } else {
            $jacocoInit[22] = true;
        }
        if (!iccEntryAdded) {
            BraberixTlv braberixTlv6 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_EMV_ENTRY_MODE), TlvUtil.parseHex(EmvEntryMode.CONTACTLESS_EMV.getCode()));
            $jacocoInit[26] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv6);
            $jacocoInit[27] = true;
        }
        if (getTelpoTlv(24372) == null) {
            $jacocoInit[28] = true;
        } else {
            $jacocoInit[29] = true;
            byte[] tagValue5 = getTelpoTlv(24372);
            BraberixTlv braberixTlv7 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_PAN_SEQUENCE_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(tagValue5)));
            $jacocoInit[30] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv7);
            $jacocoInit[31] = true;
        }
        if (getTelpoTlv(40759) == null) {
            $jacocoInit[32] = true;
        } else {
            $jacocoInit[33] = true;
            byte[] tagValue6 = getTelpoTlv(40759);
            BraberixTlv braberixTlv8 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_UNPREDICTABLE_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(tagValue6)));
            $jacocoInit[34] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv8);
            $jacocoInit[35] = true;
        }
        if (getTelpoTlv(142) == null) {
            $jacocoInit[36] = true;
        } else {
            $jacocoInit[37] = true;
            byte[] tagValue7 = getTelpoTlv(142);
            BraberixTlv braberixTlv9 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_CVM_LIST), TlvUtil.parseHex(HexUtil.encodeHex(tagValue7)));
            $jacocoInit[38] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv9);
            $jacocoInit[39] = true;
        }
        byte[] tagValue8 = getTelpoTlv(40710);
        if (tagValue8 == null) {
            $jacocoInit[40] = true;
        } else {
            $jacocoInit[41] = true;
            BraberixTlv braberixTlv10 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TERMINAL_AID), TlvUtil.parseHex(HexUtil.encodeHex(tagValue8)));
            $jacocoInit[42] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv10);
            $jacocoInit[43] = true;
            BraberixTlv braberixTlv11 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_AID_CARD), TlvUtil.parseHex(HexUtil.encodeHex(tagValue8)));
            $jacocoInit[44] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv11);
            $jacocoInit[45] = true;
            // The same AID bytes are written under both the terminal AID and the card AID tags.
            // They are also kept as hex in the secure data keeper, so a later read of the AID key
            // reflects the last card processed here.
            InstancesManager.getSecureDataKeeper().setAidKey(HexUtil.encodeHex(tagValue8));
            $jacocoInit[46] = true;
        }
        // The transaction category code is fixed rather than read from the kernel, so it is
        // present in every result.
        BraberixTlv braberixTlv12 = new BraberixTlv(new BraberixTag(TAGConstants.TRANSACTION_CATEGORY_CODE), TlvUtil.parseHex("52"));
        $jacocoInit[47] = true;
        paymentTLVBuilder.addBerTlv(braberixTlv12);
        $jacocoInit[48] = true;
        // The terminal type comes from persisted common EMV data, not from the kernel, and is
        // always added. A missing or non-hex stored value fails here.
        BraberixTlv braberixTlv13 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TERMINAL_TYPE), TlvUtil.parseHex(Persistence.getEmvCommonData().getTerminalType()));
        $jacocoInit[49] = true;
        paymentTLVBuilder.addBerTlv(braberixTlv13);
        $jacocoInit[50] = true;
        if (getTelpoTlv(40720) == null) {
            $jacocoInit[51] = true;
        } else {
            $jacocoInit[52] = true;
            byte[] tagValue9 = getTelpoTlv(40720);
            BraberixTlv braberixTlv14 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_ISSUER_APPLICATION_DATA), TlvUtil.parseHex(HexUtil.encodeHex(tagValue9)));
            $jacocoInit[53] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv14);
            $jacocoInit[54] = true;
        }
        if (getTelpoTlv(40755) == null) {
            $jacocoInit[55] = true;
        } else {
            $jacocoInit[56] = true;
            byte[] tagValue10 = getTelpoTlv(40755);
            BraberixTlv braberixTlv15 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TERMINAL_CAPABILITIES), TlvUtil.parseHex(HexUtil.encodeHex(tagValue10)));
            $jacocoInit[57] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv15);
            $jacocoInit[58] = true;
        }
        if (getTelpoTlv(24362) == null) {
            $jacocoInit[59] = true;
        } else {
            $jacocoInit[60] = true;
            byte[] tagValue11 = getTelpoTlv(24362);
            BraberixTlv braberixTlv16 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TRANSACTION_CURRENCY_CODE), TlvUtil.parseHex(HexUtil.encodeHex(tagValue11)));
            $jacocoInit[61] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv16);
            $jacocoInit[62] = true;
        }
        if (getTelpoTlv(149) == null) {
            $jacocoInit[63] = true;
        } else {
            $jacocoInit[64] = true;
            // The raw TVR bytes are logged through the sensitive logger as a Java string before
            // being added as a tag.
            Logger.INSTANCE.sensitive("TVR : " + new String(getTelpoTlv(149)));
            $jacocoInit[65] = true;
            BraberixTlv braberixTlv17 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TERMINAL_VERIFICATION_RESULTS), TlvUtil.parseHex(HexUtil.encodeHex(getTelpoTlv(149))));
            $jacocoInit[66] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv17);
            $jacocoInit[67] = true;
        }
        // This is kept non-null only when tag 87 supplied track two data, which lets the 40811
        // fallback below be skipped.
        String track2Data = null;
        $jacocoInit[68] = true;
        if (getTelpoTlv(87) == null) {
            $jacocoInit[69] = true;
        } else {
            $jacocoInit[70] = true;
            track2Data = HexUtil.encodeHex(getTelpoTlv(87));
            $jacocoInit[71] = true;
            BraberixTlv braberixTlv18 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TRACK_TWO_DATA), TlvUtil.parseHex(track2Data));
            $jacocoInit[72] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv18);
            $jacocoInit[73] = true;
        }
        // This is a fallback for the track two tag. It is used only when tag 87 was absent, so at
        // most one track two entry is added. The 40811 value also passes through
        // TrackUtils.validateTrack2Data, which tag 87 does not.
        if (track2Data != null) {
            $jacocoInit[74] = true;
        } else if (getTelpoTlv(40811) == null) {
            $jacocoInit[75] = true;
        } else {
            $jacocoInit[76] = true;
            String hexVisaTrack2 = HexUtil.encodeHex(getTelpoTlv(40811));
            $jacocoInit[77] = true;
            BraberixTlv braberixTlv19 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TRACK_TWO_DATA), TlvUtil.parseHex(TrackUtils.validateTrack2Data(hexVisaTrack2)));
            $jacocoInit[78] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv19);
            $jacocoInit[79] = true;
        }
        if (getTelpoTlv(154) == null) {
            $jacocoInit[80] = true;
        } else {
            $jacocoInit[81] = true;
            byte[] tagValue12 = getTelpoTlv(154);
            BraberixTlv braberixTlv20 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TRANSACTION_DATE), TlvUtil.parseHex(HexUtil.encodeHex(tagValue12)));
            $jacocoInit[82] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv20);
            $jacocoInit[83] = true;
        }
        if (getTelpoTlv(40743) == null) {
            $jacocoInit[84] = true;
        } else {
            $jacocoInit[85] = true;
            byte[] tagValue13 = getTelpoTlv(40743);
            BraberixTlv braberixTlv21 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_CRYPTOGRAM_INFORMATION_DATA), TlvUtil.parseHex(HexUtil.encodeHex(tagValue13)));
            $jacocoInit[86] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv21);
            $jacocoInit[87] = true;
        }
        if (getTelpoTlv(155) == null) {
            $jacocoInit[88] = true;
        } else {
            $jacocoInit[89] = true;
            byte[] tagValue14 = getTelpoTlv(155);
            BraberixTlv braberixTlv22 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TRANSACTION_STATUS_INFORMATION), TlvUtil.parseHex(HexUtil.encodeHex(tagValue14)));
            $jacocoInit[90] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv22);
            $jacocoInit[91] = true;
        }
        if (getTelpoTlv(156) == null) {
            $jacocoInit[92] = true;
        } else {
            $jacocoInit[93] = true;
            byte[] tagValue15 = getTelpoTlv(156);
            BraberixTlv braberixTlv23 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_EMV_TRANSACTION_TYPE), TlvUtil.parseHex(HexUtil.encodeHex(tagValue15)));
            $jacocoInit[94] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv23);
            $jacocoInit[95] = true;
        }
        if (getTelpoTlv(40742) == null) {
            $jacocoInit[96] = true;
        } else {
            $jacocoInit[97] = true;
            byte[] tagValue16 = getTelpoTlv(40742);
            BraberixTlv braberixTlv24 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_APPLICATION_CRYPTOGRAM), TlvUtil.parseHex(HexUtil.encodeHex(tagValue16)));
            $jacocoInit[98] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv24);
            $jacocoInit[99] = true;
        }
        String telpoPan = fetchTelpoPan();
        $jacocoInit[100] = true;
        if (!Util.isNotBlank(telpoPan)) {
            $jacocoInit[101] = true;
        } else {
            $jacocoInit[102] = true;
            // The PAN is read separately through fetchTelpoPan rather than from a single kernel
            // tag. A null or blank result leaves the PAN tag out, and a present one is reformatted
            // by TrackUtils.formatPanData before parsing.
            paymentTLVBuilder.addBerTlv(new BraberixTlv(new BraberixTag(TAGConstants.TAG_PAN), TlvUtil.parseHex(TrackUtils.formatPanData(telpoPan))));
            $jacocoInit[103] = true;
        }
        if (getTelpoTlv(40713) == null) {
            $jacocoInit[104] = true;
        } else {
            $jacocoInit[105] = true;
            byte[] tagValue17 = getTelpoTlv(40713);
            BraberixTlv braberixTlv25 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_APPLICATION_VERSION_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(tagValue17)));
            $jacocoInit[106] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv25);
            $jacocoInit[107] = true;
        }
        if (getTelpoTlv(40711) == null) {
            $jacocoInit[108] = true;
        } else {
            $jacocoInit[109] = true;
            byte[] tagValue18 = getTelpoTlv(40711);
            BraberixTlv braberixTlv26 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_APP_USAGE_CONTROL), TlvUtil.parseHex(HexUtil.encodeHex(tagValue18)));
            $jacocoInit[110] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv26);
            $jacocoInit[111] = true;
        }
        if (getTelpoTlv(40769) == null) {
            $jacocoInit[112] = true;
        } else {
            $jacocoInit[113] = true;
            byte[] tagValue19 = getTelpoTlv(40769);
            BraberixTlv braberixTlv27 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TRANS_SEQ_COUNTER), TlvUtil.parseHex(HexUtil.encodeHex(tagValue19)));
            $jacocoInit[114] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv27);
            $jacocoInit[115] = true;
        }
        if (getTelpoTlv(40706) == null) {
            $jacocoInit[116] = true;
        } else {
            $jacocoInit[117] = true;
            byte[] tagValue20 = getTelpoTlv(40706);
            BraberixTlv braberixTlv28 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_AUTHORISED_AMOUNT), TlvUtil.parseHex(HexUtil.encodeHex(tagValue20)));
            $jacocoInit[118] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv28);
            $jacocoInit[119] = true;
        }
        if (getTelpoTlv(130) == null) {
            $jacocoInit[120] = true;
        } else {
            $jacocoInit[121] = true;
            byte[] tagValue21 = getTelpoTlv(130);
            BraberixTlv braberixTlv29 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_APPLICATION_INTERCHANGE_PROFILE), TlvUtil.parseHex(HexUtil.encodeHex(tagValue21)));
            $jacocoInit[122] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv29);
            $jacocoInit[123] = true;
        }
        // Only the last eight digits of the device serial number are used for the IFD serial
        // number tag.
        String serialDate = AppInfoUtil.getLast8DigitSN();
        // The serial digits go through parseToBytes rather than parseHex, so they are encoded as
        // text, not as packed hex nibbles.
        BraberixTlv braberixTlv30 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_IFD_SERIAL_NUMBER), TlvUtil.parseToBytes(serialDate));
        $jacocoInit[124] = true;
        paymentTLVBuilder.addBerTlv(braberixTlv30);
        $jacocoInit[125] = true;
        if (getTelpoTlv(142) == null) {
            $jacocoInit[126] = true;
        } else {
            $jacocoInit[127] = true;
            byte[] tagValue22 = getTelpoTlv(142);
            BraberixTlv braberixTlv31 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_CVM_LIST), TlvUtil.parseHex(HexUtil.encodeHex(tagValue22)));
            $jacocoInit[128] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv31);
            $jacocoInit[129] = true;
        }
        if (getTelpoTlv(132) == null) {
            $jacocoInit[130] = true;
        } else {
            $jacocoInit[131] = true;
            byte[] tagValue23 = getTelpoTlv(132);
            BraberixTlv braberixTlv32 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_DEDICATED_FILE), TlvUtil.parseHex(HexUtil.encodeHex(tagValue23)));
            $jacocoInit[132] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv32);
            $jacocoInit[133] = true;
        }
        if (getTelpoTlv(40814) == null) {
            $jacocoInit[134] = true;
        } else {
            $jacocoInit[135] = true;
            byte[] tagValue24 = getTelpoTlv(40814);
            BraberixTlv braberixTlv33 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_THIRD_PARTY_DATA), TlvUtil.parseHex(HexUtil.encodeHex(tagValue24)));
            $jacocoInit[136] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv33);
            $jacocoInit[137] = true;
        }
        byte[] cverCvmList = getTelpoTlv(40756);
        if (cverCvmList == null) {
            $jacocoInit[138] = true;
        } else {
            $jacocoInit[139] = true;
            String hexCvmList = HexUtil.encodeHex(cverCvmList);
            $jacocoInit[140] = true;
            BraberixTlv braberixTlv34 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_CVM_RESULTS), TlvUtil.parseHex(hexCvmList));
            $jacocoInit[141] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv34);
            $jacocoInit[142] = true;
            // The CVM results are added to the output first. The same hex string is then passed to
            // Utils.checkForTelpoCvmData.
            Utils.checkForTelpoCvmData(hexCvmList);
            $jacocoInit[143] = true;
        }
        if (getTelpoTlv(40740) == null) {
            $jacocoInit[144] = true;
        } else {
            $jacocoInit[145] = true;
            byte[] tagValue25 = getTelpoTlv(40740);
            // The payment account reference is added from the kernel bytes directly, without the
            // hex encode and parse step used for the other tags.
            BraberixTlv braberixTlv35 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_PAYMENT_ACCOUNT_REFERENCE), tagValue25);
            $jacocoInit[146] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv35);
            $jacocoInit[147] = true;
        }
        if (getTelpoTlv(40812) == null) {
            $jacocoInit[148] = true;
        } else {
            $jacocoInit[149] = true;
            // This value is not added to the TLV output. It is only handed to
            // Utils.checkAndEnableMobilePassCode as hex.
            Utils.checkAndEnableMobilePassCode(HexUtil.encodeHex(getTelpoTlv(40812)));
            $jacocoInit[150] = true;
        }
        if (getTelpoTlv(24356) == null) {
            $jacocoInit[151] = true;
        } else {
            $jacocoInit[152] = true;
            byte[] tagValue26 = getTelpoTlv(24356);
            BraberixTlv braberixTlv36 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_EXPIRATION_DATE), TlvUtil.parseHex(HexUtil.encodeHex(tagValue26)));
            $jacocoInit[153] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv36);
            $jacocoInit[154] = true;
        }
        if (getTelpoTlv(40737) == null) {
            $jacocoInit[155] = true;
        } else {
            $jacocoInit[156] = true;
            byte[] tagValue27 = getTelpoTlv(40737);
            BraberixTlv braberixTlv37 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TRANSACTION_TIME), TlvUtil.parseHex(HexUtil.encodeHex(tagValue27)));
            $jacocoInit[157] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv37);
            $jacocoInit[158] = true;
        }
        if (getTelpoTlv(24365) == null) {
            $jacocoInit[159] = true;
        } else {
            $jacocoInit[160] = true;
            byte[] tagValue28 = getTelpoTlv(24365);
            BraberixTlv braberixTlv38 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_LANGUAGE_PREF), TlvUtil.parseHex(HexUtil.encodeHex(tagValue28)));
            $jacocoInit[161] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv38);
            $jacocoInit[162] = true;
            // The card's language preference is also stored as text for later use, in addition to
            // being sent in the TLV.
            InstancesManager.getCardLanguagePref().setLanguagePref(braberixTlv38.getTextValue());
            $jacocoInit[163] = true;
        }
        if (getTelpoTlv(40768) == null) {
            $jacocoInit[164] = true;
        } else {
            $jacocoInit[165] = true;
            // The kernel value of 40768 only decides whether this tag is sent. The bytes come from
            // the persisted additional capability setting, so the kernel's own value is never used
            // here.
            String tagValue29 = Persistence.getEmvCommonData().getAdditionalCapability();
            BraberixTlv braberixTlv39 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_ADDITIONAL_TERMINAL_CAPABILITIES), TlvUtil.parseHex(tagValue29));
            $jacocoInit[166] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv39);
            $jacocoInit[167] = true;
        }
        if (getTelpoTlv(80) == null) {
            $jacocoInit[168] = true;
        } else {
            $jacocoInit[169] = true;
            byte[] tagValue30 = getTelpoTlv(80);
            BraberixTlv braberixTlv40 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_APPLICATION_LABEL), TlvUtil.parseHex(HexUtil.encodeHex(tagValue30)));
            $jacocoInit[170] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv40);
            $jacocoInit[171] = true;
        }
        if (getTelpoTlv(24407) == null) {
            $jacocoInit[172] = true;
        } else {
            $jacocoInit[173] = true;
            byte[] tagValue31 = getTelpoTlv(24407);
            BraberixTlv braberixTlv41 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_ACCOUNT_TYPE), TlvUtil.parseHex(HexUtil.encodeHex(tagValue31)));
            $jacocoInit[174] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv41);
            $jacocoInit[175] = true;
        }
        if (getTelpoTlv(40717) == null) {
            $jacocoInit[176] = true;
        } else {
            $jacocoInit[177] = true;
            byte[] tagValue32 = getTelpoTlv(40717);
            BraberixTlv braberixTlv42 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_ISSUER_ACTION_DEFAULT), TlvUtil.parseHex(HexUtil.encodeHex(tagValue32)));
            $jacocoInit[178] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv42);
            $jacocoInit[179] = true;
        }
        if (getTelpoTlv(40718) == null) {
            $jacocoInit[180] = true;
        } else {
            $jacocoInit[181] = true;
            byte[] tagValue33 = getTelpoTlv(40718);
            BraberixTlv braberixTlv43 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_ISSUER_ACTION_DENIAL), TlvUtil.parseHex(HexUtil.encodeHex(tagValue33)));
            $jacocoInit[182] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv43);
            $jacocoInit[183] = true;
        }
        if (getTelpoTlv(40719) == null) {
            $jacocoInit[184] = true;
        } else {
            $jacocoInit[185] = true;
            byte[] tagValue34 = getTelpoTlv(40719);
            BraberixTlv braberixTlv44 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_ISSUER_ACTION_ONLINE), TlvUtil.parseHex(HexUtil.encodeHex(tagValue34)));
            $jacocoInit[186] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv44);
            $jacocoInit[187] = true;
        }
        byte[] telpoAmount = getTelpoTlv(40707);
        $jacocoInit[188] = true;
        if (telpoAmount != null) {
            $jacocoInit[190] = true;
        } else {
            // When the kernel has no 40707 value, the others amount tag is still sent as six zero
            // bytes (twelve hex digits). This tag is therefore always present.
            telpoAmount = TlvUtil.parseHex("000000000000");
            $jacocoInit[189] = true;
        }
        $jacocoInit[191] = true;
        BraberixTlv braberixTlv45 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_OTHERS_AMOUNT), telpoAmount);
        $jacocoInit[192] = true;
        paymentTLVBuilder.addBerTlv(braberixTlv45);
        $jacocoInit[193] = true;
        String kernelVersion = KernelInfoUtils.getTelpoKernelVersion();
        // The kernel version string is turned into bytes with parseToBytes. It is then converted
        // to hex and parsed back, so the tag holds the parseToBytes result.
        BraberixTlv braberixTlv46 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_KERNEL_VERSION), TlvUtil.parseHex(HexUtil.encodeHex(TlvUtil.parseToBytes(kernelVersion))));
        $jacocoInit[194] = true;
        paymentTLVBuilder.addBerTlv(braberixTlv46);
        $jacocoInit[195] = true;
        // Unlike the IFD serial number above, this serial number is parsed as a hex string. It
        // must contain only an even number of hex digits.
        BraberixTlv braberixTlv47 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_SERIAL_NUMBER), TlvUtil.parseHex(AppInfoUtil.getSerialNumber()));
        $jacocoInit[196] = true;
        paymentTLVBuilder.addBerTlv(braberixTlv47);
        $jacocoInit[197] = true;
        // The collected tags are built into one byte array and returned as a hex string. The full
        // result is written through the sensitive logger.
        String generatedEmv = TlvUtil.toHexString(paymentTLVBuilder.buildArray());
        $jacocoInit[198] = true;
        Logger.INSTANCE.sensitive("GeneratedEmvData: " + generatedEmv);
        $jacocoInit[199] = true;
        return generatedEmv;
    }
}
