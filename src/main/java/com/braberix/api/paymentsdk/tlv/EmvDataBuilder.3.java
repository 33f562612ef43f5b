package com.braberix.api.paymentsdk.tlv;

import com.braberix.api.paymentsdk.InstancesManager;
import com.braberix.api.paymentsdk.enums.EmvEntryMode;
import com.braberix.api.paymentsdk.store.Persistence;
import com.braberix.api.paymentsdk.utils.AppInfoUtil;
import com.braberix.api.paymentsdk.utils.HexUtil;
import com.braberix.api.paymentsdk.utils.KernelInfoUtils;
import com.braberix.api.paymentsdk.utils.TAGConstants;
import com.braberix.api.paymentsdk.utils.TrackUtils;
import com.braberix.api.paymentsdk.utils.Utils;
import com.braberix.api.shared.Logger;
import com.pax.jemv.clcommon.ByteArray;
import com.pax.jemv.emv.api.EMVApi;
import com.telpo.emv.EmvService;
import com.telpo.emv.EmvTLV;

import java.util.Arrays;

/**
 * Builds the EMV data blocks sent upstream and reads single TLV values from the Telpo and PAX EMV
 * kernels. Extending TAGConstants lets the tag constants be used unqualified.
 */
public class EmvDataBuilder extends TAGConstants {

    private EmvService emvService;

    /**
     * Returns the card PAN, or null when the kernel has neither the PAN tag nor track 2 data. The
     * PAN tag (0x5A) is tried first and track 2 (0x57) only as a fallback.
     */
    public String fetchTelpoPan() {
        boolean[] $p = $jacocoInit();
        String pan = null;
        $p[200] = true; byte[] tlvData = getTelpoTlv(0x5A);
        if (tlvData != null) {
            // Only the value from tag 0x5A goes through validatePanData. The track 2 path pulls
            // the PAN out with getPan instead.
            $p[201] = true; pan = TrackUtils.validatePanData(HexUtil.encodeHex(tlvData));
            $p[202] = true; Logger.INSTANCE.sensitive("CardNo : " + pan);
            $p[203] = true;
        } else {
            // Track 2 is read only when tag 0x5A is absent, so a card that returns both always
            // uses the 0x5A value.
            byte[] track2 = getTelpoTlv(0x57);
            if (track2 == null) {
                $p[204] = true;
            } else {
                $p[205] = true; String track2HexData = HexUtil.encodeHex(track2);
                $p[206] = true; pan = TrackUtils.getPan(track2HexData);
                $p[207] = true; Logger.INSTANCE.sensitive("CardNo : " + pan);
                $p[208] = true;
            }
        }
        $p[209] = true; return pan;
    }

    /**
     * Reads one tag from the Telpo kernel. Returns null when the kernel does not report success.
     * The value is logged only through the sensitive channel because it can hold card data.
     */
    public byte[] getTelpoTlv(int tag) {
        boolean[] $p = $jacocoInit();
        byte[] data = null;
        EmvTLV mEmvTLV = new EmvTLV(tag);
        $p[210] = true;
        // the Telpo kernel returns 1 when the tag was found
        if (emvService.Emv_GetTLV(mEmvTLV) != 1) {
            $p[211] = true;
        } else {
            // The value goes through a hex encode and decode before it is returned to the caller.
            $p[212] = true; String hexValue = HexUtil.encodeHex(mEmvTLV.Value);
            $p[213] = true; data = HexUtil.decodeHex(hexValue);
            $p[214] = true; Logger.INSTANCE.sensitive("getTlvData: " + Integer.toHexString(tag) + ":" + HexUtil.encodeHex(data));
            $p[215] = true;
        }
        $p[216] = true; return data;
    }

    /**
     * Reads one tag from the PAX kernel. Unlike the Telpo call, success here is a return code of
     * 0. Any other code yields null.
     */
    public static byte[] getEmvDataFieldForPAX(int value) {
        boolean[] $p = $jacocoInit();
        byte[] data = null;
        ByteArray valueBuf = new ByteArray();
        $p[217] = true;
        // The tag is narrowed to 16 bits. Two-byte tags such as 0x9F36 keep their bit pattern as a
        // negative short. Anything above 0xFFFF loses its high bits.
        if (EMVApi.EMVGetTLVData((short) value, valueBuf) != 0) {
            $p[218] = true;
        } else {
            // Only the first valueBuf.length bytes are taken, because the backing array can be
            // longer than the value the kernel wrote.
            $p[219] = true; data = Arrays.copyOfRange(valueBuf.data, 0, valueBuf.length);
            $p[220] = true; Logger.INSTANCE.sensitive("GetEmvDataField : " + Integer.toHexString(value) + ":" + HexUtil.encodeHex(data));
            $p[221] = true;
        }
        $p[222] = true; return data;
    }

    /**
     * Collects the contactless transaction data into one TLV block and returns it as a hex string.
     * Terminal ID, merchant ID, entry mode, category code, terminal type, sequence counter, kernel
     * version and serial number are always added. Every other tag is added only when getTlvMC
     * returns non-null.
     */
    public static String generateEMVDataMC() {
        boolean[] $p = $jacocoInit();
        BraberixTlvBuilder builder = new BraberixTlvBuilder();
        BraberixTlv tlv;
        // Terminal and merchant IDs come from stored configuration as text bytes, not from the
        // kernel. So they are present even when no card data was read.
        $p[223] = true; tlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_ID), TlvUtil.parseToBytes(Persistence.getEmvCommonData().getTerminalId()));
        $p[224] = true; builder.addBerTlv(tlv);
        $p[225] = true; tlv = new BraberixTlv(new BraberixTag(TAG_MERCHANT_ID), TlvUtil.parseToBytes(Persistence.getEmvCommonData().getMerchantId()));
        $p[226] = true; builder.addBerTlv(tlv);
        $p[227] = true;
        if (getTlvMC(TAG_TERMINAL_COUNTRY_CODE) == null) {
            $p[228] = true;
        } else {
            $p[229] = true; tlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_COUNTRY_CODE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvMC(TAG_TERMINAL_COUNTRY_CODE))));
            $p[230] = true; builder.addBerTlv(tlv);
            $p[231] = true;
        }
        // The entry mode is fixed to contactless EMV whatever the kernel reports.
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
        byte[] aidCard = getTlvMC(TAG_AID_CARD);
        if (aidCard == null) {
            $p[252] = true;
        } else {
            // The card AID is stored as the secure data keeper's AID key before it is encoded. The
            // same bytes are then sent under both the card AID tag and the terminal AID tag.
            $p[253] = true; InstancesManager.getSecureDataKeeper().setAidKey(HexUtil.encodeHex(aidCard));
            $p[254] = true; tlv = new BraberixTlv(new BraberixTag(TAG_AID_CARD), TlvUtil.parseHex(HexUtil.encodeHex(aidCard)));
            $p[255] = true; builder.addBerTlv(tlv);
            $p[256] = true; tlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_AID), TlvUtil.parseHex(HexUtil.encodeHex(aidCard)));
            $p[257] = true; builder.addBerTlv(tlv);
            $p[258] = true;
        }
        byte[] cvmResults = getTlvMC(TAG_CVM_RESULTS);
        if (cvmResults == null) {
            $p[259] = true;
        } else {
            $p[260] = true; tlv = new BraberixTlv(new BraberixTag(TAG_CVM_RESULTS), TlvUtil.parseHex(HexUtil.encodeHex(cvmResults)));
            $p[261] = true; builder.addBerTlv(tlv);
            // The CVM results drive the signature and mobile passcode checks. Besides being
            // encoded, the results affect how the transaction proceeds.
            $p[262] = true; Utils.checkForSignature(HexUtil.encodeHex(cvmResults));
            $p[263] = true; Logger.INSTANCE.sensitive("CVM Results : " + HexUtil.encodeHex(cvmResults));
            // Only the first byte, the first two hex characters, is passed on. This requires CVM
            // results of at least one byte, or substring throws.
            $p[264] = true; Utils.checkForMobilePassCode(HexUtil.encodeHex(cvmResults).substring(0, 2));
            $p[265] = true;
        }
        tlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_TYPE),
                TlvUtil.parseHex(Persistence.getEmvCommonData().getTerminalType()));
        $p[266] = true; builder.addBerTlv(tlv);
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
            // The card's language preference is pushed to the shared instance from the value just
            // added. This happens only when the card supplies the tag.
            $p[340] = true; InstancesManager.getCardLanguagePref().setLanguagePref(tlv.getTextValue());
            $p[341] = true;
        }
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
        // Whichever branch ran, the sequence counter tag is always added, so the block never lacks
        // it.
        $p[349] = true; builder.addBerTlv(tlv);
        $p[350] = true;
        if (getTlvMC(TAG_ADDITIONAL_TERMINAL_CAPABILITIES) == null) {
            $p[351] = true;
        } else {
            // The kernel value only decides whether this tag is sent. The value itself comes from
            // stored configuration via String.valueOf of getAdditionalCapability.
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
        // The version string is turned into its text bytes and sent as hex. The tag carries the
        // PayPass kernel version text rather than a numeric code.
        tlv = new BraberixTlv(new BraberixTag(TAG_KERNEL_VERSION), TlvUtil.parseHex(HexUtil.encodeHex(TlvUtil.parseToBytes(KernelInfoUtils.getPaxPayPassVersion()))));
        $p[375] = true; builder.addBerTlv(tlv);
        $p[376] = true;
        // The device serial number is sent the same way, as the hex of its text bytes.
        tlv = new BraberixTlv(new BraberixTag(TAG_SERIAL_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(TlvUtil.parseToBytes(AppInfoUtil.getSerialNumber()))));
        $p[377] = true; builder.addBerTlv(tlv);
        $p[378] = true;
        // The whole block is logged only through the sensitive channel because it includes the PAN
        // and track 2 data.
        String generatedEmvData = TlvUtil.toHexString(builder.buildArray());
        $p[379] = true; Logger.INSTANCE.sensitive("Generated EmvData: " + generatedEmvData);
        $p[380] = true; return generatedEmvData;
    }
}
