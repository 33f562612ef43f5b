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
import com.pax.jemv.flash.api.ClssFLASHApi;
import com.pax.jemv.jcb.api.ClssJCBApi;

import java.util.Arrays;

/**
 * Builds the EMV data block from values held by the contactless kernel and from stored terminal
 * data. It extends TAGConstants so the tag constants can be used without qualification.
 */
public class EmvDataBuilder extends TAGConstants {
    /** Reads a tag value from the contactless kernel; null when the kernel has none. */
    public static byte[] getTlvPURE(byte[] tag) {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[1358] = true;
        ByteArray byteArray = new ByteArray();
        $jacocoInit[1359] = true;
        // A nonzero return means the kernel could not supply the tag. Callers test for null, not
        // for an empty array, to decide whether to skip the tag.
        if (ClssJCBApi.Clss_GetTLVDataList_JCB(tag, (byte) 1, 60, byteArray) != 0) {
            $jacocoInit[1360] = true;
            $jacocoInit[1364] = true;
            return null;
        }
        $jacocoInit[1361] = true;
        // Copies just the filled part, byteArray.length bytes, into a new array that belongs to
        // the caller.
        byte[] copyOfRange = Arrays.copyOfRange(byteArray.data, 0, byteArray.length);
        $jacocoInit[1362] = true;
        // Logged through sensitive because callers read card data such as the PAN and track two
        // with this method.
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
        // The cast keeps only the low 16 bits of i. For example, 0x19F02 reaches the kernel as
        // 0x9F02.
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

    /**
     * Builds the hex-encoded EMV data for a contactless transaction. TLVs are written in the order
     * they are added here. A tag the kernel lacks is left out without error. Terminal id, merchant
     * id, entry mode, transaction category code, terminal type, sequence counter, kernel version
     * and serial number are always present. This method also sets the AID key, the card language
     * preference and the CVM checks as side effects.
     */
    public static String generateEMVDataPURE() {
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
        BraberixTag braberixTag = new BraberixTag(TAG_TERMINAL_COUNTRY_CODE);
        byte[] bArr = TAG_TERMINAL_COUNTRY_CODE;
        // When the first read returns null, the tag is skipped. When it returns a value, the
        // kernel is read a second time and that second result becomes the TLV value. So each
        // present tag costs two kernel calls.
        if (getTlvPURE(bArr) == null) {
            $jacocoInit[1210] = true;
        } else {
            $jacocoInit[1211] = true;
            BraberixTlv braberixTlv3 = new BraberixTlv(braberixTag, TlvUtil.parseHex(HexUtil.encodeHex(getTlvPURE(bArr))));
            $jacocoInit[1212] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv3);
            $jacocoInit[1213] = true;
        }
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
        // The entry mode is always contactless EMV, whatever the kernel holds.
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
        BraberixTag braberixTag6 = new BraberixTag(TAG_AID_CARD);
        byte[] bArr6 = TAG_AID_CARD;
        byte[] tlvPURE = getTlvPURE(bArr6);
        if (tlvPURE == null) {
            $jacocoInit[1232] = true;
        } else {
            $jacocoInit[1233] = true;
            // The AID is handed to the secure data keeper before its TLVs are built, so the keeper
            // already holds it if building a later TLV throws.
            InstancesManager.getSecureDataKeeper().setAidKey(HexUtil.encodeHex(tlvPURE));
            $jacocoInit[1234] = true;
            BraberixTlv braberixTlv9 = new BraberixTlv(braberixTag6, TlvUtil.parseHex(HexUtil.encodeHex(tlvPURE)));
            $jacocoInit[1235] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv9);
            $jacocoInit[1236] = true;
            // The same card AID bytes are sent a second time, under the terminal AID tag.
            BraberixTlv braberixTlv10 = new BraberixTlv(new BraberixTag(TAG_TERMINAL_AID), TlvUtil.parseHex(HexUtil.encodeHex(tlvPURE)));
            $jacocoInit[1237] = true;
            braberixTlvBuilder.addBerTlv(braberixTlv10);
            $jacocoInit[1238] = true;
        }
        // This fixed transaction category code is added on every call, without reference to kernel
        // data.
        BraberixTlv braberixTlv11 = new BraberixTlv(new BraberixTag(TRANSACTION_CATEGORY_CODE), TlvUtil.parseHex("52"));
        $jacocoInit[1239] = true;
        braberixTlvBuilder.addBerTlv(braberixTlv11);
        $jacocoInit[1240] = true;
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
            // The signature and mobile passcode checks run only when the kernel reports CVM
            // Results. With no CVM Results, neither check is made by this method.
            Utils.checkForSignature(HexUtil.encodeHex(tlvPURE2));
            $jacocoInit[1245] = true;
            Logger.INSTANCE.sensitive("CVM Results : " + HexUtil.encodeHex(tlvPURE2));
            $jacocoInit[1246] = true;
            // Only the first byte of CVM Results is passed here, as its two hex digits. The kernel
            // value must hold at least one byte, or substring(0, 2) throws
            // StringIndexOutOfBoundsException.
            Utils.checkForMobilePassCode(HexUtil.encodeHex(tlvPURE2).substring(0, 2));
            $jacocoInit[1247] = true;
        }
        // The terminal type comes from stored common data, read as hex, not from the kernel.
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
        // This TLV is always added. It holds the kernel value when there is one, and otherwise the
        // value from saveTransactionSequenceCounter.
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
            // The card language preference is set only when the card supplied one, and it is set
            // from the text form of the TLV value.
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
            // The kernel value only decides whether this TLV is added. The value sent comes from
            // stored common data, turned to text with String.valueOf and then read as hex.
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
        // The kernel version and the device serial number are added last, on every call.
        BraberixTlv braberixTlv39 = new BraberixTlv(new BraberixTag(TAG_KERNEL_VERSION), TlvUtil.parseHex(KernelInfoUtils.getPaxPureVersion()));
        $jacocoInit[1352] = true;
        braberixTlvBuilder.addBerTlv(braberixTlv39);
        $jacocoInit[1353] = true;
        BraberixTlv braberixTlv40 = new BraberixTlv(new BraberixTag(TAG_SERIAL_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(TlvUtil.parseToBytes(AppInfoUtil.getSerialNumber()))));
        $jacocoInit[1354] = true;
        braberixTlvBuilder.addBerTlv(braberixTlv40);
        $jacocoInit[1355] = true;
        // The whole block is returned as one hex string. It goes through sensitive logging because
        // it contains PAN and track two data whenever the card supplied them.
        String hexString = TlvUtil.toHexString(braberixTlvBuilder.buildArray());
        $jacocoInit[1356] = true;
        Logger.INSTANCE.sensitive("Generated EmvData : " + hexString);
        $jacocoInit[1357] = true;
        return hexString;
    }
}
