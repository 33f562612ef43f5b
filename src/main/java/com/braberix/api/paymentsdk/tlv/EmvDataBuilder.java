/*
 * Turns the EMV values a payment kernel holds after a card read into one hex string of TLV
 * entries, with one builder per kernel. generateEMVData reads the Telpo EmvService set on the
 * instance, while the static builders read PAX contactless kernels through the getTlv readers.
 * Each builder fills a fresh BraberixTlvBuilder in a fixed tag sequence, skips tags the kernel
 * lacks, adds terminal values from Persistence and device info, then hex-encodes, logs and returns
 * the result. The builders also write shared state: the AID key, the card language preference and,
 * when no kernel counter exists, an incremented persisted transaction count.
 */
package com.braberix.api.paymentsdk.tlv;

import com.braberix.api.paymentsdk.utils.TAGConstants;
import com.telpo.emv.EmvService;
import com.braberix.api.paymentsdk.InstancesManager;
import com.braberix.api.shared.enums.CardDataInputMode;
import com.braberix.api.paymentsdk.enums.EmvEntryMode;
import com.braberix.api.paymentsdk.store.Persistence;
import com.braberix.api.paymentsdk.utils.AppInfoUtil;
import com.braberix.api.paymentsdk.utils.HexUtil;
import com.braberix.api.paymentsdk.utils.KernelInfoUtils;
import com.braberix.api.paymentsdk.utils.TrackUtils;
import com.braberix.api.paymentsdk.utils.Utils;
import com.braberix.api.shared.Logger;
import com.braberix.api.shared.Util;
import com.pax.jemv.amex.api.ClssAmexApi;
import com.pax.jemv.clcommon.ByteArray;
import com.pax.jemv.dpas.api.ClssDPASApi;
import com.pax.jemv.emv.api.EMVApi;
import com.pax.jemv.flash.api.ClssFLASHApi;
import com.pax.jemv.jcb.api.ClssJCBApi;
import com.pax.jemv.paypass.api.ClssPassApi;
import com.pax.jemv.paywave.api.ClssWaveApi;
import com.pax.jemv.qpboc.api.ClssPbocApi;
import com.telpo.emv.EmvTLV;
import org.jacoco.agent.rt.internal_8ff85ea.Offline;

import java.util.Arrays;

/**
 * Extending TAGConstants lets the static builders use the byte-array tag constants, such as
 * TAG_PAN, without a class prefix; the Telpo builder writes TAGConstants. in front of them, which
 * names the same fields. generateEMVData, fetchTelpoPan and getTelpoTlv are instance methods
 * because they read the service field; every other builder and reader is static and needs no
 * instance.
 */
public class EmvDataBuilder extends TAGConstants {

    // Coverage probes recorded by the JaCoCo instrumentation
    private static transient boolean[] $jacocoData;
    /**
     * Telpo kernel handle, read only by getTelpoTlv. It starts null, so setEmvService has to run
     * before generateEMVData or fetchTelpoPan; otherwise the first Emv_GetTLV call throws
     * NullPointerException.
     */
    private EmvService emvService;
    
    /**
     * Does no setup beyond the probe mark; the Telpo service must be supplied afterwards through
     * setEmvService.
     */
    public EmvDataBuilder() {
        super();
        boolean[] probes = $jacocoInit();
        probes[0] = true;
    }

    /**
     * Stores the service reference as given, with no null check. A later call replaces it, so each
     * Telpo run reads from whichever service was set last.
     */
    public void setEmvService(EmvService emvService) {
        boolean[] probes = $jacocoInit();
        this.emvService = emvService;
        probes[1] = true;
    }

    /*
     * Collects the EMV data read by the Telpo kernel (looked up by the decimal
     * value of the EMV tag) into a TLV structure and returns it as a hex string.
     */
    public String generateEMVData() {
        // Telpo path: each value is looked up by its tag written as a decimal int, and most are
        // added only when the lookup is non-null. Some entries are written on every run whatever
        // the kernel holds: entry mode, transaction category code, terminal type, IFD serial
        // number, other amount, kernel version and serial number. Unlike the PAX builders, the
        // terminal and merchant IDs come from the kernel here rather than from Persistence, and
        // the sequence counter has no fallback.
        boolean[] $jacocoInit = $jacocoInit();
        BraberixTlvBuilder paymentTLVBuilder = new BraberixTlvBuilder();
        $jacocoInit[2] = true;
        // 40732 is tag 0x9F1C in decimal (9·4096 + 15·256 + 1·16 + 12). This lookup, like most
        // below, calls getTelpoTlv twice, once for the null test and once for the value, so each
        // present tag is queried and logged twice.
        if (getTelpoTlv(40732) == null) {
            $jacocoInit[3] = true;
        } else {
            $jacocoInit[4] = true;
            byte[] tagValue = getTelpoTlv(40732);
            // The kernel bytes are encoded to hex and parsed back into bytes before being wrapped
            // under the Braberix tag.
            BraberixTlv braberixTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TERMINAL_ID), TlvUtil.parseHex(HexUtil.encodeHex(tagValue)));
            $jacocoInit[5] = true;
            // Entries reach the builder in the order of these blocks, so moving a block moves its
            // entry within the output string.
            paymentTLVBuilder.addBerTlv(braberixTlv);
            $jacocoInit[6] = true;
        }
        // 40730 is 0x9F1A, the same tag the Flash builder reads with the literal 0x9F1A for
        // TAG_TERMINAL_COUNTRY_CODE.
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
        // 40726 is 0x9F16; its value is what this builder writes under TAG_MERCHANT_ID.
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
        // 40758 is 0x9F36, read here for TAG_APPLICATION_TRANSACTION_COUNTER and in the Flash
        // builder as the literal 0x9F36.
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
        // The input mode comes from the secure data keeper, not from the kernel, so it has to be
        // set earlier in the transaction for the ICC branch to be taken.
        String paymentMethod = InstancesManager.getSecureDataKeeper().getCardDataInputMode();
        $jacocoInit[19] = true;
        // Chip entry mode only for ICC input, contactless otherwise
        boolean iccEntryAdded = false;
        // A null or empty mode falls through with iccEntryAdded still false, so it gets the
        // contactless entry mode further down, as does any code that is not the ICC one.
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
            // Marks the entry mode as written so the contactless default is skipped; on every path
            // exactly one entry-mode TLV is added.
            iccEntryAdded = true;
        } else {
            $jacocoInit[22] = true;
        }
        // Reached for null, empty and non-ICC modes. Example: mode "" matches no branch, the flag
        // stays false, and EmvEntryMode.CONTACTLESS_EMV is written.
        if (!iccEntryAdded) {
            BraberixTlv braberixTlv6 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_EMV_ENTRY_MODE), TlvUtil.parseHex(EmvEntryMode.CONTACTLESS_EMV.getCode()));
            $jacocoInit[26] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv6);
            $jacocoInit[27] = true;
        }
        // 24372 is 0x5F34, the tag the Flash builder reads as 0x5F34 for TAG_PAN_SEQUENCE_NUMBER.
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
        // 40759 is 0x9F37, written under TAG_UNPREDICTABLE_NUMBER.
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
        // Records whether the CVM list was added by the first check, so the second CVM list check
        // further down cannot add it again.
        boolean cvmListAdded = false;
        // 142 is 0x8E, the tag written under TAG_CVM_LIST.
        if (getTelpoTlv(142) == null) {
            $jacocoInit[36] = true;
        } else {
            $jacocoInit[37] = true;
            byte[] tagValue7 = getTelpoTlv(142);
            BraberixTlv braberixTlv9 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_CVM_LIST), TlvUtil.parseHex(HexUtil.encodeHex(tagValue7)));
            $jacocoInit[38] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv9);
            cvmListAdded = true;
            $jacocoInit[39] = true;
        }
        // 40710 is 0x9F06. It is read once into a local and reused, so one kernel value feeds
        // three places: TAG_TERMINAL_AID, TAG_AID_CARD and the AID key in the secure data keeper.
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
            // Side effect outside the output: the hex AID becomes the secure data keeper's AID
            // key, replacing any earlier value. When 40710 is absent the key keeps whatever it
            // held before.
            InstancesManager.getSecureDataKeeper().setAidKey(HexUtil.encodeHex(tagValue8));
            $jacocoInit[46] = true;
        }
        // Fixed value: "52" parsed as hex is the single byte 0x52, written on every run regardless
        // of the kernel.
        BraberixTlv braberixTlv12 = new BraberixTlv(new BraberixTag(TAGConstants.TRANSACTION_CATEGORY_CODE), TlvUtil.parseHex("52"));
        $jacocoInit[47] = true;
        paymentTLVBuilder.addBerTlv(braberixTlv12);
        $jacocoInit[48] = true;
        // Terminal type comes from the persisted common data, read as a hex string; a stored "22"
        // becomes the one byte 0x22. It is added on every run.
        BraberixTlv braberixTlv13 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TERMINAL_TYPE), TlvUtil.parseHex(Persistence.getEmvCommonData().getTerminalType()));
        $jacocoInit[49] = true;
        paymentTLVBuilder.addBerTlv(braberixTlv13);
        $jacocoInit[50] = true;
        // 40720 is 0x9F10, written under TAG_ISSUER_APPLICATION_DATA.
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
        // 40755 is 0x9F33; this builder writes the kernel's value for TAG_TERMINAL_CAPABILITIES,
        // whereas the VTS and PBOC builders write the persisted capability instead.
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
        // 24362 is 0x5F2A, written under TAG_TRANSACTION_CURRENCY_CODE.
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
        // 149 is 0x95. This branch queries the kernel three times: for the null test, for the log
        // line and for the TLV value.
        if (getTelpoTlv(149) == null) {
            $jacocoInit[63] = true;
        } else {
            $jacocoInit[64] = true;
            // new String turns the raw TVR bytes into text with the default charset, so this log
            // line does not show the hex form that goes into the TLV.
            Logger.INSTANCE.sensitive("TVR : " + new String(getTelpoTlv(149)));
            $jacocoInit[65] = true;
            BraberixTlv braberixTlv17 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TERMINAL_VERIFICATION_RESULTS), TlvUtil.parseHex(HexUtil.encodeHex(getTelpoTlv(149))));
            $jacocoInit[66] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv17);
            $jacocoInit[67] = true;
        }
        // Holds the hex track 2 from tag 87 when present; it also serves as the flag that decides
        // whether the 40811 fallback runs.
        String track2Data = null;
        $jacocoInit[68] = true;
        // 87 is 0x57, the same track 2 tag fetchTelpoPan falls back to.
        if (getTelpoTlv(87) == null) {
            $jacocoInit[69] = true;
        } else {
            $jacocoInit[70] = true;
            track2Data = HexUtil.encodeHex(getTelpoTlv(87));
            $jacocoInit[71] = true;
            // Parsed back from the hex kept in track2Data, so the value written is the one the
            // fallback test below sees as present.
            BraberixTlv braberixTlv18 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TRACK_TWO_DATA), TlvUtil.parseHex(track2Data));
            $jacocoInit[72] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv18);
            $jacocoInit[73] = true;
        }
        // Fallback order: the 0x57 value wins, and only when it was absent is 40811 (0x9F6B)
        // tried, so at most one TAG_TRACK_TWO_DATA entry is added.
        if (track2Data != null) {
            $jacocoInit[74] = true;
        } else if (getTelpoTlv(40811) == null) {
            $jacocoInit[75] = true;
        } else {
            $jacocoInit[76] = true;
            String hexVisaTrack2 = HexUtil.encodeHex(getTelpoTlv(40811));
            $jacocoInit[77] = true;
            // Unlike the 0x57 value, the fallback passes through TrackUtils.validateTrack2Data
            // before it is parsed to bytes, so whatever that method rewrites is what the TLV
            // carries.
            BraberixTlv braberixTlv19 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TRACK_TWO_DATA), TlvUtil.parseHex(TrackUtils.validateTrack2Data(hexVisaTrack2)));
            $jacocoInit[78] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv19);
            $jacocoInit[79] = true;
        }
        // 154 is 0x9A, written under TAG_TRANSACTION_DATE.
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
        // 40743 is 0x9F27, written under TAG_CRYPTOGRAM_INFORMATION_DATA.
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
        // 155 is 0x9B, written under TAG_TRANSACTION_STATUS_INFORMATION.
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
        // 156 is 0x9C, written under TAG_EMV_TRANSACTION_TYPE.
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
        // 40742 is 0x9F26, written under TAG_APPLICATION_CRYPTOGRAM.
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
        // fetchTelpoPan prefers 0x5A and falls back to the PAN inside track 2; it returns null
        // when neither is present.
        String telpoPan = fetchTelpoPan();
        $jacocoInit[100] = true;
        // When Util.isNotBlank rejects the PAN, no PAN entry is added at all.
        if (!Util.isNotBlank(telpoPan)) {
            $jacocoInit[101] = true;
        } else {
            $jacocoInit[102] = true;
            // The PAN is passed through TrackUtils.formatPanData before hex parsing, so the TLV
            // carries the formatted form rather than the raw 0x5A bytes.
            paymentTLVBuilder.addBerTlv(new BraberixTlv(new BraberixTag(TAGConstants.TAG_PAN), TlvUtil.parseHex(TrackUtils.formatPanData(telpoPan))));
            $jacocoInit[103] = true;
        }
        // 40713 is 0x9F09, written under TAG_APPLICATION_VERSION_NUMBER.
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
        // 40711 is 0x9F07, written under TAG_APP_USAGE_CONTROL.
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
        // 40769 is 0x9F41. Here the sequence counter is added only when the kernel has it; the PAX
        // builders fall back to saveTransactionSequenceCounter instead.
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
        // 40706 is 0x9F02, written under TAG_AUTHORISED_AMOUNT.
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
        // 130 is 0x82, written under TAG_APPLICATION_INTERCHANGE_PROFILE.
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
        // The IFD serial number is the device's last eight serial digits, converted with
        // TlvUtil.parseToBytes rather than parseHex, the same conversion the PAX builders use for
        // terminal and merchant IDs. It is added on every run with no kernel lookup.
        String serialDate = AppInfoUtil.getLast8DigitSN();
        BraberixTlv braberixTlv30 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_IFD_SERIAL_NUMBER), TlvUtil.parseToBytes(serialDate));
        $jacocoInit[124] = true;
        paymentTLVBuilder.addBerTlv(braberixTlv30);
        $jacocoInit[125] = true;
        // Second CVM list check. It can add something only when the first read of 142 returned
        // null and this one returns data; when the list was already added, cvmListAdded
        // short-circuits the test before the kernel is queried.
        if (cvmListAdded || getTelpoTlv(142) == null) {
            $jacocoInit[126] = true;
        } else {
            $jacocoInit[127] = true;
            byte[] tagValue22 = getTelpoTlv(142);
            BraberixTlv braberixTlv31 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_CVM_LIST), TlvUtil.parseHex(HexUtil.encodeHex(tagValue22)));
            $jacocoInit[128] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv31);
            $jacocoInit[129] = true;
        }
        // 132 is 0x84, written under TAG_DEDICATED_FILE.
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
        // 40814 is 0x9F6E, the same literal the Flash builder reads for TAG_THIRD_PARTY_DATA.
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
        // 40756 is 0x9F34. The CVM results are read once and reused both for the TLV and for the
        // check that follows.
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
            // The whole hex CVM results string goes to Utils.checkForTelpoCvmData, whereas the PAX
            // builders call checkForSignature on the full hex and checkForMobilePassCode on the
            // first byte. That check runs as part of generating EMV data, so it only happens when
            // this builder runs and 0x9F34 is present.
            Utils.checkForTelpoCvmData(hexCvmList);
            $jacocoInit[143] = true;
        }
        if (getTelpoTlv(40740) == null) {
            $jacocoInit[144] = true;
        } else {
            $jacocoInit[145] = true;
            byte[] tagValue25 = getTelpoTlv(40740);
            // The payment account reference (40740, 0x9F24) goes in as the raw kernel bytes,
            // without the hex round trip the other entries pass through.
            BraberixTlv braberixTlv35 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_PAYMENT_ACCOUNT_REFERENCE), tagValue25);
            $jacocoInit[146] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv35);
            $jacocoInit[147] = true;
        }
        // 40812 (0x9F6C) is not written to the output; its hex value only feeds
        // Utils.checkAndEnableMobilePassCode, and the kernel is queried twice for it.
        if (getTelpoTlv(40812) == null) {
            $jacocoInit[148] = true;
        } else {
            $jacocoInit[149] = true;
            Utils.checkAndEnableMobilePassCode(HexUtil.encodeHex(getTelpoTlv(40812)));
            $jacocoInit[150] = true;
        }
        // 24356 is 0x5F24, written under TAG_EXPIRATION_DATE.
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
        // 40737 is 0x9F21, written under TAG_TRANSACTION_TIME.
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
        // 24365 is 0x5F2D, written under TAG_LANGUAGE_PREF.
        if (getTelpoTlv(24365) == null) {
            $jacocoInit[159] = true;
        } else {
            $jacocoInit[160] = true;
            byte[] tagValue28 = getTelpoTlv(24365);
            BraberixTlv braberixTlv38 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_LANGUAGE_PREF), TlvUtil.parseHex(HexUtil.encodeHex(tagValue28)));
            $jacocoInit[161] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv38);
            $jacocoInit[162] = true;
            // The TLV's text value becomes the card language preference shared through
            // InstancesManager; when 0x5F2D is absent the earlier preference stays in place.
            InstancesManager.getCardLanguagePref().setLanguagePref(braberixTlv38.getTextValue());
            $jacocoInit[163] = true;
        }
        // The kernel's 40768 (0x9F40) only decides whether the entry appears; the value written is
        // the persisted additional capability string parsed as hex, so it can differ from what the
        // kernel holds.
        if (getTelpoTlv(40768) == null) {
            $jacocoInit[164] = true;
        } else {
            $jacocoInit[165] = true;
            String tagValue29 = Persistence.getEmvCommonData().getAdditionalCapability();
            BraberixTlv braberixTlv39 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_ADDITIONAL_TERMINAL_CAPABILITIES), TlvUtil.parseHex(tagValue29));
            $jacocoInit[166] = true;
            paymentTLVBuilder.addBerTlv(braberixTlv39);
            $jacocoInit[167] = true;
        }
        // 80 is 0x50, written under TAG_APPLICATION_LABEL.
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
        // 24407 is 0x5F57, written under TAG_ACCOUNT_TYPE.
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
        // 40717, 40718 and 40719 (0x9F0D, 0x9F0E, 0x9F0F) go under the issuer action default,
        // denial and online tags; none of the PAX builders in this class writes these three.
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
        // 40707 is 0x9F03. Unlike most entries this one is written on every run: when the kernel
        // lacks it, a zero amount is put in its place.
        byte[] telpoAmount = getTelpoTlv(40707);
        $jacocoInit[188] = true;
        if (telpoAmount != null) {
            $jacocoInit[190] = true;
        } else {
            // Twelve zero hex digits parse to six 0x00 bytes, so the entry has length 6 even when
            // the kernel holds no value.
            telpoAmount = TlvUtil.parseHex("000000000000");
            $jacocoInit[189] = true;
        }
        $jacocoInit[191] = true;
        // Both the default and a kernel value go in as bytes directly, without the hex round trip
        // used elsewhere.
        BraberixTlv braberixTlv45 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_OTHERS_AMOUNT), telpoAmount);
        $jacocoInit[192] = true;
        paymentTLVBuilder.addBerTlv(braberixTlv45);
        $jacocoInit[193] = true;
        // The kernel version text is turned into bytes with parseToBytes, then passed through the
        // hex round trip before being wrapped.
        String kernelVersion = KernelInfoUtils.getTelpoKernelVersion();
        BraberixTlv braberixTlv46 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_KERNEL_VERSION), TlvUtil.parseHex(HexUtil.encodeHex(TlvUtil.parseToBytes(kernelVersion))));
        $jacocoInit[194] = true;
        paymentTLVBuilder.addBerTlv(braberixTlv46);
        $jacocoInit[195] = true;
        // The serial number string is parsed straight as hex here, while the PAX builders first
        // convert it with parseToBytes; the two paths convert the same serial differently.
        BraberixTlv braberixTlv47 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_SERIAL_NUMBER), TlvUtil.parseHex(AppInfoUtil.getSerialNumber()));
        $jacocoInit[196] = true;
        paymentTLVBuilder.addBerTlv(braberixTlv47);
        $jacocoInit[197] = true;
        // Builds the byte array from every entry added above and hex-encodes it with
        // TlvUtil.toHexString. The AID key, language preference and CVM checks have already run by
        // this point, even though the string is the only return value.
        String generatedEmv = TlvUtil.toHexString(paymentTLVBuilder.buildArray());
        $jacocoInit[198] = true;
        // The full EMV data, including PAN and track 2 when present, goes to the sensitive log
        // channel.
        Logger.INSTANCE.sensitive("GeneratedEmvData: " + generatedEmv);
        $jacocoInit[199] = true;
        return generatedEmv;
    }



    /**
     * Returns the PAN as a string: first from tag 0x5A through TrackUtils.validatePanData,
     * otherwise from track 2 (0x57) through TrackUtils.getPan, otherwise null. Both reads go
     * through getTelpoTlv, so the service must already be set. The track 2 fallback is tried only
     * when the 0x5A lookup returned null, not when its validated result is empty.
     */
    public String fetchTelpoPan() {
        boolean[] $p = $jacocoInit();
        String pan = null;
        $p[200] = true; byte[] tlvData = getTelpoTlv(0x5A);
        if (tlvData != null) {
            // The 0x5A bytes are hex-encoded before validation; bytes 0x12 0x34 reach
            // validatePanData as "1234".
            $p[201] = true; pan = TrackUtils.validatePanData(HexUtil.encodeHex(tlvData));
            $p[202] = true; Logger.INSTANCE.sensitive("CardNo : " + pan);
            $p[203] = true;
        } else {
            byte[] track2 = getTelpoTlv(0x57);
            if (track2 == null) {
                $p[204] = true;
            } else {
                $p[205] = true; String track2HexData = HexUtil.encodeHex(track2);
                // TrackUtils.getPan extracts the PAN from the hex track 2 string; the result for
                // unusual track data is whatever that method returns.
                $p[206] = true; pan = TrackUtils.getPan(track2HexData);
                $p[207] = true; Logger.INSTANCE.sensitive("CardNo : " + pan);
                $p[208] = true;
            }
        }
        $p[209] = true; return pan;
    }

    /**
     * Looks up one tag in the Telpo kernel and returns its value bytes, or null whenever
     * Emv_GetTLV gives anything other than 1. Callers pass the tag as an int, either in decimal
     * such as 40730 or as a hex literal such as 0x5A; both forms mean the same number.
     */
    public byte[] getTelpoTlv(int tag) {
        boolean[] $p = $jacocoInit();
        byte[] data = null;
        // A fresh EmvTLV per call carries the tag in and the value out, so no lookup sees another
        // lookup's result.
        EmvTLV mEmvTLV = new EmvTLV(tag);
        $p[210] = true;
        // the Telpo kernel returns 1 when the tag was found
        if (emvService.Emv_GetTLV(mEmvTLV) != 1) {
            $p[211] = true;
        } else {
            // Worked example of the round trip: Value bytes 0x9F 0x01 encode to "9F01" and decode
            // back to the two bytes returned to the caller.
            $p[212] = true; String hexValue = HexUtil.encodeHex(mEmvTLV.Value);
            $p[213] = true; data = HexUtil.decodeHex(hexValue);
            // Integer.toHexString prints the tag in hex, so decimal 40730 appears in the log as
            // 9f1a.
            $p[214] = true; Logger.INSTANCE.sensitive("getTlvData: " + Integer.toHexString(tag) + ":" + HexUtil.encodeHex(data));
            $p[215] = true;
        }
        $p[216] = true; return data;
    }

    /**
     * Reads one tag from the PAX contact EMV kernel through EMVApi.EMVGetTLVData, returning the
     * value on result 0 and null otherwise; no builder in this class calls it. The int tag is cast
     * to short, which keeps the two-byte bit pattern: 0x9F26 (40742) becomes the short -24794.
     */
    public static byte[] getEmvDataFieldForPAX(int value) {
        boolean[] $p = $jacocoInit();
        byte[] data = null;
        ByteArray valueBuf = new ByteArray();
        $p[217] = true;
        if (EMVApi.EMVGetTLVData((short) value, valueBuf) != 0) {
            $p[218] = true;
        } else {
            // copyOfRange trims the kernel buffer to the length the kernel reported; a length of 2
            // gives a two-byte array however large valueBuf.data is.
            $p[219] = true; data = Arrays.copyOfRange(valueBuf.data, 0, valueBuf.length);
            $p[220] = true; Logger.INSTANCE.sensitive("GetEmvDataField : " + Integer.toHexString(value) + ":" + HexUtil.encodeHex(data));
            $p[221] = true;
        }
        $p[222] = true; return data;
    }

    /**
     * Builds the EMV data from the ClssPassApi kernel, reading tags with byte-array constants
     * through getTlvMC. Terminal and merchant IDs come from Persistence, the entry mode is always
     * contactless, the sequence counter falls back to saveTransactionSequenceCounter, and the
     * other amount is left out when absent rather than set to zero. The single tlv variable is
     * reassigned for every entry, and most present tags are read twice.
     */
    public static String generateEMVDataMC() {
        boolean[] $p = $jacocoInit();
        BraberixTlvBuilder builder = new BraberixTlvBuilder();
        BraberixTlv tlv;
        // Terminal and merchant IDs are taken from the persisted common data with
        // TlvUtil.parseToBytes and written on every run, with no kernel lookup.
        $p[223] = true; tlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_ID), TlvUtil.parseToBytes(Persistence.getEmvCommonData().getTerminalId()));
        $p[224] = true; builder.addBerTlv(tlv);
        $p[225] = true; tlv = new BraberixTlv(new BraberixTag(TAG_MERCHANT_ID), TlvUtil.parseToBytes(Persistence.getEmvCommonData().getMerchantId()));
        $p[226] = true; builder.addBerTlv(tlv);
        $p[227] = true;
        // The country code constant is passed as its tag bytes; a present tag is read twice, once
        // for the test and once for the value.
        if (getTlvMC(TAG_TERMINAL_COUNTRY_CODE) == null) {
            $p[228] = true;
        } else {
            $p[229] = true; tlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_COUNTRY_CODE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvMC(TAG_TERMINAL_COUNTRY_CODE))));
            $p[230] = true; builder.addBerTlv(tlv);
            $p[231] = true;
        }
        // The entry mode is fixed to CONTACTLESS_EMV; this builder has no ICC branch like the
        // Telpo one.
        tlv = new BraberixTlv(new BraberixTag(TAG_EMV_ENTRY_MODE), TlvUtil.parseHex(EmvEntryMode.CONTACTLESS_EMV.getCode()));
        $p[232] = true; builder.addBerTlv(tlv);
        $p[233] = true;
        if (getTlvMC(TAG_APPLICATION_TRANSACTION_COUNTER) == null) {
            $p[234] = true;
        } else {
            $p[235] = true; tlv = new BraberixTlv(new BraberixTag(TAG_APPLICATION_TRANSACTION_COUNTER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvMC(TAG_APPLICATION_TRANSACTION_COUNTER))));
            $p[236] = true; builder.addBerTlv(tlv);
            $p[237] = true;
        }
        if (getTlvMC(TAG_PAN_SEQUENCE_NUMBER) == null) {
            $p[238] = true;
        } else {
            $p[239] = true; tlv = new BraberixTlv(new BraberixTag(TAG_PAN_SEQUENCE_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvMC(TAG_PAN_SEQUENCE_NUMBER))));
            $p[240] = true; builder.addBerTlv(tlv);
            $p[241] = true;
        }
        if (getTlvMC(TAG_UNPREDICTABLE_NUMBER) == null) {
            $p[242] = true;
        } else {
            $p[243] = true; tlv = new BraberixTlv(new BraberixTag(TAG_UNPREDICTABLE_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvMC(TAG_UNPREDICTABLE_NUMBER))));
            $p[244] = true; builder.addBerTlv(tlv);
            $p[245] = true;
        }
        if (getTlvMC(TAG_CVM_LIST) == null) {
            $p[246] = true;
        } else {
            $p[247] = true; tlv = new BraberixTlv(new BraberixTag(TAG_CVM_LIST), TlvUtil.parseHex(HexUtil.encodeHex(getTlvMC(TAG_CVM_LIST))));
            $p[248] = true; builder.addBerTlv(tlv);
            $p[249] = true;
        }
        tlv = new BraberixTlv(new BraberixTag(TRANSACTION_CATEGORY_CODE),
                TlvUtil.parseHex("52"));
        $p[250] = true; builder.addBerTlv(tlv);
        $p[251] = true;
        // The card AID is read once and reused for the AID key and both AID entries.
        byte[] aidCard = getTlvMC(TAG_AID_CARD);
        if (aidCard == null) {
            $p[252] = true;
        } else {
            // The AID key is stored before the AID TLVs are built, so the keeper is updated even
            // if a later step in this method throws.
            $p[253] = true; InstancesManager.getSecureDataKeeper().setAidKey(HexUtil.encodeHex(aidCard));
            $p[254] = true; tlv = new BraberixTlv(new BraberixTag(TAG_AID_CARD), TlvUtil.parseHex(HexUtil.encodeHex(aidCard)));
            $p[255] = true; builder.addBerTlv(tlv);
            $p[256] = true; tlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_AID), TlvUtil.parseHex(HexUtil.encodeHex(aidCard)));
            $p[257] = true; builder.addBerTlv(tlv);
            $p[258] = true;
        }
        // CVM results are read once; the same bytes feed the TLV, the signature check and the
        // mobile passcode check.
        byte[] cvmResults = getTlvMC(TAG_CVM_RESULTS);
        if (cvmResults == null) {
            $p[259] = true;
        } else {
            $p[260] = true; tlv = new BraberixTlv(new BraberixTag(TAG_CVM_RESULTS), TlvUtil.parseHex(HexUtil.encodeHex(cvmResults)));
            $p[261] = true; builder.addBerTlv(tlv);
            // checkForSignature receives the whole hex CVM results string, for example "A1B2C3";
            // what it records is decided inside Utils.
            $p[262] = true; Utils.checkForSignature(HexUtil.encodeHex(cvmResults));
            $p[263] = true; Logger.INSTANCE.sensitive("CVM Results : " + HexUtil.encodeHex(cvmResults));
            // Only the first byte, the first two hex characters, goes to checkForMobilePassCode:
            // "A1B2C3" gives "A1". substring(0, 2) needs at least one value byte; an empty value
            // throws StringIndexOutOfBoundsException.
            $p[264] = true; Utils.checkForMobilePassCode(HexUtil.encodeHex(cvmResults).substring(0, 2));
            $p[265] = true;
        }
        tlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_TYPE),
                TlvUtil.parseHex(Persistence.getEmvCommonData().getTerminalType()));
        $p[266] = true; builder.addBerTlv(tlv);
        // The CTQ value is read without a presence check and handed to
        // checkAndEnableMobilePassCode; it is not written to the output.
        $p[267] = true; Utils.checkAndEnableMobilePassCode(HexUtil.encodeHex(getTlvMC(TAG_CTQ)));
        $p[268] = true;
        if (getTlvMC(TAG_ISSUER_APPLICATION_DATA) == null) {
            $p[269] = true;
        } else {
            $p[270] = true; tlv = new BraberixTlv(new BraberixTag(TAG_ISSUER_APPLICATION_DATA), TlvUtil.parseHex(HexUtil.encodeHex(getTlvMC(TAG_ISSUER_APPLICATION_DATA))));
            $p[271] = true; builder.addBerTlv(tlv);
            $p[272] = true;
        }
        if (getTlvMC(TAG_TERMINAL_CAPABILITIES) == null) {
            $p[273] = true;
        } else {
            $p[274] = true; tlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_CAPABILITIES), TlvUtil.parseHex(HexUtil.encodeHex(getTlvMC(TAG_TERMINAL_CAPABILITIES))));
            $p[275] = true; builder.addBerTlv(tlv);
            $p[276] = true;
        }
        if (getTlvMC(TAG_TRANSACTION_CURRENCY_CODE) == null) {
            $p[277] = true;
        } else {
            $p[278] = true; tlv = new BraberixTlv(new BraberixTag(TAG_TRANSACTION_CURRENCY_CODE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvMC(TAG_TRANSACTION_CURRENCY_CODE))));
            $p[279] = true; builder.addBerTlv(tlv);
            $p[280] = true;
        }
        if (getTlvMC(TAG_TERMINAL_VERIFICATION_RESULTS) == null) {
            $p[281] = true;
        } else {
            $p[282] = true; tlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_VERIFICATION_RESULTS), TlvUtil.parseHex(HexUtil.encodeHex(getTlvMC(TAG_TERMINAL_VERIFICATION_RESULTS))));
            $p[283] = true; builder.addBerTlv(tlv);
            $p[284] = true;
        }
        // Track 2 is copied as the kernel holds it, with no validation step and no fallback tag,
        // unlike the Telpo builder.
        if (getTlvMC(TAG_TRACK_TWO_DATA) == null) {
            $p[285] = true;
        } else {
            $p[286] = true; tlv = new BraberixTlv(new BraberixTag(TAG_TRACK_TWO_DATA), TlvUtil.parseHex(HexUtil.encodeHex(getTlvMC(TAG_TRACK_TWO_DATA))));
            $p[287] = true; builder.addBerTlv(tlv);
            $p[288] = true;
        }
        if (getTlvMC(TAG_TRANSACTION_DATE) == null) {
            $p[289] = true;
        } else {
            $p[290] = true; tlv = new BraberixTlv(new BraberixTag(TAG_TRANSACTION_DATE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvMC(TAG_TRANSACTION_DATE))));
            $p[291] = true; builder.addBerTlv(tlv);
            $p[292] = true;
        }
        if (getTlvMC(TAG_CRYPTOGRAM_INFORMATION_DATA) == null) {
            $p[293] = true;
        } else {
            $p[294] = true; tlv = new BraberixTlv(new BraberixTag(TAG_CRYPTOGRAM_INFORMATION_DATA), TlvUtil.parseHex(HexUtil.encodeHex(getTlvMC(TAG_CRYPTOGRAM_INFORMATION_DATA))));
            $p[295] = true; builder.addBerTlv(tlv);
            $p[296] = true;
        }
        if (getTlvMC(TAG_TRANSACTION_STATUS_INFORMATION) == null) {
            $p[297] = true;
        } else {
            $p[298] = true; tlv = new BraberixTlv(new BraberixTag(TAG_TRANSACTION_STATUS_INFORMATION), TlvUtil.parseHex(HexUtil.encodeHex(getTlvMC(TAG_TRANSACTION_STATUS_INFORMATION))));
            $p[299] = true; builder.addBerTlv(tlv);
            $p[300] = true;
        }
        if (getTlvMC(TAG_EMV_TRANSACTION_TYPE) == null) {
            $p[301] = true;
        } else {
            $p[302] = true; tlv = new BraberixTlv(new BraberixTag(TAG_EMV_TRANSACTION_TYPE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvMC(TAG_EMV_TRANSACTION_TYPE))));
            $p[303] = true; builder.addBerTlv(tlv);
            $p[304] = true;
        }
        if (getTlvMC(TAG_APPLICATION_CRYPTOGRAM) == null) {
            $p[305] = true;
        } else {
            $p[306] = true; tlv = new BraberixTlv(new BraberixTag(TAG_APPLICATION_CRYPTOGRAM), TlvUtil.parseHex(HexUtil.encodeHex(getTlvMC(TAG_APPLICATION_CRYPTOGRAM))));
            $p[307] = true; builder.addBerTlv(tlv);
            $p[308] = true;
        }
        // The PAN is copied raw from the kernel, without the formatPanData step the Telpo and VTS
        // builders apply.
        if (getTlvMC(TAG_PAN) == null) {
            $p[309] = true;
        } else {
            $p[310] = true; tlv = new BraberixTlv(new BraberixTag(TAG_PAN), TlvUtil.parseHex(HexUtil.encodeHex(getTlvMC(TAG_PAN))));
            $p[311] = true; builder.addBerTlv(tlv);
            $p[312] = true;
        }
        if (getTlvMC(TAG_APPLICATION_VERSION_NUMBER) == null) {
            $p[313] = true;
        } else {
            $p[314] = true; tlv = new BraberixTlv(new BraberixTag(TAG_APPLICATION_VERSION_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvMC(TAG_APPLICATION_VERSION_NUMBER))));
            $p[315] = true; builder.addBerTlv(tlv);
            $p[316] = true;
        }
        if (getTlvMC(TAG_APP_USAGE_CONTROL) == null) {
            $p[317] = true;
        } else {
            $p[318] = true; tlv = new BraberixTlv(new BraberixTag(TAG_APP_USAGE_CONTROL), TlvUtil.parseHex(HexUtil.encodeHex(getTlvMC(TAG_APP_USAGE_CONTROL))));
            $p[319] = true; builder.addBerTlv(tlv);
            $p[320] = true;
        }
        if (getTlvMC(TAG_AUTHORISED_AMOUNT) == null) {
            $p[321] = true;
        } else {
            $p[322] = true; tlv = new BraberixTlv(new BraberixTag(TAG_AUTHORISED_AMOUNT), TlvUtil.parseHex(HexUtil.encodeHex(getTlvMC(TAG_AUTHORISED_AMOUNT))));
            $p[323] = true; builder.addBerTlv(tlv);
            $p[324] = true;
        }
        if (getTlvMC(TAG_APPLICATION_INTERCHANGE_PROFILE) == null) {
            $p[325] = true;
        } else {
            $p[326] = true; tlv = new BraberixTlv(new BraberixTag(TAG_APPLICATION_INTERCHANGE_PROFILE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvMC(TAG_APPLICATION_INTERCHANGE_PROFILE))));
            $p[327] = true; builder.addBerTlv(tlv);
            $p[328] = true;
        }
        if (getTlvMC(TAG_EXPIRATION_DATE) == null) {
            $p[329] = true;
        } else {
            $p[330] = true; tlv = new BraberixTlv(new BraberixTag(TAG_EXPIRATION_DATE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvMC(TAG_EXPIRATION_DATE))));
            $p[331] = true; builder.addBerTlv(tlv);
            $p[332] = true;
        }
        if (getTlvMC(TAG_TRANSACTION_TIME) == null) {
            $p[333] = true;
        } else {
            $p[334] = true; tlv = new BraberixTlv(new BraberixTag(TAG_TRANSACTION_TIME), TlvUtil.parseHex(HexUtil.encodeHex(getTlvMC(TAG_TRANSACTION_TIME))));
            $p[335] = true; builder.addBerTlv(tlv);
            $p[336] = true;
        }
        if (getTlvMC(TAG_LANGUAGE_PREF) == null) {
            $p[337] = true;
        } else {
            $p[338] = true; tlv = new BraberixTlv(new BraberixTag(TAG_LANGUAGE_PREF), TlvUtil.parseHex(HexUtil.encodeHex(getTlvMC(TAG_LANGUAGE_PREF))));
            $p[339] = true; builder.addBerTlv(tlv);
            // Sets the shared card language preference from the TLV's text value; an absent tag
            // leaves the previous preference.
            $p[340] = true; InstancesManager.getCardLanguagePref().setLanguagePref(tlv.getTextValue());
            $p[341] = true;
        }
        // Unlike the Telpo, DPAS and Flash builders, the IFD serial number here comes from the
        // kernel and is skipped when absent.
        if (getTlvMC(TAG_IFD_SERIAL_NUMBER) == null) {
            $p[342] = true;
        } else {
            $p[343] = true; tlv = new BraberixTlv(new BraberixTag(TAG_IFD_SERIAL_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvMC(TAG_IFD_SERIAL_NUMBER))));
            $p[344] = true; builder.addBerTlv(tlv);
            $p[345] = true;
        }
        // fall back to a locally kept sequence counter when the kernel has none
        if (getTlvMC(TAG_TRANS_SEQ_COUNTER) != null) {
            $p[346] = true; tlv = new BraberixTlv(new BraberixTag(TAG_TRANS_SEQ_COUNTER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvMC(TAG_TRANS_SEQ_COUNTER))));
            $p[347] = true;
        } else {
            tlv = new BraberixTlv(new BraberixTag(TAG_TRANS_SEQ_COUNTER), saveTransactionSequenceCounter());
            $p[348] = true;
        }
        // Exactly one sequence counter entry is added, whichever branch filled tlv; because tlv is
        // reused for every entry, this add has to follow the if/else directly.
        $p[349] = true; builder.addBerTlv(tlv);
        $p[350] = true;
        // The kernel tag decides inclusion, but the value written is the persisted additional
        // capability, parsed as hex.
        if (getTlvMC(TAG_ADDITIONAL_TERMINAL_CAPABILITIES) == null) {
            $p[351] = true;
        } else {
            $p[352] = true; tlv = new BraberixTlv(new BraberixTag(TAG_ADDITIONAL_TERMINAL_CAPABILITIES), TlvUtil.parseHex(String.valueOf(Persistence.getEmvCommonData().getAdditionalCapability())));
            $p[353] = true; builder.addBerTlv(tlv);
            $p[354] = true;
        }
        if (getTlvMC(TAG_APPLICATION_LABEL) == null) {
            $p[355] = true;
        } else {
            $p[356] = true; tlv = new BraberixTlv(new BraberixTag(TAG_APPLICATION_LABEL), TlvUtil.parseHex(HexUtil.encodeHex(getTlvMC(TAG_APPLICATION_LABEL))));
            $p[357] = true; builder.addBerTlv(tlv);
            $p[358] = true;
        }
        if (getTlvMC(TAG_DEDICATED_FILE) == null) {
            $p[359] = true;
        } else {
            $p[360] = true; tlv = new BraberixTlv(new BraberixTag(TAG_DEDICATED_FILE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvMC(TAG_DEDICATED_FILE))));
            $p[361] = true; builder.addBerTlv(tlv);
            $p[362] = true;
        }
        if (getTlvMC(TAG_ACCOUNT_TYPE) == null) {
            $p[363] = true;
        } else {
            $p[364] = true; tlv = new BraberixTlv(new BraberixTag(TAG_ACCOUNT_TYPE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvMC(TAG_ACCOUNT_TYPE))));
            $p[365] = true; builder.addBerTlv(tlv);
            $p[366] = true;
        }
        // The other amount is omitted when absent, whereas the Telpo, VTS, AE and PBOC builders
        // write six zero bytes.
        if (getTlvMC(TAG_OTHERS_AMOUNT) == null) {
            $p[367] = true;
        } else {
            $p[368] = true; tlv = new BraberixTlv(new BraberixTag(TAG_OTHERS_AMOUNT), TlvUtil.parseHex(HexUtil.encodeHex(getTlvMC(TAG_OTHERS_AMOUNT))));
            $p[369] = true; builder.addBerTlv(tlv);
            $p[370] = true;
        }
        if (getTlvMC(TAG_THIRD_PARTY_DATA) == null) {
            $p[371] = true;
        } else {
            $p[372] = true; tlv = new BraberixTlv(new BraberixTag(TAG_THIRD_PARTY_DATA), TlvUtil.parseHex(HexUtil.encodeHex(getTlvMC(TAG_THIRD_PARTY_DATA))));
            $p[373] = true; builder.addBerTlv(tlv);
            $p[374] = true;
        }
        // Kernel version text from KernelInfoUtils.getPaxPayPassVersion, converted with
        // parseToBytes and then passed through the hex round trip.
        tlv = new BraberixTlv(new BraberixTag(TAG_KERNEL_VERSION), TlvUtil.parseHex(HexUtil.encodeHex(TlvUtil.parseToBytes(KernelInfoUtils.getPaxPayPassVersion()))));
        $p[375] = true; builder.addBerTlv(tlv);
        $p[376] = true;
        tlv = new BraberixTlv(new BraberixTag(TAG_SERIAL_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(TlvUtil.parseToBytes(AppInfoUtil.getSerialNumber()))));
        $p[377] = true; builder.addBerTlv(tlv);
        $p[378] = true;
        // Builds and hex-encodes every entry added above; each new BraberixTlv is a separate
        // object handed to the builder, while the tlv variable ends up pointing only at the last
        // one.
        String generatedEmvData = TlvUtil.toHexString(builder.buildArray());
        $p[379] = true; Logger.INSTANCE.sensitive("Generated EmvData: " + generatedEmvData);
        $p[380] = true; return generatedEmvData;
    }


	/**
	 * Builds the EMV data set as a hex TLV string from the stored common data
	 * and the values read from the card.
	 */
	public static String generateEMVDataVTS() {
		// Builds the EMV data from the ClssWaveApi kernel, reading tags by decimal int through
		// getTlvVTS. It shares the MC builder's persisted IDs and counter fallback, but writes the
		// persisted terminal capabilities, a zero other amount when absent, and a PAN taken from
		// track 2 when 0x5A is missing. The track 2 hex is kept in trackTwo for that fallback.
		boolean[] $jacocoProbes = $jacocoInit();
		BraberixTlvBuilder tlvBuilder = new BraberixTlvBuilder();
		$jacocoProbes[381] = true;
		BraberixTlv terminalIdTlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_ID),
				TlvUtil.parseToBytes(Persistence.getEmvCommonData().getTerminalId()));
		$jacocoProbes[382] = true;
		tlvBuilder.addBerTlv(terminalIdTlv);
		$jacocoProbes[383] = true;
		BraberixTlv merchantIdtTlv = new BraberixTlv(new BraberixTag(TAG_MERCHANT_ID),
				TlvUtil.parseToBytes(Persistence.getEmvCommonData().getMerchantId()));
		$jacocoProbes[384] = true;
		tlvBuilder.addBerTlv(merchantIdtTlv);
		$jacocoProbes[385] = true;
		// 40730 is 0x9F1A; getTlvVTS casts it to the short tag the kernel takes.
		if (getTlvVTS(40730) == null) {
			$jacocoProbes[386] = true;
		} else {
			$jacocoProbes[387] = true;
			BraberixTlv terminalCountryCodeTlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_COUNTRY_CODE),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(40730))));
			$jacocoProbes[388] = true;
			tlvBuilder.addBerTlv(terminalCountryCodeTlv);
			$jacocoProbes[389] = true;
		}
		BraberixTlv entryModeTlv = new BraberixTlv(new BraberixTag(TAG_EMV_ENTRY_MODE),
				TlvUtil.parseHex(EmvEntryMode.CONTACTLESS_EMV.getCode()));
		$jacocoProbes[390] = true;
		tlvBuilder.addBerTlv(entryModeTlv);
		$jacocoProbes[391] = true;
		// 40758 is 0x9F36, the application transaction counter.
		if (getTlvVTS(40758) == null) {
			$jacocoProbes[392] = true;
		} else {
			$jacocoProbes[393] = true;
			BraberixTlv atcTlv = new BraberixTlv(new BraberixTag(TAG_APPLICATION_TRANSACTION_COUNTER),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(40758))));
			$jacocoProbes[394] = true;
			tlvBuilder.addBerTlv(atcTlv);
			$jacocoProbes[395] = true;
		}
		// 24372 is 0x5F34, the PAN sequence number.
		if (getTlvVTS(24372) == null) {
			$jacocoProbes[396] = true;
		} else {
			$jacocoProbes[397] = true;
			BraberixTlv panSequenceTlv = new BraberixTlv(new BraberixTag(TAG_PAN_SEQUENCE_NUMBER),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(24372))));
			$jacocoProbes[398] = true;
			tlvBuilder.addBerTlv(panSequenceTlv);
			$jacocoProbes[399] = true;
		}
		// 40759 is 0x9F37, the unpredictable number.
		if (getTlvVTS(40759) == null) {
			$jacocoProbes[400] = true;
		} else {
			$jacocoProbes[401] = true;
			BraberixTlv unpredictableNumberTlv = new BraberixTlv(new BraberixTag(TAG_UNPREDICTABLE_NUMBER),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(40759))));
			$jacocoProbes[402] = true;
			tlvBuilder.addBerTlv(unpredictableNumberTlv);
			$jacocoProbes[403] = true;
		}
		// 142 is 0x8E, the CVM list.
		if (getTlvVTS(142) == null) {
			$jacocoProbes[404] = true;
		} else {
			$jacocoProbes[405] = true;
			BraberixTlv cmvListTlv = new BraberixTlv(new BraberixTag(TAG_CVM_LIST),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(142))));
			$jacocoProbes[406] = true;
			tlvBuilder.addBerTlv(cmvListTlv);
			$jacocoProbes[407] = true;
		}
		BraberixTlv transactionCategoryCodeTlv = new BraberixTlv(new BraberixTag(TRANSACTION_CATEGORY_CODE),
				TlvUtil.parseHex("52"));
		$jacocoProbes[408] = true;
		tlvBuilder.addBerTlv(transactionCategoryCodeTlv);
		$jacocoProbes[409] = true;
		// 79 is 0x4F, the card AID, read once and reused for the AID key and the AID_CARD and
		// TERMINAL_AID entries.
		byte[] aid = getTlvVTS(79);
		if (aid == null) {
			$jacocoProbes[410] = true;
		} else {
			$jacocoProbes[411] = true;
			InstancesManager.getSecureDataKeeper().setAidKey(HexUtil.encodeHex(aid));
			$jacocoProbes[412] = true;
			BraberixTlv aidTlv = new BraberixTlv(new BraberixTag(TAG_AID_CARD),
					TlvUtil.parseHex(HexUtil.encodeHex(aid)));
			$jacocoProbes[413] = true;
			tlvBuilder.addBerTlv(aidTlv);
			$jacocoProbes[414] = true;
			BraberixTlv tagTerminalAidTlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_AID),
					TlvUtil.parseHex(HexUtil.encodeHex(aid)));
			$jacocoProbes[415] = true;
			tlvBuilder.addBerTlv(tagTerminalAidTlv);
			$jacocoProbes[416] = true;
		}
		BraberixTlv terminalTypeTlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_TYPE),
				TlvUtil.parseHex(Persistence.getEmvCommonData().getTerminalType()));
		$jacocoProbes[417] = true;
		tlvBuilder.addBerTlv(terminalTypeTlv);
		$jacocoProbes[418] = true;
		// 40720 is 0x9F10, written under TAG_ISSUER_APPLICATION_DATA.
		if (getTlvVTS(40720) == null) {
			$jacocoProbes[419] = true;
		} else {
			$jacocoProbes[420] = true;
			BraberixTlv issuerApplicationDataTlv = new BraberixTlv(new BraberixTag(TAG_ISSUER_APPLICATION_DATA),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(40720))));
			$jacocoProbes[421] = true;
			tlvBuilder.addBerTlv(issuerApplicationDataTlv);
			$jacocoProbes[422] = true;
		}
		// The kernel's 40755 (0x9F33) only decides inclusion; the value written is the persisted
		// capability string parsed as hex.
		if (getTlvVTS(40755) == null) {
			$jacocoProbes[423] = true;
		} else {
			$jacocoProbes[424] = true;
			BraberixTlv terminalCapabilitiesTlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_CAPABILITIES),
					TlvUtil.parseHex(String.valueOf(Persistence.getEmvCommonData().getCapability())));
			$jacocoProbes[425] = true;
			tlvBuilder.addBerTlv(terminalCapabilitiesTlv);
			$jacocoProbes[426] = true;
		}
		// 24362 is 0x5F2A, the transaction currency code.
		if (getTlvVTS(24362) == null) {
			$jacocoProbes[427] = true;
		} else {
			$jacocoProbes[428] = true;
			BraberixTlv transactionCurrencyCodeTlv = new BraberixTlv(new BraberixTag(TAG_TRANSACTION_CURRENCY_CODE),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(24362))));
			$jacocoProbes[429] = true;
			tlvBuilder.addBerTlv(transactionCurrencyCodeTlv);
			$jacocoProbes[430] = true;
		}
		// 149 is 0x95, the terminal verification results.
		if (getTlvVTS(149) == null) {
			$jacocoProbes[431] = true;
		} else {
			$jacocoProbes[432] = true;
			BraberixTlv terminalVerificationResultsTlv = new BraberixTlv(
					new BraberixTag(TAG_TERMINAL_VERIFICATION_RESULTS),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(149))));
			$jacocoProbes[433] = true;
			tlvBuilder.addBerTlv(terminalVerificationResultsTlv);
			$jacocoProbes[434] = true;
		}
		// Stays null when tag 87 (0x57) is absent; the PAN fallback further down reads it.
		String trackTwo = null;
		$jacocoProbes[435] = true;
		if (getTlvVTS(87) == null) {
			$jacocoProbes[436] = true;
		} else {
			$jacocoProbes[437] = true;
			trackTwo = HexUtil.encodeHex(getTlvVTS(87));
			$jacocoProbes[438] = true;
			BraberixTlv trackTwoTlv = new BraberixTlv(new BraberixTag(TAG_TRACK_TWO_DATA),
					TlvUtil.parseHex(trackTwo));
			$jacocoProbes[439] = true;
			tlvBuilder.addBerTlv(trackTwoTlv);
			$jacocoProbes[440] = true;
		}
		// 154 is 0x9A, the transaction date.
		if (getTlvVTS(154) == null) {
			$jacocoProbes[441] = true;
		} else {
			$jacocoProbes[442] = true;
			BraberixTlv transactionDateTlv = new BraberixTlv(new BraberixTag(TAG_TRANSACTION_DATE),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(154))));
			$jacocoProbes[443] = true;
			tlvBuilder.addBerTlv(transactionDateTlv);
			$jacocoProbes[444] = true;
		}
		// 40743 is 0x9F27, the cryptogram information data.
		if (getTlvVTS(40743) == null) {
			$jacocoProbes[445] = true;
		} else {
			$jacocoProbes[446] = true;
			BraberixTlv cryptogramInformationDataTlv = new BraberixTlv(new BraberixTag(TAG_CRYPTOGRAM_INFORMATION_DATA),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(40743))));
			$jacocoProbes[447] = true;
			tlvBuilder.addBerTlv(cryptogramInformationDataTlv);
			$jacocoProbes[448] = true;
		}
		// 155 is 0x9B, the transaction status information.
		if (getTlvVTS(155) == null) {
			$jacocoProbes[449] = true;
		} else {
			$jacocoProbes[450] = true;
			BraberixTlv transactionStatusInformationTlv = new BraberixTlv(
					new BraberixTag(TAG_TRANSACTION_STATUS_INFORMATION),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(155))));
			$jacocoProbes[451] = true;
			tlvBuilder.addBerTlv(transactionStatusInformationTlv);
			$jacocoProbes[452] = true;
		}
		// 156 is 0x9C, the transaction type.
		if (getTlvVTS(156) == null) {
			$jacocoProbes[453] = true;
		} else {
			$jacocoProbes[454] = true;
			BraberixTlv transactionTypeTlv = new BraberixTlv(new BraberixTag(TAG_EMV_TRANSACTION_TYPE),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(156))));
			$jacocoProbes[455] = true;
			tlvBuilder.addBerTlv(transactionTypeTlv);
			$jacocoProbes[456] = true;
		}
		// 40742 is 0x9F26, written under TAG_APPLICATION_CRYPTOGRAM.
		if (getTlvVTS(40742) == null) {
			$jacocoProbes[457] = true;
		} else {
			$jacocoProbes[458] = true;
			BraberixTlv emvDataTlv = new BraberixTlv(new BraberixTag(TAG_APPLICATION_CRYPTOGRAM),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(40742))));
			$jacocoProbes[459] = true;
			tlvBuilder.addBerTlv(emvDataTlv);
			$jacocoProbes[460] = true;
		}
		// Fall back to the PAN from track 2 when the card gives none
		String panData;
		// 90 is 0x5A. When present, its hex is the PAN; otherwise TrackUtils.getPan is given
		// trackTwo, which is still null when track 2 was also absent, so getPan's handling of null
		// decides that case.
		if (getTlvVTS(90) != null) {
			panData = HexUtil.encodeHex(getTlvVTS(90));
			$jacocoProbes[461] = true;
		} else {
			panData = TrackUtils.getPan(trackTwo);
			$jacocoProbes[462] = true;
		}
		$jacocoProbes[463] = true;
		// A PAN that Util.isNotBlank rejects leaves the PAN entry out.
		if (!Util.isNotBlank(panData)) {
			$jacocoProbes[464] = true;
		} else {
			$jacocoProbes[465] = true;
			Logger.INSTANCE.sensitive("PAN : " + panData);
			$jacocoProbes[466] = true;
			// The PAN is reshaped by TrackUtils.formatPanData before hex parsing, as in the Telpo
			// builder.
			BraberixTlv panTlv = new BraberixTlv(new BraberixTag(TAG_PAN),
					TlvUtil.parseHex(TrackUtils.formatPanData(panData)));
			tlvBuilder.addBerTlv(panTlv);
			$jacocoProbes[467] = true;
		}
		// 40713 is 0x9F09, the application version number.
		if (getTlvVTS(40713) == null) {
			$jacocoProbes[468] = true;
		} else {
			$jacocoProbes[469] = true;
			BraberixTlv versionNumberTlv = new BraberixTlv(new BraberixTag(TAG_APPLICATION_VERSION_NUMBER),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(40713))));
			$jacocoProbes[470] = true;
			tlvBuilder.addBerTlv(versionNumberTlv);
			$jacocoProbes[471] = true;
		}
		// 40711 is 0x9F07, the application usage control.
		if (getTlvVTS(40711) == null) {
			$jacocoProbes[472] = true;
		} else {
			$jacocoProbes[473] = true;
			BraberixTlv appUsageControlTlv = new BraberixTlv(new BraberixTag(TAG_APP_USAGE_CONTROL),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(40711))));
			$jacocoProbes[474] = true;
			tlvBuilder.addBerTlv(appUsageControlTlv);
			$jacocoProbes[475] = true;
		}
		BraberixTlv transSequenceCounterTlv;
		// 40769 is 0x9F41. When it is absent, saveTransactionSequenceCounter advances the
		// persisted count and that value is written, so a repeated run without a kernel counter
		// uses up another number.
		if (getTlvVTS(40769) != null) {
			$jacocoProbes[476] = true;
			transSequenceCounterTlv = new BraberixTlv(new BraberixTag(TAG_TRANS_SEQ_COUNTER),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(40769))));
			$jacocoProbes[477] = true;
		} else {
			transSequenceCounterTlv = new BraberixTlv(new BraberixTag(TAG_TRANS_SEQ_COUNTER),
					saveTransactionSequenceCounter());
			$jacocoProbes[478] = true;
		}
		$jacocoProbes[479] = true;
		tlvBuilder.addBerTlv(transSequenceCounterTlv);
		$jacocoProbes[480] = true;
		// 40706 is 0x9F02, the authorised amount.
		if (getTlvVTS(40706) == null) {
			$jacocoProbes[481] = true;
		} else {
			$jacocoProbes[482] = true;
			BraberixTlv authorizedAmountTlv = new BraberixTlv(new BraberixTag(TAG_AUTHORISED_AMOUNT),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(40706))));
			$jacocoProbes[483] = true;
			tlvBuilder.addBerTlv(authorizedAmountTlv);
			$jacocoProbes[484] = true;
		}
		// 130 is 0x82, the application interchange profile.
		if (getTlvVTS(130) == null) {
			$jacocoProbes[485] = true;
		} else {
			$jacocoProbes[486] = true;
			BraberixTlv appInterchangeProfileTlv = new BraberixTlv(new BraberixTag(TAG_APPLICATION_INTERCHANGE_PROFILE),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(130))));
			$jacocoProbes[487] = true;
			tlvBuilder.addBerTlv(appInterchangeProfileTlv);
			$jacocoProbes[488] = true;
		}
		// 40734 is 0x9F1E, taken from the kernel for the IFD serial number and skipped when
		// absent.
		if (getTlvVTS(40734) == null) {
			$jacocoProbes[489] = true;
		} else {
			$jacocoProbes[490] = true;
			BraberixTlv ifdSerialNumberTlv = new BraberixTlv(new BraberixTag(TAG_IFD_SERIAL_NUMBER),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(40734))));
			$jacocoProbes[491] = true;
			tlvBuilder.addBerTlv(ifdSerialNumberTlv);
			$jacocoProbes[492] = true;
		}
		// 40756 is 0x9F34; the CVM results feed the TLV, checkForSignature on the whole hex and
		// checkForMobilePassCode on the first byte.
		byte[] cardMemberVerificationResultsCardData = getTlvVTS(40756);
		if (cardMemberVerificationResultsCardData == null) {
			$jacocoProbes[493] = true;
		} else {
			$jacocoProbes[494] = true;
			BraberixTlv cardMemberVerificationResultsTlv = new BraberixTlv(new BraberixTag(TAG_CVM_RESULTS),
					TlvUtil.parseHex(HexUtil.encodeHex(cardMemberVerificationResultsCardData)));
			$jacocoProbes[495] = true;
			tlvBuilder.addBerTlv(cardMemberVerificationResultsTlv);
			$jacocoProbes[496] = true;
			Utils.checkForSignature(HexUtil.encodeHex(cardMemberVerificationResultsCardData));
			$jacocoProbes[497] = true;
			Logger.INSTANCE.sensitive("CVM Results : " + HexUtil.encodeHex(cardMemberVerificationResultsCardData));
			$jacocoProbes[498] = true;
			// substring(0, 2) needs at least one value byte; "A1B2C3" passes "A1".
			Utils.checkForMobilePassCode(HexUtil.encodeHex(cardMemberVerificationResultsCardData).substring(0, 2));
			$jacocoProbes[499] = true;
		}
		// 24356 is 0x5F24, the expiration date.
		if (getTlvVTS(24356) == null) {
			$jacocoProbes[500] = true;
		} else {
			$jacocoProbes[501] = true;
			BraberixTlv dateOfExpirationTlv = new BraberixTlv(new BraberixTag(TAG_EXPIRATION_DATE),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(24356))));
			$jacocoProbes[502] = true;
			tlvBuilder.addBerTlv(dateOfExpirationTlv);
			$jacocoProbes[503] = true;
		}
		// 40737 is 0x9F21, the transaction time.
		if (getTlvVTS(40737) == null) {
			$jacocoProbes[504] = true;
		} else {
			$jacocoProbes[505] = true;
			BraberixTlv transactionTimeTlv = new BraberixTlv(new BraberixTag(TAG_TRANSACTION_TIME),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(40737))));
			$jacocoProbes[506] = true;
			tlvBuilder.addBerTlv(transactionTimeTlv);
			$jacocoProbes[507] = true;
		}
		// 24365 is 0x5F2D; the TLV's text also becomes the shared card language preference.
		if (getTlvVTS(24365) == null) {
			$jacocoProbes[508] = true;
		} else {
			$jacocoProbes[509] = true;
			BraberixTlv languagePreferencesTlv = new BraberixTlv(new BraberixTag(TAG_LANGUAGE_PREF),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(24365))));
			$jacocoProbes[510] = true;
			tlvBuilder.addBerTlv(languagePreferencesTlv);
			$jacocoProbes[511] = true;
			InstancesManager.getCardLanguagePref().setLanguagePref(languagePreferencesTlv.getTextValue());
			$jacocoProbes[512] = true;
		}
		// 40768 is 0x9F40; it gates the entry, while the value is the persisted additional
		// capability.
		if (getTlvVTS(40768) == null) {
			$jacocoProbes[513] = true;
		} else {
			$jacocoProbes[514] = true;
			BraberixTlv additionalTerminalCapabilitiesTlv = new BraberixTlv(
					new BraberixTag(TAG_ADDITIONAL_TERMINAL_CAPABILITIES),
					TlvUtil.parseHex(String.valueOf(Persistence.getEmvCommonData().getAdditionalCapability())));
			$jacocoProbes[515] = true;
			tlvBuilder.addBerTlv(additionalTerminalCapabilitiesTlv);
			$jacocoProbes[516] = true;
		}
		// 80 is 0x50, written under TAG_APPLICATION_LABEL.
		if (getTlvVTS(80) == null) {
			$jacocoProbes[517] = true;
		} else {
			$jacocoProbes[518] = true;
			BraberixTlv cardAidTlv = new BraberixTlv(new BraberixTag(TAG_APPLICATION_LABEL),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(80))));
			$jacocoProbes[519] = true;
			tlvBuilder.addBerTlv(cardAidTlv);
			$jacocoProbes[520] = true;
		}
		// 24407 is 0x5F57, the account type.
		if (getTlvVTS(24407) == null) {
			$jacocoProbes[521] = true;
		} else {
			$jacocoProbes[522] = true;
			BraberixTlv accountTypeTlv = new BraberixTlv(new BraberixTag(TAG_ACCOUNT_TYPE),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(24407))));
			$jacocoProbes[523] = true;
			tlvBuilder.addBerTlv(accountTypeTlv);
			$jacocoProbes[524] = true;
		}
		// 40707 is 0x9F03; when absent, six 0x00 bytes from twelve zero hex digits are written
		// instead, so this entry is present on every run.
		byte[] otherAmount = getTlvVTS(40707);
		$jacocoProbes[525] = true;
		if (otherAmount == null) {
			otherAmount = TlvUtil.parseHex("000000000000");
			$jacocoProbes[526] = true;
		} else {
			$jacocoProbes[527] = true;
		}
		$jacocoProbes[528] = true;
		BraberixTlv othersTlv = new BraberixTlv(new BraberixTag(TAG_OTHERS_AMOUNT), otherAmount);
		$jacocoProbes[529] = true;
		tlvBuilder.addBerTlv(othersTlv);
		$jacocoProbes[530] = true;
		// 40814 is 0x9F6E, the third party data.
		if (getTlvVTS(40814) == null) {
			$jacocoProbes[531] = true;
		} else {
			$jacocoProbes[532] = true;
			BraberixTlv thirdPartyDataTlv = new BraberixTlv(new BraberixTag(TAG_THIRD_PARTY_DATA),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(40814))));
			$jacocoProbes[533] = true;
			tlvBuilder.addBerTlv(thirdPartyDataTlv);
			$jacocoProbes[534] = true;
		}
		// 40740 is 0x9F24; here the payment account reference passes through the hex round trip,
		// while the Telpo builder writes the raw bytes.
		if (getTlvVTS(40740) == null) {
			$jacocoProbes[535] = true;
		} else {
			$jacocoProbes[536] = true;
			BraberixTlv paymentAccountReferenceTlv = new BraberixTlv(new BraberixTag(TAG_PAYMENT_ACCOUNT_REFERENCE),
					TlvUtil.parseHex(HexUtil.encodeHex(getTlvVTS(40740))));
			$jacocoProbes[537] = true;
			tlvBuilder.addBerTlv(paymentAccountReferenceTlv);
			$jacocoProbes[538] = true;
		}
		// Kernel version from getPaxPayWaveVersion, through parseToBytes and the hex round trip.
		BraberixTlv kernelTlv = new BraberixTlv(new BraberixTag(TAG_KERNEL_VERSION),
				TlvUtil.parseHex(HexUtil.encodeHex(TlvUtil.parseToBytes(KernelInfoUtils.getPaxPayWaveVersion()))));
		$jacocoProbes[539] = true;
		tlvBuilder.addBerTlv(kernelTlv);
		$jacocoProbes[540] = true;
		BraberixTlv serialNumberTlv = new BraberixTlv(new BraberixTag(TAG_SERIAL_NUMBER),
				TlvUtil.parseHex(HexUtil.encodeHex(TlvUtil.parseToBytes(AppInfoUtil.getSerialNumber()))));
		$jacocoProbes[541] = true;
		tlvBuilder.addBerTlv(serialNumberTlv);
		$jacocoProbes[542] = true;
		// Final conversion to one hex string; the counter step may already have advanced the
		// persisted count before this point.
		String generatedEmvData = TlvUtil.toHexString(tlvBuilder.buildArray());
		$jacocoProbes[543] = true;
		Logger.INSTANCE.sensitive("GeneratedEmvData: " + generatedEmvData);
		$jacocoProbes[544] = true;
		return generatedEmvData;
	}


	/**
	 * Builds the EMV data from the ClssAmexApi kernel through getTlvAE with decimal int tags. It
	 * follows the VTS layout with these differences: terminal capabilities are the kernel's raw
	 * bytes, track 2 and PAN are copied raw with no fallback or formatting, the dedicated file
	 * name (132, 0x84) is added near the end, and the kernel version comes from
	 * getPaxExpressPayVersion.
	 */
	public static String generateEmvDataAE() {
		boolean[] $jacocoInit = $jacocoInit();
		BraberixTlvBuilder tlvBuilder = new BraberixTlvBuilder();
		$jacocoInit[545] = true;
		BraberixTlv tlvTerminalId = new BraberixTlv(new BraberixTag(TAG_TERMINAL_ID), TlvUtil.parseToBytes(Persistence.getEmvCommonData().getTerminalId()));
		$jacocoInit[546] = true;
		tlvBuilder.addBerTlv(tlvTerminalId);
		$jacocoInit[547] = true;
		BraberixTlv tlvMerchantId = new BraberixTlv(new BraberixTag(TAG_MERCHANT_ID), TlvUtil.parseToBytes(Persistence.getEmvCommonData().getMerchantId()));
		$jacocoInit[548] = true;
		tlvBuilder.addBerTlv(tlvMerchantId);
		$jacocoInit[549] = true;
		// 40730 is 0x9F1A, the terminal country code; each present tag here is read twice.
		if (getTlvAE(40730) == null) {
			$jacocoInit[550] = true;
		} else {
			$jacocoInit[551] = true;
			BraberixTlv tlvTerminalCountryCode = new BraberixTlv(new BraberixTag(TAG_TERMINAL_COUNTRY_CODE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(40730))));
			$jacocoInit[552] = true;
			tlvBuilder.addBerTlv(tlvTerminalCountryCode);
			$jacocoInit[553] = true;
		}
		BraberixTlv tlvEmvEntryMode = new BraberixTlv(new BraberixTag(TAG_EMV_ENTRY_MODE), TlvUtil.parseHex(EmvEntryMode.CONTACTLESS_EMV.getCode()));
		$jacocoInit[554] = true;
		tlvBuilder.addBerTlv(tlvEmvEntryMode);
		$jacocoInit[555] = true;
		// 40758 is 0x9F36, the application transaction counter.
		if (getTlvAE(40758) == null) {
			$jacocoInit[556] = true;
		} else {
			$jacocoInit[557] = true;
			BraberixTlv tlvAppTransactionCounter = new BraberixTlv(new BraberixTag(TAG_APPLICATION_TRANSACTION_COUNTER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(40758))));
			$jacocoInit[558] = true;
			tlvBuilder.addBerTlv(tlvAppTransactionCounter);
			$jacocoInit[559] = true;
		}
		// 24372 is 0x5F34, the PAN sequence number.
		if (getTlvAE(24372) == null) {
			$jacocoInit[560] = true;
		} else {
			$jacocoInit[561] = true;
			BraberixTlv tlvPanSeqNumber = new BraberixTlv(new BraberixTag(TAG_PAN_SEQUENCE_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(24372))));
			$jacocoInit[562] = true;
			tlvBuilder.addBerTlv(tlvPanSeqNumber);
			$jacocoInit[563] = true;
		}
		// 40759 is 0x9F37, the unpredictable number.
		if (getTlvAE(40759) == null) {
			$jacocoInit[564] = true;
		} else {
			$jacocoInit[565] = true;
			BraberixTlv tlvUnpredictableNumber = new BraberixTlv(new BraberixTag(TAG_UNPREDICTABLE_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(40759))));
			$jacocoInit[566] = true;
			tlvBuilder.addBerTlv(tlvUnpredictableNumber);
			$jacocoInit[567] = true;
		}
		// 142 is 0x8E, the CVM list.
		if (getTlvAE(142) == null) {
			$jacocoInit[568] = true;
		} else {
			$jacocoInit[569] = true;
			BraberixTlv tlvCvmList = new BraberixTlv(new BraberixTag(TAG_CVM_LIST), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(142))));
			$jacocoInit[570] = true;
			tlvBuilder.addBerTlv(tlvCvmList);
			$jacocoInit[571] = true;
		}
		BraberixTlv tlvTransCategoryCode = new BraberixTlv(new BraberixTag(TRANSACTION_CATEGORY_CODE), TlvUtil.parseHex("52"));
		$jacocoInit[572] = true;
		tlvBuilder.addBerTlv(tlvTransCategoryCode);
		$jacocoInit[573] = true;
		// 79 (0x4F) is the AID, read once; when absent, neither the AID key nor the AID entries
		// change.
		byte[] aid = getTlvAE(79);
		if (aid == null) {
			$jacocoInit[574] = true;
		} else {
			$jacocoInit[575] = true;
			InstancesManager.getSecureDataKeeper().setAidKey(HexUtil.encodeHex(aid));
			$jacocoInit[576] = true;
			BraberixTlv tlvAidCard = new BraberixTlv(new BraberixTag(TAG_AID_CARD), TlvUtil.parseHex(HexUtil.encodeHex(aid)));
			$jacocoInit[577] = true;
			tlvBuilder.addBerTlv(tlvAidCard);
			$jacocoInit[578] = true;
			BraberixTlv tlvTerminalAid = new BraberixTlv(new BraberixTag(TAG_TERMINAL_AID), TlvUtil.parseHex(HexUtil.encodeHex(aid)));
			$jacocoInit[579] = true;
			tlvBuilder.addBerTlv(tlvTerminalAid);
			$jacocoInit[580] = true;
		}
		// 40756 (0x9F34) CVM results drive the same signature and mobile passcode checks as the
		// other PAX builders.
		byte[] cvmResult = getTlvAE(40756);
		if (cvmResult == null) {
			$jacocoInit[581] = true;
		} else {
			$jacocoInit[582] = true;
			BraberixTlv tlvCvmResult = new BraberixTlv(new BraberixTag(TAG_CVM_RESULTS), TlvUtil.parseHex(HexUtil.encodeHex(cvmResult)));
			$jacocoInit[583] = true;
			tlvBuilder.addBerTlv(tlvCvmResult);
			$jacocoInit[584] = true;
			Utils.checkForSignature(HexUtil.encodeHex(cvmResult));
			$jacocoInit[585] = true;
			Logger.INSTANCE.sensitive("CVM Results : " + HexUtil.encodeHex(cvmResult));
			$jacocoInit[586] = true;
			// First two hex characters only, so the value must hold at least one byte.
			Utils.checkForMobilePassCode(HexUtil.encodeHex(cvmResult).substring(0, 2));
			$jacocoInit[587] = true;
		}
		BraberixTlv tlvTerminalType = new BraberixTlv(new BraberixTag(TAG_TERMINAL_TYPE), TlvUtil.parseHex(Persistence.getEmvCommonData().getTerminalType()));
		$jacocoInit[588] = true;
		tlvBuilder.addBerTlv(tlvTerminalType);
		$jacocoInit[589] = true;
		// 40720 is 0x9F10, the issuer application data.
		if (getTlvAE(40720) == null) {
			$jacocoInit[590] = true;
		} else {
			$jacocoInit[591] = true;
			BraberixTlv tlvIssuerAppData = new BraberixTlv(new BraberixTag(TAG_ISSUER_APPLICATION_DATA), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(40720))));
			$jacocoInit[592] = true;
			tlvBuilder.addBerTlv(tlvIssuerAppData);
			$jacocoInit[593] = true;
		}
		if (getTlvAE(40755) == null) {
			$jacocoInit[594] = true;
		} else {
			$jacocoInit[595] = true;
			// The terminal capabilities bytes go in exactly as the kernel returned them, without
			// the hex round trip and without the persisted value the VTS and PBOC builders use.
			BraberixTlv tlvTerminalCapabilities = new BraberixTlv(new BraberixTag(TAG_TERMINAL_CAPABILITIES), getTlvAE(40755));
			$jacocoInit[596] = true;
			tlvBuilder.addBerTlv(tlvTerminalCapabilities);
			$jacocoInit[597] = true;
		}
		// 24362 is 0x5F2A, the transaction currency code.
		if (getTlvAE(24362) == null) {
			$jacocoInit[598] = true;
		} else {
			$jacocoInit[599] = true;
			BraberixTlv tlvTransactionCurrencyCode = new BraberixTlv(new BraberixTag(TAG_TRANSACTION_CURRENCY_CODE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(24362))));
			$jacocoInit[600] = true;
			tlvBuilder.addBerTlv(tlvTransactionCurrencyCode);
			$jacocoInit[601] = true;
		}
		// 149 is 0x95, the terminal verification results.
		if (getTlvAE(149) == null) {
			$jacocoInit[602] = true;
		} else {
			$jacocoInit[603] = true;
			BraberixTlv tlvTermVerificationResult = new BraberixTlv(new BraberixTag(TAG_TERMINAL_VERIFICATION_RESULTS), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(149))));
			$jacocoInit[604] = true;
			tlvBuilder.addBerTlv(tlvTermVerificationResult);
			$jacocoInit[605] = true;
		}
		// 87 (0x57) track 2 is copied raw; nothing in this builder derives a PAN from it.
		if (getTlvAE(87) == null) {
			$jacocoInit[606] = true;
		} else {
			$jacocoInit[607] = true;
			BraberixTlv tlvTrack2 = new BraberixTlv(new BraberixTag(TAG_TRACK_TWO_DATA), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(87))));
			$jacocoInit[608] = true;
			tlvBuilder.addBerTlv(tlvTrack2);
			$jacocoInit[609] = true;
		}
		// 154 is 0x9A, the transaction date.
		if (getTlvAE(154) == null) {
			$jacocoInit[610] = true;
		} else {
			$jacocoInit[611] = true;
			BraberixTlv tlvTransactionDate = new BraberixTlv(new BraberixTag(TAG_TRANSACTION_DATE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(154))));
			$jacocoInit[612] = true;
			tlvBuilder.addBerTlv(tlvTransactionDate);
			$jacocoInit[613] = true;
		}
		// 40743 is 0x9F27, the cryptogram information data.
		if (getTlvAE(40743) == null) {
			$jacocoInit[614] = true;
		} else {
			$jacocoInit[615] = true;
			BraberixTlv tlvCryptogramInfo = new BraberixTlv(new BraberixTag(TAG_CRYPTOGRAM_INFORMATION_DATA), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(40743))));
			$jacocoInit[616] = true;
			tlvBuilder.addBerTlv(tlvCryptogramInfo);
			$jacocoInit[617] = true;
		}
		// 155 is 0x9B, the transaction status information.
		if (getTlvAE(155) == null) {
			$jacocoInit[618] = true;
		} else {
			$jacocoInit[619] = true;
			BraberixTlv tlvTsi = new BraberixTlv(new BraberixTag(TAG_TRANSACTION_STATUS_INFORMATION), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(155))));
			$jacocoInit[620] = true;
			tlvBuilder.addBerTlv(tlvTsi);
			$jacocoInit[621] = true;
		}
		// 156 is 0x9C, the transaction type.
		if (getTlvAE(156) == null) {
			$jacocoInit[622] = true;
		} else {
			$jacocoInit[623] = true;
			BraberixTlv tlvType = new BraberixTlv(new BraberixTag(TAG_EMV_TRANSACTION_TYPE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(156))));
			$jacocoInit[624] = true;
			tlvBuilder.addBerTlv(tlvType);
			$jacocoInit[625] = true;
		}
		// 40742 is 0x9F26, the application cryptogram.
		if (getTlvAE(40742) == null) {
			$jacocoInit[626] = true;
		} else {
			$jacocoInit[627] = true;
			BraberixTlv tlvAppCryptogram = new BraberixTlv(new BraberixTag(TAG_APPLICATION_CRYPTOGRAM), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(40742))));
			$jacocoInit[628] = true;
			tlvBuilder.addBerTlv(tlvAppCryptogram);
			$jacocoInit[629] = true;
		}
		// 90 (0x5A) PAN copied raw, with no formatPanData call and no track 2 fallback.
		if (getTlvAE(90) == null) {
			$jacocoInit[630] = true;
		} else {
			$jacocoInit[631] = true;
			BraberixTlv pan = new BraberixTlv(new BraberixTag(TAG_PAN), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(90))));
			$jacocoInit[632] = true;
			tlvBuilder.addBerTlv(pan);
			$jacocoInit[633] = true;
		}
		// 40713 is 0x9F09, the application version number.
		if (getTlvAE(40713) == null) {
			$jacocoInit[634] = true;
		} else {
			$jacocoInit[635] = true;
			BraberixTlv applicationVersionNumber = new BraberixTlv(new BraberixTag(TAG_APPLICATION_VERSION_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(40713))));
			$jacocoInit[636] = true;
			tlvBuilder.addBerTlv(applicationVersionNumber);
			$jacocoInit[637] = true;
		}
		// 40711 is 0x9F07, the application usage control.
		if (getTlvAE(40711) == null) {
			$jacocoInit[638] = true;
		} else {
			$jacocoInit[639] = true;
			BraberixTlv tlvAppUsageControl = new BraberixTlv(new BraberixTag(TAG_APP_USAGE_CONTROL), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(40711))));
			$jacocoInit[640] = true;
			tlvBuilder.addBerTlv(tlvAppUsageControl);
			$jacocoInit[641] = true;
		}
		BraberixTlv tlvTransSeqCounter;
		// 40769 (0x9F41) when present; otherwise a freshly incremented persisted counter.
		if (getTlvAE(40769) != null) {
			$jacocoInit[642] = true;
			tlvTransSeqCounter = new BraberixTlv(new BraberixTag(TAG_TRANS_SEQ_COUNTER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(40769))));
			$jacocoInit[643] = true;
		} else {
			tlvTransSeqCounter = new BraberixTlv(new BraberixTag(TAG_TRANS_SEQ_COUNTER), saveTransactionSequenceCounter());
			$jacocoInit[644] = true;
		}
		$jacocoInit[645] = true;
		tlvBuilder.addBerTlv(tlvTransSeqCounter);
		$jacocoInit[646] = true;
		// 40706 is 0x9F02, the authorised amount.
		if (getTlvAE(40706) == null) {
			$jacocoInit[647] = true;
		} else {
			$jacocoInit[648] = true;
			BraberixTlv tlvAuthorisedAmount = new BraberixTlv(new BraberixTag(TAG_AUTHORISED_AMOUNT), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(40706))));
			$jacocoInit[649] = true;
			tlvBuilder.addBerTlv(tlvAuthorisedAmount);
			$jacocoInit[650] = true;
		}
		// 130 is 0x82, the application interchange profile.
		if (getTlvAE(130) == null) {
			$jacocoInit[651] = true;
		} else {
			$jacocoInit[652] = true;
			BraberixTlv tlvAppInterchangeProfile = new BraberixTlv(new BraberixTag(TAG_APPLICATION_INTERCHANGE_PROFILE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(130))));
			$jacocoInit[653] = true;
			tlvBuilder.addBerTlv(tlvAppInterchangeProfile);
			$jacocoInit[654] = true;
		}
		// 40734 (0x9F1E) IFD serial number from the kernel, skipped when absent.
		if (getTlvAE(40734) == null) {
			$jacocoInit[655] = true;
		} else {
			$jacocoInit[656] = true;
			BraberixTlv tlvIfdSerialNumber = new BraberixTlv(new BraberixTag(TAG_IFD_SERIAL_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(40734))));
			$jacocoInit[657] = true;
			tlvBuilder.addBerTlv(tlvIfdSerialNumber);
			$jacocoInit[658] = true;
		}
		// 24356 is 0x5F24, the expiration date.
		if (getTlvAE(24356) == null) {
			$jacocoInit[659] = true;
		} else {
			$jacocoInit[660] = true;
			BraberixTlv tlvExpDate = new BraberixTlv(new BraberixTag(TAG_EXPIRATION_DATE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(24356))));
			$jacocoInit[661] = true;
			tlvBuilder.addBerTlv(tlvExpDate);
			$jacocoInit[662] = true;
		}
		// 40737 is 0x9F21, the transaction time.
		if (getTlvAE(40737) == null) {
			$jacocoInit[663] = true;
		} else {
			$jacocoInit[664] = true;
			BraberixTlv tlvTransactionTime = new BraberixTlv(new BraberixTag(TAG_TRANSACTION_TIME), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(40737))));
			$jacocoInit[665] = true;
			tlvBuilder.addBerTlv(tlvTransactionTime);
			$jacocoInit[666] = true;
		}
		// 24365 is 0x5F2D; its text value also updates the card language preference.
		if (getTlvAE(24365) == null) {
			$jacocoInit[667] = true;
		} else {
			$jacocoInit[668] = true;
			BraberixTlv tlvLangPref = new BraberixTlv(new BraberixTag(TAG_LANGUAGE_PREF), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(24365))));
			$jacocoInit[669] = true;
			tlvBuilder.addBerTlv(tlvLangPref);
			$jacocoInit[670] = true;
			InstancesManager.getCardLanguagePref().setLanguagePref(tlvLangPref.getTextValue());
			$jacocoInit[671] = true;
		}
		// 40768 (0x9F40) gates the entry; the persisted additional capability is what gets
		// written.
		if (getTlvAE(40768) == null) {
			$jacocoInit[672] = true;
		} else {
			$jacocoInit[673] = true;
			BraberixTlv tlvAdditionalCapabilities = new BraberixTlv(new BraberixTag(TAG_ADDITIONAL_TERMINAL_CAPABILITIES), TlvUtil.parseHex(String.valueOf(Persistence.getEmvCommonData().getAdditionalCapability())));
			$jacocoInit[674] = true;
			tlvBuilder.addBerTlv(tlvAdditionalCapabilities);
			$jacocoInit[675] = true;
		}
		// 80 is 0x50, the application label.
		if (getTlvAE(80) == null) {
			$jacocoInit[676] = true;
		} else {
			$jacocoInit[677] = true;
			BraberixTlv tlvApplicationLabel = new BraberixTlv(new BraberixTag(TAG_APPLICATION_LABEL), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(80))));
			$jacocoInit[678] = true;
			tlvBuilder.addBerTlv(tlvApplicationLabel);
			$jacocoInit[679] = true;
		}
		// 24407 is 0x5F57, the account type.
		if (getTlvAE(24407) == null) {
			$jacocoInit[680] = true;
		} else {
			$jacocoInit[681] = true;
			BraberixTlv tlvAccountType = new BraberixTlv(new BraberixTag(TAG_ACCOUNT_TYPE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(24407))));
			$jacocoInit[682] = true;
			tlvBuilder.addBerTlv(tlvAccountType);
			$jacocoInit[683] = true;
		}
		// Zero default for 40707 (0x9F03): six 0x00 bytes keep this entry present on every run.
		byte[] otherAmount = getTlvAE(40707);
		$jacocoInit[684] = true;
		if (otherAmount == null) {
			otherAmount = TlvUtil.parseHex("000000000000");
			$jacocoInit[685] = true;
		} else {
			$jacocoInit[686] = true;
		}
		$jacocoInit[687] = true;
		BraberixTlv tlvOthersAmount = new BraberixTlv(new BraberixTag(TAG_OTHERS_AMOUNT), otherAmount);
		$jacocoInit[688] = true;
		tlvBuilder.addBerTlv(tlvOthersAmount);
		$jacocoInit[689] = true;
		// 132 is 0x84, the dedicated file name, which this builder adds after the other amount.
		if (getTlvAE(132) == null) {
			$jacocoInit[690] = true;
		} else {
			$jacocoInit[691] = true;
			BraberixTlv tlvDNAMEOfDF = new BraberixTlv(new BraberixTag(TAG_DEDICATED_FILE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(132))));
			$jacocoInit[692] = true;
			tlvBuilder.addBerTlv(tlvDNAMEOfDF);
			$jacocoInit[693] = true;
		}
		// 40814 is 0x9F6E, the third party data.
		if (getTlvAE(40814) == null) {
			$jacocoInit[694] = true;
		} else {
			$jacocoInit[695] = true;
			BraberixTlv tlvthirdPartyData = new BraberixTlv(new BraberixTag(TAG_THIRD_PARTY_DATA), TlvUtil.parseHex(HexUtil.encodeHex(getTlvAE(40814))));
			$jacocoInit[696] = true;
			tlvBuilder.addBerTlv(tlvthirdPartyData);
			$jacocoInit[697] = true;
		}
		// Kernel version from getPaxExpressPayVersion through parseToBytes and the hex round trip.
		BraberixTlv tlvKernelVersion = new BraberixTlv(new BraberixTag(TAG_KERNEL_VERSION), TlvUtil.parseHex(HexUtil.encodeHex(TlvUtil.parseToBytes(KernelInfoUtils.getPaxExpressPayVersion()))));
		$jacocoInit[698] = true;
		tlvBuilder.addBerTlv(tlvKernelVersion);
		$jacocoInit[699] = true;
		BraberixTlv tlvPaxSerialNumber = new BraberixTlv(new BraberixTag(TAG_SERIAL_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(TlvUtil.parseToBytes(AppInfoUtil.getSerialNumber()))));
		$jacocoInit[700] = true;
		tlvBuilder.addBerTlv(tlvPaxSerialNumber);
		$jacocoInit[701] = true;
		String strEmvData = TlvUtil.toHexString(tlvBuilder.buildArray());
		$jacocoInit[702] = true;
		Logger.INSTANCE.sensitive("Generated EmvData: " + strEmvData);
		$jacocoInit[703] = true;
		return strEmvData;
	}

	/**
	 * Reads one tag from the ClssPassApi kernel with the list call Clss_GetTLVDataList_MC, taking
	 * the tag as its byte array. Result 0 means success and returns the value trimmed to the
	 * reported length; any other result returns null. Both tag and value are logged in hex.
	 */
	public static byte[] getTlvMC(byte[] tagToFind) {
		boolean[] $jacocoInit = $jacocoInit();
		$jacocoInit[704] = true;
		ByteArray outData = new ByteArray();
		byte[] tlvValue = null;
		$jacocoInit[705] = true;
		// The tag bytes go in as given, so multi-byte tags need no short conversion; the byte 1
		// and int 60 arguments are the same on every call.
		if (ClssPassApi.Clss_GetTLVDataList_MC(tagToFind, (byte) 1, 60, outData) != 0) {
			$jacocoInit[706] = true;
		} else {
			$jacocoInit[707] = true;
			// Copies the first outData.length bytes into a new array, so later kernel calls that
			// reuse a buffer cannot change the returned value.
			tlvValue = Arrays.copyOfRange(outData.data, 0, outData.length);
			$jacocoInit[708] = true;
			Logger.INSTANCE.sensitive("getTlvMC: " + HexUtil.encodeHex(tagToFind) + ":" + HexUtil.encodeHex(tlvValue));
			$jacocoInit[709] = true;
		}
		$jacocoInit[710] = true;
		return tlvValue;
	}

	/**
	 * Reads one tag from the ClssWaveApi kernel; result 0 returns the value trimmed to its
	 * reported length, anything else null.
	 */
	public static byte[] getTlvVTS(int tag) {
		boolean[] $jacocoInit = $jacocoInit();
		$jacocoInit[711] = true;
		ByteArray outData = new ByteArray();
		byte[] tlvValue = null;
		$jacocoInit[712] = true;
		// The int tag is cast to short: 40730 becomes -24806, which keeps the bit pattern 0x9F1A.
		// A tag above 0xFFFF would lose its high bits in this cast.
		if (ClssWaveApi.Clss_GetTLVData_Wave((short) tag, outData) != 0) {
			$jacocoInit[713] = true;
		} else {
			$jacocoInit[714] = true;
			tlvValue = Arrays.copyOfRange(outData.data, 0, outData.length);
			$jacocoInit[715] = true;
			// Logged under the label getTlvCTS, with the tag in hex.
			Logger.INSTANCE.sensitive("getTlvCTS: " + Integer.toHexString(tag) + ":" + HexUtil.encodeHex(tlvValue));
			$jacocoInit[716] = true;
		}
		$jacocoInit[717] = true;
		return tlvValue;
	}

	/**
	 * Same pattern for the ClssAmexApi kernel through Clss_GetTLVData_AE: short tag in, trimmed
	 * value out on result 0, null on any other result.
	 */
	public static byte[] getTlvAE(int tag) {
		boolean[] $jacocoInit = $jacocoInit();
		$jacocoInit[718] = true;
		ByteArray outData = new ByteArray();
		byte[] tlvValue = null;
		$jacocoInit[719] = true;
		if (ClssAmexApi.Clss_GetTLVData_AE((short) tag, outData) != 0) {
			$jacocoInit[720] = true;
		} else {
			$jacocoInit[721] = true;
			tlvValue = Arrays.copyOfRange(outData.data, 0, outData.length);
			$jacocoInit[722] = true;
			Logger.INSTANCE.sensitive("GetTlvAE: " + Integer.toHexString(tag) + ":" + HexUtil.encodeHex(tlvValue));
			$jacocoInit[723] = true;
		}
		$jacocoInit[724] = true;
		return tlvValue;
	}

	/**
	 * Reads a byte-array tag from the ClssDPASApi kernel with its list call; result 0 gives the
	 * value trimmed to its reported length, anything else null.
	 */
	public static byte[] getTlvDPAS(byte[] tagToFind) {
		boolean[] $jacocoInit = $jacocoInit();
		$jacocoInit[725] = true;
		ByteArray outData = new ByteArray();
		byte[] tlvValue = null;
		$jacocoInit[726] = true;
		if (ClssDPASApi.Clss_GetTLVDataList_DPAS(tagToFind, (byte) 1, 60, outData) != 0) {
			$jacocoInit[727] = true;
		} else {
			$jacocoInit[728] = true;
			tlvValue = Arrays.copyOfRange(outData.data, 0, outData.length);
			$jacocoInit[729] = true;
			Logger.INSTANCE.sensitive("GetTlvDPAS : " + HexUtil.encodeHex(tagToFind) + ":" + HexUtil.encodeHex(tlvValue));
			$jacocoInit[730] = true;
		}
		$jacocoInit[731] = true;
		return tlvValue;
	}


    /**
     * Builds the EMV data hex string for the DPAS flow by adding tags to a TLV builder.
     */
    public static String generateEMVDataDPAS() {
        // Follows the MC builder's pattern with byte-array tags read through getTlvDPAS, each
        // constant first copied to a local. Differences from MC: the IFD serial number is always
        // the device serial rather than a kernel value, there is no CTQ passcode check and no
        // dedicated file entry, and the kernel version comes from getPaxDPasVersion.
        boolean[] $jacocoInit = $jacocoInit();
        BraberixTlvBuilder builder = new BraberixTlvBuilder();
        $jacocoInit[732] = true;
        BraberixTlv terminalId = new BraberixTlv(new BraberixTag(TAG_TERMINAL_ID), TlvUtil.parseToBytes(Persistence.getEmvCommonData().getTerminalId()));
        $jacocoInit[733] = true;
        builder.addBerTlv(terminalId);
        $jacocoInit[734] = true;
        BraberixTlv merchantId = new BraberixTlv(new BraberixTag(TAG_MERCHANT_ID), TlvUtil.parseToBytes(Persistence.getEmvCommonData().getMerchantId()));
        $jacocoInit[735] = true;
        builder.addBerTlv(merchantId);
        $jacocoInit[736] = true;
        // The local holds the same array reference as the constant, so passing it to the reader
        // and to BraberixTag is the same as passing the constant.
        byte[] terminalCountryCode = TAG_TERMINAL_COUNTRY_CODE;
        if (getTlvDPAS(terminalCountryCode) == null) {
            $jacocoInit[737] = true;
        } else {
            $jacocoInit[738] = true;
            BraberixTlv terminalCountryCodeTag = new BraberixTlv(new BraberixTag(terminalCountryCode), TlvUtil.parseHex(HexUtil.encodeHex(getTlvDPAS(terminalCountryCode))));
            $jacocoInit[739] = true;
            builder.addBerTlv(terminalCountryCodeTag);
            $jacocoInit[740] = true;
        }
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
        BraberixTlv transactionCategoryCode = new BraberixTlv(new BraberixTag(TRANSACTION_CATEGORY_CODE), TlvUtil.parseHex("52"));
        $jacocoInit[759] = true;
        builder.addBerTlv(transactionCategoryCode);
        $jacocoInit[760] = true;
        // The AID value is read once; the AID key, AID_CARD and TERMINAL_AID all take it.
        byte[] aidCard = TAG_AID_CARD;
        byte[] aidTagValue = getTlvDPAS(aidCard);
        if (aidTagValue == null) {
            $jacocoInit[761] = true;
        } else {
            $jacocoInit[762] = true;
            InstancesManager.getSecureDataKeeper().setAidKey(HexUtil.encodeHex(aidTagValue));
            $jacocoInit[763] = true;
            BraberixTlv aidCardTag = new BraberixTlv(new BraberixTag(aidCard), TlvUtil.parseHex(HexUtil.encodeHex(aidTagValue)));
            $jacocoInit[764] = true;
            builder.addBerTlv(aidCardTag);
            $jacocoInit[765] = true;
            BraberixTlv terminalAidTag = new BraberixTlv(new BraberixTag(TAG_TERMINAL_AID), TlvUtil.parseHex(HexUtil.encodeHex(aidTagValue)));
            $jacocoInit[766] = true;
            builder.addBerTlv(terminalAidTag);
            $jacocoInit[767] = true;
        }
        // CVM results follow the shared PAX flow: TLV, checkForSignature on the full hex, log,
        // then checkForMobilePassCode on the first byte.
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
            Utils.checkForSignature(HexUtil.encodeHex(tagCVMResultValue));
            $jacocoInit[772] = true;
            Logger.INSTANCE.sensitive("CVM Results : " + HexUtil.encodeHex(tagCVMResultValue));
            $jacocoInit[773] = true;
            // "A1B2C3" passes "A1"; an empty value would make substring(0, 2) throw.
            Utils.checkForMobilePassCode(HexUtil.encodeHex(tagCVMResultValue).substring(0, 2));
            $jacocoInit[774] = true;
        }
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
        // A kernel counter is reused as read; when it is absent, the else branch advances and
        // stores the persisted count.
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
        // The IFD serial number comes from AppInfoUtil.getSerialNumber through parseToBytes on
        // every run, with no kernel lookup.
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
            InstancesManager.getCardLanguagePref().setLanguagePref(tagLanguagePreferenceTag.getTextValue());
            $jacocoInit[856] = true;
        }
        // The kernel tag decides inclusion; the value comes from the persisted additional
        // capability.
        byte[] tagAdditionalTerminalCapabilities = TAG_ADDITIONAL_TERMINAL_CAPABILITIES;
        if (getTlvDPAS(tagAdditionalTerminalCapabilities) == null) {
            $jacocoInit[857] = true;
        } else {
            $jacocoInit[858] = true;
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
        // Other amount is skipped when absent; this builder has no zero default.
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
        // Kernel version from getPaxDPasVersion via parseToBytes and the hex round trip.
        BraberixTlv kernelVersionTag = new BraberixTlv(new BraberixTag(TAG_KERNEL_VERSION), TlvUtil.parseHex(HexUtil.encodeHex(TlvUtil.parseToBytes(KernelInfoUtils.getPaxDPasVersion()))));
        $jacocoInit[877] = true;
        builder.addBerTlv(kernelVersionTag);
        $jacocoInit[878] = true;
        BraberixTlv serialNumberTag = new BraberixTlv(new BraberixTag(TAG_SERIAL_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(TlvUtil.parseToBytes(AppInfoUtil.getSerialNumber()))));
        $jacocoInit[879] = true;
        builder.addBerTlv(serialNumberTag);
        $jacocoInit[880] = true;
        // Hex string of every entry added above, logged and then returned.
        String result = TlvUtil.toHexString(builder.buildArray());
        $jacocoInit[881] = true;
        Logger.INSTANCE.sensitive("Generated EmvData: " + result);
        $jacocoInit[882] = true;
        return result;
    }


    /**
     * Builds the EMV data from the ClssPbocApi kernel through getTlvPBOC with decimal int tags.
     * The layout matches the VTS builder: persisted terminal capabilities, a zero other amount
     * when absent and the counter fallback. It copies 0x5A raw with no track 2 fallback, and
     * writes the kernel version straight from parseToBytes without the hex round trip.
     */
    public static String generateEMVDataPBOC() {
        boolean[] $jacocoInit = $jacocoInit();
        BraberixTlvBuilder tlvBuilder = new BraberixTlvBuilder();
        $jacocoInit[883] = true;
        // The tag object is built before the value; terminal and merchant IDs come from
        // Persistence as in the other PAX builders.
        BraberixTag terminalId = new BraberixTag(TAGConstants.TAG_TERMINAL_ID);
        BraberixTlv terminalIdTlv = new BraberixTlv(terminalId, TlvUtil.parseToBytes(Persistence.getEmvCommonData().getTerminalId()));
        $jacocoInit[884] = true;
        tlvBuilder.addBerTlv(terminalIdTlv);
        $jacocoInit[885] = true;
        BraberixTag merchantId = new BraberixTag(TAGConstants.TAG_MERCHANT_ID);
        BraberixTlv merchantIdTlv = new BraberixTlv(merchantId, TlvUtil.parseToBytes(Persistence.getEmvCommonData().getMerchantId()));
        $jacocoInit[886] = true;
        tlvBuilder.addBerTlv(merchantIdTlv);
        $jacocoInit[887] = true;
        // 40730 is 0x9F1A, the terminal country code.
        if (getTlvPBOC(40730) == null) {
            $jacocoInit[888] = true;
        } else {
            $jacocoInit[889] = true;
            BraberixTlv terminalCountryCodeTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TERMINAL_COUNTRY_CODE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(40730))));
            $jacocoInit[890] = true;
            tlvBuilder.addBerTlv(terminalCountryCodeTlv);
            $jacocoInit[891] = true;
        }
        BraberixTlv emvEntryModeTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_EMV_ENTRY_MODE), TlvUtil.parseHex(EmvEntryMode.CONTACTLESS_EMV.getCode()));
        $jacocoInit[892] = true;
        tlvBuilder.addBerTlv(emvEntryModeTlv);
        $jacocoInit[893] = true;
        // 40758 is 0x9F36, the application transaction counter.
        if (getTlvPBOC(40758) == null) {
            $jacocoInit[894] = true;
        } else {
            $jacocoInit[895] = true;
            BraberixTlv applicationTransactionCounterTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_APPLICATION_TRANSACTION_COUNTER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(40758))));
            $jacocoInit[896] = true;
            tlvBuilder.addBerTlv(applicationTransactionCounterTlv);
            $jacocoInit[897] = true;
        }
        // 24372 is 0x5F34, the PAN sequence number.
        if (getTlvPBOC(24372) == null) {
            $jacocoInit[898] = true;
        } else {
            $jacocoInit[899] = true;
            BraberixTlv panSequenceNumberTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_PAN_SEQUENCE_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(24372))));
            $jacocoInit[900] = true;
            tlvBuilder.addBerTlv(panSequenceNumberTlv);
            $jacocoInit[901] = true;
        }
        // 40759 is 0x9F37, the unpredictable number.
        if (getTlvPBOC(40759) == null) {
            $jacocoInit[902] = true;
        } else {
            $jacocoInit[903] = true;
            BraberixTlv unpredictableNumberTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_UNPREDICTABLE_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(40759))));
            $jacocoInit[904] = true;
            tlvBuilder.addBerTlv(unpredictableNumberTlv);
            $jacocoInit[905] = true;
        }
        // 142 is 0x8E, the CVM list.
        if (getTlvPBOC(142) == null) {
            $jacocoInit[906] = true;
        } else {
            $jacocoInit[907] = true;
            BraberixTlv cvmListTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_CVM_LIST), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(142))));
            $jacocoInit[908] = true;
            tlvBuilder.addBerTlv(cvmListTlv);
            $jacocoInit[909] = true;
        }
        BraberixTlv transactionCategoryCodeTlv = new BraberixTlv(new BraberixTag(TAGConstants.TRANSACTION_CATEGORY_CODE), TlvUtil.parseHex("52"));
        $jacocoInit[910] = true;
        tlvBuilder.addBerTlv(transactionCategoryCodeTlv);
        $jacocoInit[911] = true;
        // 79 (0x4F) AID read once and reused for the key and both AID entries.
        byte[] aid = getTlvPBOC(79);
        if (aid == null) {
            $jacocoInit[912] = true;
        } else {
            $jacocoInit[913] = true;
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
        // 40756 (0x9F34) CVM results drive the signature check on the whole hex and the passcode
        // check on the first byte.
        byte[] cvmResults = getTlvPBOC(40756);
        if (cvmResults == null) {
            $jacocoInit[919] = true;
        } else {
            $jacocoInit[920] = true;
            BraberixTlv cvmResultsTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_CVM_RESULTS), TlvUtil.parseHex(HexUtil.encodeHex(cvmResults)));
            $jacocoInit[921] = true;
            tlvBuilder.addBerTlv(cvmResultsTlv);
            $jacocoInit[922] = true;
            Utils.checkForSignature(HexUtil.encodeHex(cvmResults));
            $jacocoInit[923] = true;
            Logger.INSTANCE.sensitive("CVM Results : " + HexUtil.encodeHex(cvmResults));
            $jacocoInit[924] = true;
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
            // 40720 is 0x9F10; the value goes under TAG_ISSUER_APPLICATION_DATA whatever the local
            // is called.
            BraberixTlv applicationTransactionCounterTlv2 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_ISSUER_APPLICATION_DATA), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(40720))));
            $jacocoInit[930] = true;
            tlvBuilder.addBerTlv(applicationTransactionCounterTlv2);
            $jacocoInit[931] = true;
        }
        if (getTlvPBOC(40755) == null) {
            $jacocoInit[932] = true;
        } else {
            $jacocoInit[933] = true;
            // 40755 (0x9F33) presence gates the entry; the value is the persisted capability read
            // as hex.
            BraberixTlv terminalCapabilitiesTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TERMINAL_CAPABILITIES), TlvUtil.parseHex(String.valueOf(Persistence.getEmvCommonData().getCapability())));
            $jacocoInit[934] = true;
            tlvBuilder.addBerTlv(terminalCapabilitiesTlv);
            $jacocoInit[935] = true;
        }
        // 24362 is 0x5F2A, the transaction currency code.
        if (getTlvPBOC(24362) == null) {
            $jacocoInit[936] = true;
        } else {
            $jacocoInit[937] = true;
            BraberixTlv transactionCurrencyCodeTlv2 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TRANSACTION_CURRENCY_CODE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(24362))));
            $jacocoInit[938] = true;
            tlvBuilder.addBerTlv(transactionCurrencyCodeTlv2);
            $jacocoInit[939] = true;
        }
        // 149 is 0x95, the terminal verification results.
        if (getTlvPBOC(149) == null) {
            $jacocoInit[940] = true;
        } else {
            $jacocoInit[941] = true;
            BraberixTlv terminalVerificationResultTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TERMINAL_VERIFICATION_RESULTS), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(149))));
            $jacocoInit[942] = true;
            tlvBuilder.addBerTlv(terminalVerificationResultTlv);
            $jacocoInit[943] = true;
        }
        // 87 is 0x57, track 2, copied raw.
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
            // 154 (0x9A) goes under TAG_TRANSACTION_DATE whatever the local is called.
            BraberixTlv trackTwoDataTlv2 = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TRANSACTION_DATE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(154))));
            $jacocoInit[950] = true;
            tlvBuilder.addBerTlv(trackTwoDataTlv2);
            $jacocoInit[951] = true;
        }
        // 40743 is 0x9F27, the cryptogram information data.
        if (getTlvPBOC(40743) == null) {
            $jacocoInit[952] = true;
        } else {
            $jacocoInit[953] = true;
            BraberixTlv cryptogramInformationDataTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_CRYPTOGRAM_INFORMATION_DATA), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(40743))));
            $jacocoInit[954] = true;
            tlvBuilder.addBerTlv(cryptogramInformationDataTlv);
            $jacocoInit[955] = true;
        }
        // 155 is 0x9B, the transaction status information.
        if (getTlvPBOC(155) == null) {
            $jacocoInit[956] = true;
        } else {
            $jacocoInit[957] = true;
            BraberixTlv transactionStatusInformationTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TRANSACTION_STATUS_INFORMATION), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(155))));
            $jacocoInit[958] = true;
            tlvBuilder.addBerTlv(transactionStatusInformationTlv);
            $jacocoInit[959] = true;
        }
        // 156 is 0x9C, the transaction type.
        if (getTlvPBOC(156) == null) {
            $jacocoInit[960] = true;
        } else {
            $jacocoInit[961] = true;
            BraberixTlv emvTransactionTypeTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_EMV_TRANSACTION_TYPE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(156))));
            $jacocoInit[962] = true;
            tlvBuilder.addBerTlv(emvTransactionTypeTlv);
            $jacocoInit[963] = true;
        }
        // 40742 is 0x9F26, the application cryptogram.
        if (getTlvPBOC(40742) == null) {
            $jacocoInit[964] = true;
        } else {
            $jacocoInit[965] = true;
            BraberixTlv cryptoTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_APPLICATION_CRYPTOGRAM), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(40742))));
            $jacocoInit[966] = true;
            tlvBuilder.addBerTlv(cryptoTlv);
            $jacocoInit[967] = true;
        }
        // 90 (0x5A) PAN copied raw, with no formatting and no track 2 fallback.
        if (getTlvPBOC(90) == null) {
            $jacocoInit[968] = true;
        } else {
            $jacocoInit[969] = true;
            BraberixTlv panTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_PAN), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(90))));
            $jacocoInit[970] = true;
            tlvBuilder.addBerTlv(panTlv);
            $jacocoInit[971] = true;
        }
        // 40713 is 0x9F09, the application version number.
        if (getTlvPBOC(40713) == null) {
            $jacocoInit[972] = true;
        } else {
            $jacocoInit[973] = true;
            BraberixTlv appVersionTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_APPLICATION_VERSION_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(40713))));
            $jacocoInit[974] = true;
            tlvBuilder.addBerTlv(appVersionTlv);
            $jacocoInit[975] = true;
        }
        // 40711 is 0x9F07, the application usage control.
        if (getTlvPBOC(40711) == null) {
            $jacocoInit[976] = true;
        } else {
            $jacocoInit[977] = true;
            BraberixTlv appUsageControlTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_APP_USAGE_CONTROL), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(40711))));
            $jacocoInit[978] = true;
            tlvBuilder.addBerTlv(appUsageControlTlv);
            $jacocoInit[979] = true;
        }
        BraberixTlv terminalTransactionSequenceCounterTlv;
        // 40769 (0x9F41) when present; otherwise a newly incremented persisted counter.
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
        // 40706 is 0x9F02, the authorised amount.
        if (getTlvPBOC(40706) == null) {
            $jacocoInit[985] = true;
        } else {
            $jacocoInit[986] = true;
            BraberixTlv authorizedDataTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_AUTHORISED_AMOUNT), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(40706))));
            $jacocoInit[987] = true;
            tlvBuilder.addBerTlv(authorizedDataTlv);
            $jacocoInit[988] = true;
        }
        // 130 is 0x82, the application interchange profile.
        if (getTlvPBOC(130) == null) {
            $jacocoInit[989] = true;
        } else {
            $jacocoInit[990] = true;
            BraberixTlv AIP_Tlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_APPLICATION_INTERCHANGE_PROFILE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(130))));
            $jacocoInit[991] = true;
            tlvBuilder.addBerTlv(AIP_Tlv);
            $jacocoInit[992] = true;
        }
        // 40734 (0x9F1E) IFD serial number from the kernel, skipped when absent.
        if (getTlvPBOC(40734) == null) {
            $jacocoInit[993] = true;
        } else {
            $jacocoInit[994] = true;
            BraberixTlv iFDSerialNumberDataTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_IFD_SERIAL_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(40734))));
            $jacocoInit[995] = true;
            tlvBuilder.addBerTlv(iFDSerialNumberDataTlv);
            $jacocoInit[996] = true;
        }
        // 24356 is 0x5F24, the expiration date.
        if (getTlvPBOC(24356) == null) {
            $jacocoInit[997] = true;
        } else {
            $jacocoInit[998] = true;
            BraberixTlv expirationDateTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_EXPIRATION_DATE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(24356))));
            $jacocoInit[999] = true;
            tlvBuilder.addBerTlv(expirationDateTlv);
            $jacocoInit[1000] = true;
        }
        // 40737 is 0x9F21, the transaction time.
        if (getTlvPBOC(40737) == null) {
            $jacocoInit[1001] = true;
        } else {
            $jacocoInit[1002] = true;
            BraberixTlv transactionTimeTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_TRANSACTION_TIME), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(40737))));
            $jacocoInit[1003] = true;
            tlvBuilder.addBerTlv(transactionTimeTlv);
            $jacocoInit[1004] = true;
        }
        // 24365 is 0x5F2D; its text also becomes the shared card language preference.
        if (getTlvPBOC(24365) == null) {
            $jacocoInit[1005] = true;
        } else {
            $jacocoInit[1006] = true;
            BraberixTlv langPrefTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_LANGUAGE_PREF), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(24365))));
            $jacocoInit[1007] = true;
            tlvBuilder.addBerTlv(langPrefTlv);
            $jacocoInit[1008] = true;
            InstancesManager.getCardLanguagePref().setLanguagePref(langPrefTlv.getTextValue());
            $jacocoInit[1009] = true;
        }
        // 40768 is 0x9F40; it gates the entry, and the persisted additional capability is written.
        if (getTlvPBOC(40768) == null) {
            $jacocoInit[1010] = true;
        } else {
            $jacocoInit[1011] = true;
            BraberixTlv additionalTerminalCapabilitiesTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_ADDITIONAL_TERMINAL_CAPABILITIES), TlvUtil.parseHex(String.valueOf(Persistence.getEmvCommonData().getAdditionalCapability())));
            $jacocoInit[1012] = true;
            tlvBuilder.addBerTlv(additionalTerminalCapabilitiesTlv);
            $jacocoInit[1013] = true;
        }
        // 80 is 0x50, the application label.
        if (getTlvPBOC(80) == null) {
            $jacocoInit[1014] = true;
        } else {
            $jacocoInit[1015] = true;
            BraberixTlv applicationLabelTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_APPLICATION_LABEL), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(80))));
            $jacocoInit[1016] = true;
            tlvBuilder.addBerTlv(applicationLabelTlv);
            $jacocoInit[1017] = true;
        }
        // 24407 is 0x5F57, the account type.
        if (getTlvPBOC(24407) == null) {
            $jacocoInit[1018] = true;
        } else {
            $jacocoInit[1019] = true;
            BraberixTlv accountTypeTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_ACCOUNT_TYPE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(24407))));
            $jacocoInit[1020] = true;
            tlvBuilder.addBerTlv(accountTypeTlv);
            $jacocoInit[1021] = true;
        }
        // 40707 (0x9F03); six zero bytes are written when it is absent.
        byte[] others = getTlvPBOC(40707);
        $jacocoInit[1022] = true;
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
        // 40814 is 0x9F6E, the third party data.
        if (getTlvPBOC(40814) == null) {
            $jacocoInit[1028] = true;
        } else {
            $jacocoInit[1029] = true;
            BraberixTlv thirdPartyDataTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_THIRD_PARTY_DATA), TlvUtil.parseHex(HexUtil.encodeHex(getTlvPBOC(40814))));
            $jacocoInit[1030] = true;
            tlvBuilder.addBerTlv(thirdPartyDataTlv);
            $jacocoInit[1031] = true;
        }
        // The kernel version goes in straight from parseToBytes of getPaxQPbocVersion, with no hex
        // round trip.
        BraberixTlv versionTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_KERNEL_VERSION), TlvUtil.parseToBytes(KernelInfoUtils.getPaxQPbocVersion()));
        $jacocoInit[1032] = true;
        tlvBuilder.addBerTlv(versionTlv);
        $jacocoInit[1033] = true;
        BraberixTlv serialNoTlv = new BraberixTlv(new BraberixTag(TAGConstants.TAG_SERIAL_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(TlvUtil.parseToBytes(AppInfoUtil.getSerialNumber()))));
        $jacocoInit[1034] = true;
        tlvBuilder.addBerTlv(serialNoTlv);
        $jacocoInit[1035] = true;
        // One hex string of all entries, logged and returned.
        String HexEmvData = TlvUtil.toHexString(tlvBuilder.buildArray());
        $jacocoInit[1036] = true;
        Logger.INSTANCE.sensitive("Generated EmvData : " + HexEmvData);
        $jacocoInit[1037] = true;
        return HexEmvData;
    }

    /**
     * Reads one tag from the ClssPbocApi kernel. The result code is kept in res; any nonzero code
     * yields null, and zero yields the value trimmed to its reported length.
     */
    public static byte[] getTlvPBOC(int key) {
        byte[] GetTLV_Rst;
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[1038] = true;
        ByteArray GetTLV_OutValue = new ByteArray();
        $jacocoInit[1039] = true;
        // (short) key keeps small tags positive: 24372 (0x5F34) stays 24372, while 40730 (0x9F1A)
        // wraps to -24806 with the same bits.
        int res = ClssPbocApi.Clss_GetTLVData_Pboc((short) key, GetTLV_OutValue);
        if (res != 0) {
            $jacocoInit[1040] = true;
            GetTLV_Rst = null;
        } else {
            $jacocoInit[1041] = true;
            GetTLV_Rst = Arrays.copyOfRange(GetTLV_OutValue.data, 0, GetTLV_OutValue.length);
            $jacocoInit[1042] = true;
            Logger.INSTANCE.sensitive("GetTlvPBOC: " + Integer.toHexString(key) + ":" + HexUtil.encodeHex(GetTLV_Rst));
            $jacocoInit[1043] = true;
        }
        $jacocoInit[1044] = true;
        return GetTLV_Rst;
    }

    /**
     * Builds the EMV data from the ClssJCBApi kernel through getTlvJCB with byte-array tag
     * constants. Same layout as the MC builder without the CTQ check: IFD serial number from the
     * kernel, other amount skipped when absent, counter fallback, and kernel version from
     * getPaxJCBVersion. In this builder the transaction type is added before the status
     * information.
     */
    public static String generateEMVDataJCB() {
        boolean[] probes = $jacocoInit();
        BraberixTlvBuilder braberixTlvBuilder = new BraberixTlvBuilder();
        probes[1045] = true;
        BraberixTlv terminalIdTlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_ID), TlvUtil.parseToBytes(Persistence.getEmvCommonData().getTerminalId()));
        probes[1046] = true;
        braberixTlvBuilder.addBerTlv(terminalIdTlv);
        probes[1047] = true;
        BraberixTlv merchantIdTlv = new BraberixTlv(new BraberixTag(TAG_MERCHANT_ID), TlvUtil.parseToBytes(Persistence.getEmvCommonData().getMerchantId()));
        probes[1048] = true;
        braberixTlvBuilder.addBerTlv(merchantIdTlv);
        probes[1049] = true;
        // Each tag constant is copied to a local so the block names its tag once; a present tag is
        // still read twice.
        byte[] countryCodeTag = TAG_TERMINAL_COUNTRY_CODE;
        if (getTlvJCB(countryCodeTag) == null) {
            probes[1050] = true;
        } else {
            probes[1051] = true;
            BraberixTlv countryCodeTlv = new BraberixTlv(new BraberixTag(countryCodeTag), TlvUtil.parseHex(HexUtil.encodeHex(getTlvJCB(countryCodeTag))));
            probes[1052] = true;
            braberixTlvBuilder.addBerTlv(countryCodeTlv);
            probes[1053] = true;
        }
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
        BraberixTlv categoryCodeTlv = new BraberixTlv(new BraberixTag(TRANSACTION_CATEGORY_CODE), TlvUtil.parseHex("52"));
        probes[1072] = true;
        braberixTlvBuilder.addBerTlv(categoryCodeTlv);
        probes[1073] = true;
        // AID read once; it updates the AID key and fills both AID entries.
        byte[] aidTag = TAG_AID_CARD;
        byte[] aidValue = getTlvJCB(aidTag);
        if (aidValue == null) {
            probes[1074] = true;
        } else {
            probes[1075] = true;
            InstancesManager.getSecureDataKeeper().setAidKey(HexUtil.encodeHex(aidValue));
            probes[1076] = true;
            BraberixTlv aidTlv = new BraberixTlv(new BraberixTag(aidTag), TlvUtil.parseHex(HexUtil.encodeHex(aidValue)));
            probes[1077] = true;
            braberixTlvBuilder.addBerTlv(aidTlv);
            probes[1078] = true;
            BraberixTlv terminalAidTlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_AID), TlvUtil.parseHex(HexUtil.encodeHex(aidValue)));
            probes[1079] = true;
            braberixTlvBuilder.addBerTlv(terminalAidTlv);
            probes[1080] = true;
        }
        // CVM results read once; they feed the TLV and both checks.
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
            Utils.checkForSignature(HexUtil.encodeHex(cvmResults));
            probes[1085] = true;
            Logger instance = Logger.INSTANCE;
            instance.sensitive("CVM Results : " + HexUtil.encodeHex(cvmResults));
            probes[1086] = true;
            // First byte only: "A1B2C3" gives "A1"; the value must hold at least one byte.
            Utils.checkForMobilePassCode(HexUtil.encodeHex(cvmResults).substring(0, 2));
            probes[1087] = true;
        }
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
        // Transaction type comes before status information here, the reverse of the MC builder's
        // order.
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
        // Exactly one counter entry is added per run, from whichever branch filled
        // sequenceCounterTlv.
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
            InstancesManager.getCardLanguagePref().setLanguagePref(languagePrefTlv.getTextValue());
            probes[1167] = true;
        }
        // IFD serial number from the kernel, skipped when absent.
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
            // The persisted additional capability is written, gated by the kernel tag.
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
        // Other amount is omitted when absent.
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
        // Kernel version from getPaxJCBVersion via parseToBytes and the hex round trip.
        BraberixTlv kernelVersionTlv = new BraberixTlv(new BraberixTag(TAG_KERNEL_VERSION), TlvUtil.parseHex(HexUtil.encodeHex(TlvUtil.parseToBytes(KernelInfoUtils.getPaxJCBVersion()))));
        probes[1192] = true;
        braberixTlvBuilder.addBerTlv(kernelVersionTlv);
        probes[1193] = true;
        BraberixTlv serialNumberTlv = new BraberixTlv(new BraberixTag(TAG_SERIAL_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(TlvUtil.parseToBytes(AppInfoUtil.getSerialNumber()))));
        probes[1194] = true;
        braberixTlvBuilder.addBerTlv(serialNumberTlv);
        probes[1195] = true;
        // Hex string of all entries, logged and returned.
        String hexString = TlvUtil.toHexString(braberixTlvBuilder.buildArray());
        probes[1196] = true;
        Logger instance2 = Logger.INSTANCE;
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
        // The byte-array tag goes to the list call as given; a nonzero result leaves value null.
        if (ClssJCBApi.Clss_GetTLVDataList_JCB(tag, (byte) 1, 60, byteArray) != 0) {
            probes[1200] = true;
        } else {
            probes[1201] = true;
            value = Arrays.copyOfRange(byteArray.data, 0, byteArray.length);
            probes[1202] = true;
            Logger instance = Logger.INSTANCE;
            instance.sensitive("GetTlvJCB : " + HexUtil.encodeHex(tag) + ":" + HexUtil.encodeHex(value));
            probes[1203] = true;
        }
        probes[1204] = true;
        return value;
    }

    /** Reads a tag value from the contactless kernel; null when the kernel has none. */
    public static byte[] getTlvPURE(byte[] tag) {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[1358] = true;
        ByteArray byteArray = new ByteArray();
        $jacocoInit[1359] = true;
        // The lookup goes through ClssJCBApi.Clss_GetTLVDataList_JCB, the same call getTlvJCB
        // makes, so these values come from whatever that kernel holds. A nonzero result returns
        // null at once; probe 1364 is marked on both exits.
        if (ClssJCBApi.Clss_GetTLVDataList_JCB(tag, (byte) 1, 60, byteArray) != 0) {
            $jacocoInit[1360] = true;
            $jacocoInit[1364] = true;
            return null;
        }
        $jacocoInit[1361] = true;
        // Value trimmed to the reported length and logged under GetTlvPURE.
        byte[] copyOfRange = Arrays.copyOfRange(byteArray.data, 0, byteArray.length);
        $jacocoInit[1362] = true;
        Logger.INSTANCE.sensitive("GetTlvPURE : " + HexUtil.encodeHex(tag) + ":" + HexUtil.encodeHex(copyOfRange));
        $jacocoInit[1363] = true;
        $jacocoInit[1364] = true;
        return copyOfRange;
    }

    /** Reads a tag value from the Flash kernel; null when the kernel has none. */
    public static byte[] getTlvFlash(int i) {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[1365] = true;
        ByteArray byteArray = new ByteArray();
        $jacocoInit[1366] = true;
        // The int tag is cast to short; 0x9F1A from the Flash builder becomes -24806 with
        // unchanged bits.
        if (ClssFLASHApi.Clss_GetTLVData_Flash((short) i, byteArray) != 0) {
            $jacocoInit[1367] = true;
            $jacocoInit[1371] = true;
            return null;
        }
        $jacocoInit[1368] = true;
        byte[] copyOfRange = Arrays.copyOfRange(byteArray.data, 0, byteArray.length);
        $jacocoInit[1369] = true;
        Logger.INSTANCE.sensitive("GetTlvFlash : " + Integer.toHexString(i) + ":" + HexUtil.encodeHex(copyOfRange));
        $jacocoInit[1370] = true;
        $jacocoInit[1371] = true;
        return copyOfRange;
    }

    public static String generateEMVDataPURE() {
        // Builds the EMV data from getTlvPURE lookups with byte-array tags, each BraberixTag
        // created before its lookup. The order differs from MC: the transaction counter comes
        // before the entry mode, and the AID entries before the category code. Other amount is
        // skipped when absent, the IFD serial comes from the kernel, and the kernel version goes
        // in straight from parseToBytes of getPaxPureVersion.
        boolean[] $jacocoInit = $jacocoInit();
        BraberixTlvBuilder braberixTlvBuilder = new BraberixTlvBuilder();
        $jacocoInit[1205] = true;
        BraberixTlv braberixTlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_ID), TlvUtil.parseToBytes(Persistence.getEmvCommonData().getTerminalId()));
        $jacocoInit[1206] = true;
        braberixTlvBuilder.addBerTlv(braberixTlv);
        $jacocoInit[1207] = true;
        BraberixTlv braberixTlv2 = new BraberixTlv(new BraberixTag(TAG_MERCHANT_ID), TlvUtil.parseToBytes(Persistence.getEmvCommonData().getMerchantId()));
        $jacocoInit[1208] = true;
        braberixTlvBuilder.addBerTlv(braberixTlv2);
        $jacocoInit[1209] = true;
        // The tag object is created whether or not the value is present; when absent it is simply
        // not used.
        BraberixTag braberixTag = new BraberixTag(TAG_TERMINAL_COUNTRY_CODE);
        byte[] bArr = TAG_TERMINAL_COUNTRY_CODE;
        if (getTlvPURE(bArr) == null) {
            $jacocoInit[1210] = true;
        } else {
            $jacocoInit[1211] = true;
            BraberixTlv braberixTlv3 = new BraberixTlv(braberixTag, TlvUtil.parseHex(HexUtil.encodeHex(getTlvPURE(bArr))));
            $jacocoInit[1212] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv3);
            $jacocoInit[1213] = true;
        }
        // The application transaction counter is added ahead of the entry mode in this builder.
        BraberixTag braberixTag2 = new BraberixTag(TAG_APPLICATION_TRANSACTION_COUNTER);
        byte[] bArr2 = TAG_APPLICATION_TRANSACTION_COUNTER;
        if (getTlvPURE(bArr2) == null) {
            $jacocoInit[1214] = true;
        } else {
            $jacocoInit[1215] = true;
            BraberixTlv braberixTlv4 = new BraberixTlv(braberixTag2, TlvUtil.parseHex(HexUtil.encodeHex(getTlvPURE(bArr2))));
            $jacocoInit[1216] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv4);
            $jacocoInit[1217] = true;
        }
        BraberixTlv braberixTlv5 = new BraberixTlv(new BraberixTag(TAG_EMV_ENTRY_MODE), TlvUtil.parseHex(EmvEntryMode.CONTACTLESS_EMV.getCode()));
        $jacocoInit[1218] = true;
        braberixTlvBuilder.addBerTlv(braberixTlv5);
        $jacocoInit[1219] = true;
        BraberixTag braberixTag3 = new BraberixTag(TAG_PAN_SEQUENCE_NUMBER);
        byte[] bArr3 = TAG_PAN_SEQUENCE_NUMBER;
        if (getTlvPURE(bArr3) == null) {
            $jacocoInit[1220] = true;
        } else {
            $jacocoInit[1221] = true;
            BraberixTlv braberixTlv6 = new BraberixTlv(braberixTag3, TlvUtil.parseHex(HexUtil.encodeHex(getTlvPURE(bArr3))));
            $jacocoInit[1222] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv6);
            $jacocoInit[1223] = true;
        }
        BraberixTag braberixTag4 = new BraberixTag(TAG_UNPREDICTABLE_NUMBER);
        byte[] bArr4 = TAG_UNPREDICTABLE_NUMBER;
        if (getTlvPURE(bArr4) == null) {
            $jacocoInit[1224] = true;
        } else {
            $jacocoInit[1225] = true;
            BraberixTlv braberixTlv7 = new BraberixTlv(braberixTag4, TlvUtil.parseHex(HexUtil.encodeHex(getTlvPURE(bArr4))));
            $jacocoInit[1226] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv7);
            $jacocoInit[1227] = true;
        }
        BraberixTag braberixTag5 = new BraberixTag(TAG_CVM_LIST);
        byte[] bArr5 = TAG_CVM_LIST;
        if (getTlvPURE(bArr5) == null) {
            $jacocoInit[1228] = true;
        } else {
            $jacocoInit[1229] = true;
            BraberixTlv braberixTlv8 = new BraberixTlv(braberixTag5, TlvUtil.parseHex(HexUtil.encodeHex(getTlvPURE(bArr5))));
            $jacocoInit[1230] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv8);
            $jacocoInit[1231] = true;
        }
        // AID read once, stored as the AID key and added under both AID tags before the category
        // code.
        BraberixTag braberixTag6 = new BraberixTag(TAG_AID_CARD);
        byte[] bArr6 = TAG_AID_CARD;
        byte[] tlvPURE = getTlvPURE(bArr6);
        if (tlvPURE == null) {
            $jacocoInit[1232] = true;
        } else {
            $jacocoInit[1233] = true;
            InstancesManager.getSecureDataKeeper().setAidKey(HexUtil.encodeHex(tlvPURE));
            $jacocoInit[1234] = true;
            BraberixTlv braberixTlv9 = new BraberixTlv(braberixTag6, TlvUtil.parseHex(HexUtil.encodeHex(tlvPURE)));
            $jacocoInit[1235] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv9);
            $jacocoInit[1236] = true;
            BraberixTlv braberixTlv10 = new BraberixTlv(new BraberixTag(TAG_TERMINAL_AID), TlvUtil.parseHex(HexUtil.encodeHex(tlvPURE)));
            $jacocoInit[1237] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv10);
            $jacocoInit[1238] = true;
        }
        BraberixTlv braberixTlv11 = new BraberixTlv(new BraberixTag(TRANSACTION_CATEGORY_CODE), TlvUtil.parseHex("52"));
        $jacocoInit[1239] = true;
        braberixTlvBuilder.addBerTlv(braberixTlv11);
        $jacocoInit[1240] = true;
        // CVM results read once; they feed the TLV and both checks.
        BraberixTag braberixTag7 = new BraberixTag(TAG_CVM_RESULTS);
        byte[] bArr7 = TAG_CVM_RESULTS;
        byte[] tlvPURE2 = getTlvPURE(bArr7);
        if (tlvPURE2 == null) {
            $jacocoInit[1241] = true;
        } else {
            $jacocoInit[1242] = true;
            BraberixTlv braberixTlv12 = new BraberixTlv(braberixTag7, TlvUtil.parseHex(HexUtil.encodeHex(tlvPURE2)));
            $jacocoInit[1243] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv12);
            $jacocoInit[1244] = true;
            Utils.checkForSignature(HexUtil.encodeHex(tlvPURE2));
            $jacocoInit[1245] = true;
            Logger.INSTANCE.sensitive("CVM Results : " + HexUtil.encodeHex(tlvPURE2));
            $jacocoInit[1246] = true;
            // "A1B2C3" passes "A1"; an empty value would make substring(0, 2) throw.
            Utils.checkForMobilePassCode(HexUtil.encodeHex(tlvPURE2).substring(0, 2));
            $jacocoInit[1247] = true;
        }
        BraberixTlv braberixTlv13 = new BraberixTlv(new BraberixTag(TAG_TERMINAL_TYPE), TlvUtil.parseHex(Persistence.getEmvCommonData().getTerminalType()));
        $jacocoInit[1248] = true;
        braberixTlvBuilder.addBerTlv(braberixTlv13);
        $jacocoInit[1249] = true;
        BraberixTag braberixTag8 = new BraberixTag(TAG_ISSUER_APPLICATION_DATA);
        byte[] bArr8 = TAG_ISSUER_APPLICATION_DATA;
        if (getTlvPURE(bArr8) == null) {
            $jacocoInit[1250] = true;
        } else {
            $jacocoInit[1251] = true;
            BraberixTlv braberixTlv14 = new BraberixTlv(braberixTag8, TlvUtil.parseHex(HexUtil.encodeHex(getTlvPURE(bArr8))));
            $jacocoInit[1252] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv14);
            $jacocoInit[1253] = true;
        }
        BraberixTag braberixTag9 = new BraberixTag(TAG_TERMINAL_CAPABILITIES);
        byte[] bArr9 = TAG_TERMINAL_CAPABILITIES;
        if (getTlvPURE(bArr9) == null) {
            $jacocoInit[1254] = true;
        } else {
            $jacocoInit[1255] = true;
            BraberixTlv braberixTlv15 = new BraberixTlv(braberixTag9, TlvUtil.parseHex(HexUtil.encodeHex(getTlvPURE(bArr9))));
            $jacocoInit[1256] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv15);
            $jacocoInit[1257] = true;
        }
        BraberixTag braberixTag10 = new BraberixTag(TAG_TRANSACTION_CURRENCY_CODE);
        byte[] bArr10 = TAG_TRANSACTION_CURRENCY_CODE;
        if (getTlvPURE(bArr10) == null) {
            $jacocoInit[1258] = true;
        } else {
            $jacocoInit[1259] = true;
            BraberixTlv braberixTlv16 = new BraberixTlv(braberixTag10, TlvUtil.parseHex(HexUtil.encodeHex(getTlvPURE(bArr10))));
            $jacocoInit[1260] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv16);
            $jacocoInit[1261] = true;
        }
        BraberixTag braberixTag11 = new BraberixTag(TAG_TERMINAL_VERIFICATION_RESULTS);
        byte[] bArr11 = TAG_TERMINAL_VERIFICATION_RESULTS;
        if (getTlvPURE(bArr11) == null) {
            $jacocoInit[1262] = true;
        } else {
            $jacocoInit[1263] = true;
            BraberixTlv braberixTlv17 = new BraberixTlv(braberixTag11, TlvUtil.parseHex(HexUtil.encodeHex(getTlvPURE(bArr11))));
            $jacocoInit[1264] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv17);
            $jacocoInit[1265] = true;
        }
        BraberixTag braberixTag12 = new BraberixTag(TAG_TRACK_TWO_DATA);
        byte[] bArr12 = TAG_TRACK_TWO_DATA;
        if (getTlvPURE(bArr12) == null) {
            $jacocoInit[1266] = true;
        } else {
            $jacocoInit[1267] = true;
            BraberixTlv braberixTlv18 = new BraberixTlv(braberixTag12, TlvUtil.parseHex(HexUtil.encodeHex(getTlvPURE(bArr12))));
            $jacocoInit[1268] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv18);
            $jacocoInit[1269] = true;
        }
        BraberixTag braberixTag13 = new BraberixTag(TAG_TRANSACTION_DATE);
        byte[] bArr13 = TAG_TRANSACTION_DATE;
        if (getTlvPURE(bArr13) == null) {
            $jacocoInit[1270] = true;
        } else {
            $jacocoInit[1271] = true;
            BraberixTlv braberixTlv19 = new BraberixTlv(braberixTag13, TlvUtil.parseHex(HexUtil.encodeHex(getTlvPURE(bArr13))));
            $jacocoInit[1272] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv19);
            $jacocoInit[1273] = true;
        }
        BraberixTag braberixTag14 = new BraberixTag(TAG_CRYPTOGRAM_INFORMATION_DATA);
        byte[] bArr14 = TAG_CRYPTOGRAM_INFORMATION_DATA;
        if (getTlvPURE(bArr14) == null) {
            $jacocoInit[1274] = true;
        } else {
            $jacocoInit[1275] = true;
            BraberixTlv braberixTlv20 = new BraberixTlv(braberixTag14, TlvUtil.parseHex(HexUtil.encodeHex(getTlvPURE(bArr14))));
            $jacocoInit[1276] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv20);
            $jacocoInit[1277] = true;
        }
        BraberixTag braberixTag15 = new BraberixTag(TAG_TRANSACTION_STATUS_INFORMATION);
        byte[] bArr15 = TAG_TRANSACTION_STATUS_INFORMATION;
        if (getTlvPURE(bArr15) == null) {
            $jacocoInit[1278] = true;
        } else {
            $jacocoInit[1279] = true;
            BraberixTlv braberixTlv21 = new BraberixTlv(braberixTag15, TlvUtil.parseHex(HexUtil.encodeHex(getTlvPURE(bArr15))));
            $jacocoInit[1280] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv21);
            $jacocoInit[1281] = true;
        }
        BraberixTag braberixTag16 = new BraberixTag(TAG_EMV_TRANSACTION_TYPE);
        byte[] bArr16 = TAG_EMV_TRANSACTION_TYPE;
        if (getTlvPURE(bArr16) == null) {
            $jacocoInit[1282] = true;
        } else {
            $jacocoInit[1283] = true;
            BraberixTlv braberixTlv22 = new BraberixTlv(braberixTag16, TlvUtil.parseHex(HexUtil.encodeHex(getTlvPURE(bArr16))));
            $jacocoInit[1284] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv22);
            $jacocoInit[1285] = true;
        }
        BraberixTag braberixTag17 = new BraberixTag(TAG_APPLICATION_CRYPTOGRAM);
        byte[] bArr17 = TAG_APPLICATION_CRYPTOGRAM;
        if (getTlvPURE(bArr17) == null) {
            $jacocoInit[1286] = true;
        } else {
            $jacocoInit[1287] = true;
            BraberixTlv braberixTlv23 = new BraberixTlv(braberixTag17, TlvUtil.parseHex(HexUtil.encodeHex(getTlvPURE(bArr17))));
            $jacocoInit[1288] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv23);
            $jacocoInit[1289] = true;
        }
        BraberixTag braberixTag18 = new BraberixTag(TAG_PAN);
        byte[] bArr18 = TAG_PAN;
        if (getTlvPURE(bArr18) == null) {
            $jacocoInit[1290] = true;
        } else {
            $jacocoInit[1291] = true;
            BraberixTlv braberixTlv24 = new BraberixTlv(braberixTag18, TlvUtil.parseHex(HexUtil.encodeHex(getTlvPURE(bArr18))));
            $jacocoInit[1292] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv24);
            $jacocoInit[1293] = true;
        }
        BraberixTag braberixTag19 = new BraberixTag(TAG_APPLICATION_VERSION_NUMBER);
        byte[] bArr19 = TAG_APPLICATION_VERSION_NUMBER;
        if (getTlvPURE(bArr19) == null) {
            $jacocoInit[1294] = true;
        } else {
            $jacocoInit[1295] = true;
            BraberixTlv braberixTlv25 = new BraberixTlv(braberixTag19, TlvUtil.parseHex(HexUtil.encodeHex(getTlvPURE(bArr19))));
            $jacocoInit[1296] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv25);
            $jacocoInit[1297] = true;
        }
        BraberixTag braberixTag20 = new BraberixTag(TAG_APP_USAGE_CONTROL);
        byte[] bArr20 = TAG_APP_USAGE_CONTROL;
        if (getTlvPURE(bArr20) == null) {
            $jacocoInit[1298] = true;
        } else {
            $jacocoInit[1299] = true;
            BraberixTlv braberixTlv26 = new BraberixTlv(braberixTag20, TlvUtil.parseHex(HexUtil.encodeHex(getTlvPURE(bArr20))));
            $jacocoInit[1300] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv26);
            $jacocoInit[1301] = true;
        }
        BraberixTag braberixTag21 = new BraberixTag(TAG_AUTHORISED_AMOUNT);
        byte[] bArr21 = TAG_AUTHORISED_AMOUNT;
        if (getTlvPURE(bArr21) == null) {
            $jacocoInit[1302] = true;
        } else {
            $jacocoInit[1303] = true;
            BraberixTlv braberixTlv27 = new BraberixTlv(braberixTag21, TlvUtil.parseHex(HexUtil.encodeHex(getTlvPURE(bArr21))));
            $jacocoInit[1304] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv27);
            $jacocoInit[1305] = true;
        }
        BraberixTag braberixTag22 = new BraberixTag(TAG_TRANS_SEQ_COUNTER);
        byte[] bArr22 = TAG_TRANS_SEQ_COUNTER;
        // The counter is read into tlvPURE3; when present it is read again and passed through the
        // hex round trip, and that result replaces the first read.
        byte[] tlvPURE3 = getTlvPURE(bArr22);
        if (tlvPURE3 != null) {
            $jacocoInit[1306] = true;
            tlvPURE3 = TlvUtil.parseHex(HexUtil.encodeHex(getTlvPURE(bArr22)));
            $jacocoInit[1307] = true;
        } else {
            // The kernel has no sequence counter, so a stored one is used
            tlvPURE3 = saveTransactionSequenceCounter();
            $jacocoInit[1308] = true;
        }
        $jacocoInit[1309] = true;
        // One counter entry either way, holding the kernel bytes or the freshly incremented
        // persisted count.
        BraberixTlv braberixTlv28 = new BraberixTlv(braberixTag22, tlvPURE3);
        braberixTlvBuilder.addBerTlv(braberixTlv28);
        $jacocoInit[1310] = true;
        BraberixTag braberixTag23 = new BraberixTag(TAG_APPLICATION_INTERCHANGE_PROFILE);
        byte[] bArr23 = TAG_APPLICATION_INTERCHANGE_PROFILE;
        if (getTlvPURE(bArr23) == null) {
            $jacocoInit[1311] = true;
        } else {
            $jacocoInit[1312] = true;
            BraberixTlv braberixTlv29 = new BraberixTlv(braberixTag23, TlvUtil.parseHex(HexUtil.encodeHex(getTlvPURE(bArr23))));
            $jacocoInit[1313] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv29);
            $jacocoInit[1314] = true;
        }
        BraberixTag braberixTag24 = new BraberixTag(TAG_EXPIRATION_DATE);
        byte[] bArr24 = TAG_EXPIRATION_DATE;
        if (getTlvPURE(bArr24) == null) {
            $jacocoInit[1315] = true;
        } else {
            $jacocoInit[1316] = true;
            BraberixTlv braberixTlv30 = new BraberixTlv(braberixTag24, TlvUtil.parseHex(HexUtil.encodeHex(getTlvPURE(bArr24))));
            $jacocoInit[1317] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv30);
            $jacocoInit[1318] = true;
        }
        BraberixTag braberixTag25 = new BraberixTag(TAG_TRANSACTION_TIME);
        byte[] bArr25 = TAG_TRANSACTION_TIME;
        if (getTlvPURE(bArr25) == null) {
            $jacocoInit[1319] = true;
        } else {
            $jacocoInit[1320] = true;
            BraberixTlv braberixTlv31 = new BraberixTlv(braberixTag25, TlvUtil.parseHex(HexUtil.encodeHex(getTlvPURE(bArr25))));
            $jacocoInit[1321] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv31);
            $jacocoInit[1322] = true;
        }
        BraberixTag braberixTag26 = new BraberixTag(TAG_LANGUAGE_PREF);
        byte[] bArr26 = TAG_LANGUAGE_PREF;
        if (getTlvPURE(bArr26) == null) {
            $jacocoInit[1323] = true;
        } else {
            $jacocoInit[1324] = true;
            BraberixTlv braberixTlv32 = new BraberixTlv(braberixTag26, TlvUtil.parseHex(HexUtil.encodeHex(getTlvPURE(bArr26))));
            $jacocoInit[1325] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv32);
            $jacocoInit[1326] = true;
            // The TLV's text becomes the shared card language preference.
            InstancesManager.getCardLanguagePref().setLanguagePref(braberixTlv32.getTextValue());
            $jacocoInit[1327] = true;
        }
        BraberixTag braberixTag27 = new BraberixTag(TAG_IFD_SERIAL_NUMBER);
        byte[] bArr27 = TAG_IFD_SERIAL_NUMBER;
        if (getTlvPURE(bArr27) == null) {
            $jacocoInit[1328] = true;
        } else {
            $jacocoInit[1329] = true;
            BraberixTlv braberixTlv33 = new BraberixTlv(braberixTag27, TlvUtil.parseHex(HexUtil.encodeHex(getTlvPURE(bArr27))));
            $jacocoInit[1330] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv33);
            $jacocoInit[1331] = true;
        }
        BraberixTag braberixTag28 = new BraberixTag(TAG_ADDITIONAL_TERMINAL_CAPABILITIES);
        byte[] bArr28 = TAG_ADDITIONAL_TERMINAL_CAPABILITIES;
        if (getTlvPURE(bArr28) == null) {
            $jacocoInit[1332] = true;
        } else {
            $jacocoInit[1333] = true;
            // The kernel tag gates the entry; the persisted additional capability is written.
            BraberixTlv braberixTlv34 = new BraberixTlv(braberixTag28, TlvUtil.parseHex(String.valueOf(Persistence.getEmvCommonData().getAdditionalCapability())));
            $jacocoInit[1334] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv34);
            $jacocoInit[1335] = true;
        }
        BraberixTag braberixTag29 = new BraberixTag(TAG_APPLICATION_LABEL);
        byte[] bArr29 = TAG_APPLICATION_LABEL;
        if (getTlvPURE(bArr29) == null) {
            $jacocoInit[1336] = true;
        } else {
            $jacocoInit[1337] = true;
            BraberixTlv braberixTlv35 = new BraberixTlv(braberixTag29, TlvUtil.parseHex(HexUtil.encodeHex(getTlvPURE(bArr29))));
            $jacocoInit[1338] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv35);
            $jacocoInit[1339] = true;
        }
        BraberixTag braberixTag30 = new BraberixTag(TAG_ACCOUNT_TYPE);
        byte[] bArr30 = TAG_ACCOUNT_TYPE;
        if (getTlvPURE(bArr30) == null) {
            $jacocoInit[1340] = true;
        } else {
            $jacocoInit[1341] = true;
            BraberixTlv braberixTlv36 = new BraberixTlv(braberixTag30, TlvUtil.parseHex(HexUtil.encodeHex(getTlvPURE(bArr30))));
            $jacocoInit[1342] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv36);
            $jacocoInit[1343] = true;
        }
        BraberixTag braberixTag31 = new BraberixTag(TAG_OTHERS_AMOUNT);
        byte[] bArr31 = TAG_OTHERS_AMOUNT;
        if (getTlvPURE(bArr31) == null) {
            $jacocoInit[1344] = true;
        } else {
            $jacocoInit[1345] = true;
            BraberixTlv braberixTlv37 = new BraberixTlv(braberixTag31, TlvUtil.parseHex(HexUtil.encodeHex(getTlvPURE(bArr31))));
            $jacocoInit[1346] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv37);
            $jacocoInit[1347] = true;
        }
        BraberixTag braberixTag32 = new BraberixTag(TAG_THIRD_PARTY_DATA);
        byte[] bArr32 = TAG_THIRD_PARTY_DATA;
        if (getTlvPURE(bArr32) == null) {
            $jacocoInit[1348] = true;
        } else {
            $jacocoInit[1349] = true;
            BraberixTlv braberixTlv38 = new BraberixTlv(braberixTag32, TlvUtil.parseHex(HexUtil.encodeHex(getTlvPURE(bArr32))));
            $jacocoInit[1350] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv38);
            $jacocoInit[1351] = true;
        }
        // Kernel version bytes straight from parseToBytes, without the hex round trip.
        BraberixTlv braberixTlv39 = new BraberixTlv(new BraberixTag(TAG_KERNEL_VERSION), TlvUtil.parseToBytes(KernelInfoUtils.getPaxPureVersion()));
        $jacocoInit[1352] = true;
        braberixTlvBuilder.addBerTlv(braberixTlv39);
        $jacocoInit[1353] = true;
        BraberixTlv braberixTlv40 = new BraberixTlv(new BraberixTag(TAG_SERIAL_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(TlvUtil.parseToBytes(AppInfoUtil.getSerialNumber()))));
        $jacocoInit[1354] = true;
        braberixTlvBuilder.addBerTlv(braberixTlv40);
        $jacocoInit[1355] = true;
        // Hex string of all entries, logged and returned.
        String hexString = TlvUtil.toHexString(braberixTlvBuilder.buildArray());
        $jacocoInit[1356] = true;
        Logger.INSTANCE.sensitive("Generated EmvData : " + hexString);
        $jacocoInit[1357] = true;
        return hexString;
    }



  public static String generateEMVDataFlash() {
    // Builds the EMV data from getTlvFlash lookups, writing tags as hex literals such as 0x9F1A
    // instead of decimal. Layout follows MC, except that the IFD serial number is the device
    // serial on every run, the dedicated file name is added, other amount is skipped when absent
    // and the kernel version goes in straight from parseToBytes of getPaxFlashVersion. The tlv
    // variable is reused for every entry.
    boolean[] $jacocoInit = $jacocoInit();
    BraberixTlvBuilder tlvBuilder = new BraberixTlvBuilder();
    $jacocoInit[1372] = true;
    BraberixTlv tlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_ID), TlvUtil.parseToBytes(Persistence.getEmvCommonData().getTerminalId()));
    $jacocoInit[1373] = true;
    tlvBuilder.addBerTlv(tlv);
    $jacocoInit[1374] = true;
    tlv = new BraberixTlv(new BraberixTag(TAG_MERCHANT_ID), TlvUtil.parseToBytes(Persistence.getEmvCommonData().getMerchantId()));
    $jacocoInit[1375] = true;
    tlvBuilder.addBerTlv(tlv);
    $jacocoInit[1376] = true;
    // 0x9F1A equals the decimal 40730 that the int-based builders pass for the same country code
    // entry.
    if (getTlvFlash(0x9F1A) == null) {
      $jacocoInit[1377] = true;
    } else {
      $jacocoInit[1378] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_COUNTRY_CODE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x9F1A))));
      $jacocoInit[1379] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1380] = true;
    }
    tlv = new BraberixTlv(new BraberixTag(TAG_EMV_ENTRY_MODE), TlvUtil.parseHex(EmvEntryMode.CONTACTLESS_EMV.getCode()));
    $jacocoInit[1381] = true;
    tlvBuilder.addBerTlv(tlv);
    $jacocoInit[1382] = true;
    if (getTlvFlash(0x9F36) == null) {
      $jacocoInit[1383] = true;
    } else {
      $jacocoInit[1384] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_APPLICATION_TRANSACTION_COUNTER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x9F36))));
      $jacocoInit[1385] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1386] = true;
    }
    if (getTlvFlash(0x5F34) == null) {
      $jacocoInit[1387] = true;
    } else {
      $jacocoInit[1388] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_PAN_SEQUENCE_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x5F34))));
      $jacocoInit[1389] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1390] = true;
    }
    if (getTlvFlash(0x9F37) == null) {
      $jacocoInit[1391] = true;
    } else {
      $jacocoInit[1392] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_UNPREDICTABLE_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x9F37))));
      $jacocoInit[1393] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1394] = true;
    }
    if (getTlvFlash(0x8E) == null) {
      $jacocoInit[1395] = true;
    } else {
      $jacocoInit[1396] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_CVM_LIST), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x8E))));
      $jacocoInit[1397] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1398] = true;
    }
    tlv = new BraberixTlv(new BraberixTag(TRANSACTION_CATEGORY_CODE), TlvUtil.parseHex("52"));
    $jacocoInit[1399] = true;
    tlvBuilder.addBerTlv(tlv);
    $jacocoInit[1400] = true;
    // The data local is reused: first for the 0x4F AID, then for the 0x9F34 CVM results.
    byte[] data = getTlvFlash(0x4F);
    if (data == null) {
      $jacocoInit[1401] = true;
    } else {
      $jacocoInit[1402] = true;
      InstancesManager.getSecureDataKeeper().setAidKey(HexUtil.encodeHex(data));
      $jacocoInit[1403] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_AID_CARD), TlvUtil.parseHex(HexUtil.encodeHex(data)));
      $jacocoInit[1404] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1405] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_AID), TlvUtil.parseHex(HexUtil.encodeHex(data)));
      $jacocoInit[1406] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1407] = true;
    }
    // 0x9F34 CVM results feed the TLV, the signature check and the first-byte passcode check.
    data = getTlvFlash(0x9F34);
    if (data == null) {
      $jacocoInit[1408] = true;
    } else {
      $jacocoInit[1409] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_CVM_RESULTS), TlvUtil.parseHex(HexUtil.encodeHex(data)));
      $jacocoInit[1410] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1411] = true;
      Utils.checkForSignature(HexUtil.encodeHex(data));
      $jacocoInit[1412] = true;
      Logger.INSTANCE.sensitive("CVM Results : " + HexUtil.encodeHex(data));
      $jacocoInit[1413] = true;
      // First two hex characters only, so at least one value byte is needed.
      Utils.checkForMobilePassCode(HexUtil.encodeHex(data).substring(0, 2));
      $jacocoInit[1414] = true;
    }
    tlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_TYPE), TlvUtil.parseHex(Persistence.getEmvCommonData().getTerminalType()));
    $jacocoInit[1415] = true;
    tlvBuilder.addBerTlv(tlv);
    $jacocoInit[1416] = true;
    if (getTlvFlash(0x9F10) == null) {
      $jacocoInit[1417] = true;
    } else {
      $jacocoInit[1418] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_ISSUER_APPLICATION_DATA), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x9F10))));
      $jacocoInit[1419] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1420] = true;
    }
    if (getTlvFlash(0x9F33) == null) {
      $jacocoInit[1421] = true;
    } else {
      $jacocoInit[1422] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_CAPABILITIES), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x9F33))));
      $jacocoInit[1423] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1424] = true;
    }
    if (getTlvFlash(0x5F2A) == null) {
      $jacocoInit[1425] = true;
    } else {
      $jacocoInit[1426] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_TRANSACTION_CURRENCY_CODE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x5F2A))));
      $jacocoInit[1427] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1428] = true;
    }
    if (getTlvFlash(0x95) == null) {
      $jacocoInit[1429] = true;
    } else {
      $jacocoInit[1430] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_VERIFICATION_RESULTS), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x95))));
      $jacocoInit[1431] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1432] = true;
    }
    if (getTlvFlash(0x57) == null) {
      $jacocoInit[1433] = true;
    } else {
      $jacocoInit[1434] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_TRACK_TWO_DATA), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x57))));
      $jacocoInit[1435] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1436] = true;
    }
    if (getTlvFlash(0x9A) == null) {
      $jacocoInit[1437] = true;
    } else {
      $jacocoInit[1438] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_TRANSACTION_DATE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x9A))));
      $jacocoInit[1439] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1440] = true;
    }
    if (getTlvFlash(0x9F27) == null) {
      $jacocoInit[1441] = true;
    } else {
      $jacocoInit[1442] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_CRYPTOGRAM_INFORMATION_DATA), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x9F27))));
      $jacocoInit[1443] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1444] = true;
    }
    if (getTlvFlash(0x9B) == null) {
      $jacocoInit[1445] = true;
    } else {
      $jacocoInit[1446] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_TRANSACTION_STATUS_INFORMATION), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x9B))));
      $jacocoInit[1447] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1448] = true;
    }
    if (getTlvFlash(0x9C) == null) {
      $jacocoInit[1449] = true;
    } else {
      $jacocoInit[1450] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_EMV_TRANSACTION_TYPE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x9C))));
      $jacocoInit[1451] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1452] = true;
    }
    if (getTlvFlash(0x9F26) == null) {
      $jacocoInit[1453] = true;
    } else {
      $jacocoInit[1454] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_APPLICATION_CRYPTOGRAM), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x9F26))));
      $jacocoInit[1455] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1456] = true;
    }
    // 0x5A PAN copied raw, with no formatting and no track 2 fallback.
    if (getTlvFlash(0x5A) == null) {
      $jacocoInit[1457] = true;
    } else {
      $jacocoInit[1458] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_PAN), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x5A))));
      $jacocoInit[1459] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1460] = true;
    }
    if (getTlvFlash(0x9F09) == null) {
      $jacocoInit[1461] = true;
    } else {
      $jacocoInit[1462] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_APPLICATION_VERSION_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x9F09))));
      $jacocoInit[1463] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1464] = true;
    }
    if (getTlvFlash(0x9F07) == null) {
      $jacocoInit[1465] = true;
    } else {
      $jacocoInit[1466] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_APP_USAGE_CONTROL), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x9F07))));
      $jacocoInit[1467] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1468] = true;
    }
    if (getTlvFlash(0x9F02) == null) {
      $jacocoInit[1469] = true;
    } else {
      $jacocoInit[1470] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_AUTHORISED_AMOUNT), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x9F02))));
      $jacocoInit[1471] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1472] = true;
    }
    if (getTlvFlash(0x82) == null) {
      $jacocoInit[1473] = true;
    } else {
      $jacocoInit[1474] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_APPLICATION_INTERCHANGE_PROFILE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x82))));
      $jacocoInit[1475] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1476] = true;
    }
    if (getTlvFlash(0x5F24) == null) {
      $jacocoInit[1477] = true;
    } else {
      $jacocoInit[1478] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_EXPIRATION_DATE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x5F24))));
      $jacocoInit[1479] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1480] = true;
    }
    if (getTlvFlash(0x9F21) == null) {
      $jacocoInit[1481] = true;
    } else {
      $jacocoInit[1482] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_TRANSACTION_TIME), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x9F21))));
      $jacocoInit[1483] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1484] = true;
    }
    if (getTlvFlash(0x5F2D) == null) {
      $jacocoInit[1485] = true;
    } else {
      $jacocoInit[1486] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_LANGUAGE_PREF), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x5F2D))));
      $jacocoInit[1487] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1488] = true;
      // The TLV's text becomes the shared card language preference.
      InstancesManager.getCardLanguagePref().setLanguagePref(tlv.getTextValue());
      $jacocoInit[1489] = true;
    }
    // IFD serial number from the device serial through parseToBytes, written on every run.
    tlv = new BraberixTlv(new BraberixTag(TAG_IFD_SERIAL_NUMBER), TlvUtil.parseToBytes(AppInfoUtil.getSerialNumber()));
    $jacocoInit[1490] = true;
    tlvBuilder.addBerTlv(tlv);
    $jacocoInit[1491] = true;
    // 0x9F41 counter from the kernel, or the persisted fallback when absent.
    if (getTlvFlash(0x9F41) != null) {
      $jacocoInit[1492] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_TRANS_SEQ_COUNTER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x9F41))));
      $jacocoInit[1493] = true;
    } else {
      tlv = new BraberixTlv(new BraberixTag(TAG_TRANS_SEQ_COUNTER), saveTransactionSequenceCounter());
      $jacocoInit[1494] = true;
    }
    $jacocoInit[1495] = true;
    tlvBuilder.addBerTlv(tlv);
    $jacocoInit[1496] = true;
    // 0x9F40 gates inclusion; the value is the persisted additional capability.
    if (getTlvFlash(0x9F40) == null) {
      $jacocoInit[1497] = true;
    } else {
      $jacocoInit[1498] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_ADDITIONAL_TERMINAL_CAPABILITIES), TlvUtil.parseHex(String.valueOf(Persistence.getEmvCommonData().getAdditionalCapability())));
      $jacocoInit[1499] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1500] = true;
    }
    if (getTlvFlash(0x50) == null) {
      $jacocoInit[1501] = true;
    } else {
      $jacocoInit[1502] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_APPLICATION_LABEL), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x50))));
      $jacocoInit[1503] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1504] = true;
    }
    // 0x84, written under TAG_DEDICATED_FILE.
    if (getTlvFlash(0x84) == null) {
      $jacocoInit[1505] = true;
    } else {
      $jacocoInit[1506] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_DEDICATED_FILE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x84))));
      $jacocoInit[1507] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1508] = true;
    }
    if (getTlvFlash(0x5F57) == null) {
      $jacocoInit[1509] = true;
    } else {
      $jacocoInit[1510] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_ACCOUNT_TYPE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x5F57))));
      $jacocoInit[1511] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1512] = true;
    }
    // 0x9F03 other amount, omitted when absent.
    if (getTlvFlash(0x9F03) == null) {
      $jacocoInit[1513] = true;
    } else {
      $jacocoInit[1514] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_OTHERS_AMOUNT), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x9F03))));
      $jacocoInit[1515] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1516] = true;
    }
    if (getTlvFlash(0x9F6E) == null) {
      $jacocoInit[1517] = true;
    } else {
      $jacocoInit[1518] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_THIRD_PARTY_DATA), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x9F6E))));
      $jacocoInit[1519] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1520] = true;
    }
    // Kernel version bytes straight from parseToBytes of getPaxFlashVersion.
    tlv = new BraberixTlv(new BraberixTag(TAG_KERNEL_VERSION), TlvUtil.parseToBytes(KernelInfoUtils.getPaxFlashVersion()));
    $jacocoInit[1521] = true;
    tlvBuilder.addBerTlv(tlv);
    $jacocoInit[1522] = true;
    tlv = new BraberixTlv(new BraberixTag(TAG_SERIAL_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(TlvUtil.parseToBytes(AppInfoUtil.getSerialNumber()))));
    $jacocoInit[1523] = true;
    tlvBuilder.addBerTlv(tlv);
    $jacocoInit[1524] = true;
    // Hex string of all entries, logged and returned.
    String tlvString = TlvUtil.toHexString(tlvBuilder.buildArray());
    $jacocoInit[1525] = true;
    Logger.INSTANCE.sensitive("Generated EmvData: " + tlvString);
    $jacocoInit[1526] = true;
    return tlvString;
  }

  /**
   * Fallback counter for the PAX builders: takes the persisted count after it is incremented,
   * records it as the secure data keeper's transaction counter and returns it parsed as hex. Each
   * call advances the persisted count, so calling it again for the same transaction uses up
   * another number. Example: a count string "00000123" becomes the bytes 00 00 01 23.
   */
  private static byte[] saveTransactionSequenceCounter() {
    boolean[] $jacocoInit = $jacocoInit();
    String transactionCount = Persistence.getIncrementedTransactionCount();
    $jacocoInit[1527] = true;
    // The keeper gets the same string that becomes the TLV value, so later steps see the counter
    // that was written.
    InstancesManager.getSecureDataKeeper().setTransactionCounter(transactionCount);
    $jacocoInit[1528] = true;
    byte[] counterBytes = TlvUtil.parseHex(transactionCount);
    $jacocoInit[1529] = true;
    return counterBytes;
  }

  /**
   * Returns the coverage probe array shared by every method, fetching it from Offline.getProbes on
   * first use and caching it in $jacocoData. The array has 1530 entries, so every probe index in
   * this class must stay between 0 and 1529; the probes only record which branches ran and never
   * change the EMV output.
   */
  private static boolean[] $jacocoInit() {
    boolean[] probes = $jacocoData;
    // Lazy fetch: the first call from any method loads the array, and later calls reuse the cached
    // one.
    if (probes == null) {
      probes = Offline.getProbes(-4421987601535520509L, "com/braberix/api/paymentsdk/tlv/EmvDataBuilder", 1530);
      $jacocoData = probes;
    }
    return probes;
  }
}
