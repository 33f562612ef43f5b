/*
 * Converts the stored EMV configuration from Persistence into Telpo SDK objects, caches them in
 * four static lists and pushes them into EmvService. loadDataFromConfig must run first, because it
 * rebuilds the CAPK, contact chip app, contactless app and DRL lists, and those fields are null
 * until it runs. loadEmvData then clears the kernel's apps and keys and adds the chip apps and
 * CAPKs, while loadCtlsAppList adds the contactless apps for each transaction and adjusts some
 * TACs for refunds. The lists are shared static state, so each new loadDataFromConfig call
 * replaces what later loads push.
 */
package com.braberix.api.paymentsdk.emv.telpo.config;

import com.braberix.api.shared.Constants;
import com.braberix.api.paymentsdk.store.Persistence;
import com.braberix.api.paymentsdk.utils.HexUtil;
import com.braberix.api.paymentsdk.utils.Utils;
import com.braberix.api.shared.Logger;
import com.braberix.api.shared.TransactionType;
import com.braberix.api.shared.Util;
import com.braberix.api.shared.config.CapkData;
import com.braberix.api.shared.config.emv.DrlData;
import com.braberix.api.shared.config.emv.EmvCTLSData;
import com.braberix.api.shared.config.emv.EmvChipData;
import com.telpo.emv.EmvApp;
import com.telpo.emv.EmvCAPK;
import com.telpo.emv.EmvService;
import com.telpo.emv.QvsdcDrlParam;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The type Default app capk.
 */
public class DefaultAPPCAPK extends Constants {

    /**
     * Rebuilt from Persistence on every loadDataFromConfig call, and getEmvCAPKList hands out this
     * same list object rather than a copy.
     */
    private static List<EmvCAPK> emvCAPKList; // keys list saved
    private static List<EmvApp> chipEmvAppList; //chip config
    private static List<EmvApp> ctlsEmvAppList; //ctls config
    /**
     * Stays empty when the stored contactless record under A0000000031010 does not flag DRL
     * support.
     */
    private static List<QvsdcDrlParam> visaDrlParamList; // Visa DRL data list


    /**
     * Load data from config.
     */
    public static void loadDataFromConfig() {
        //Fill EMV CAPK data from the stored configuration
        {
            // A new list on each call, so keys from an earlier load do not survive a reload.
            emvCAPKList = new ArrayList<>();
            List<CapkData> capkDataList = Persistence.getCapkData();
            if (Utils.isNotEmptyList(capkDataList)) {
                for (final CapkData capkData : capkDataList) {
                    EmvCAPK emvCAPK = new EmvCAPK();
                    // The decoded RID is copied into the array the EmvCAPK already holds, so it
                    // must be no longer than that array or arraycopy throws; the hex string is
                    // decoded twice, once for the data and once for the length.
                    System.arraycopy(HexUtil.decodeHex(capkData.getRId()), 0, emvCAPK.RID, 0, HexUtil.decodeHex(capkData.getRId()).length);
                    Logger logger = Logger.INSTANCE;
                    logger.sensitive("RID : " + Utils.toHexString(emvCAPK.RID));
                    // Only the first decoded byte is kept: a key id of "09" gives 0x09, and any
                    // further bytes are dropped.
                    emvCAPK.KeyID = HexUtil.decodeHex(capkData.getKeyId())[0];
                    logger.sensitive("KeyID : " + String.format("%02x", emvCAPK.KeyID));
                    emvCAPK.HashInd = HexUtil.decodeHex(capkData.getHashInd())[0];
                    logger.sensitive("HashInd :" + String.format("%02x", emvCAPK.HashInd));
                    // Unlike RID, the modulus gets a fresh array sized to its decoded length, so a
                    // modulus of any length fits.
                    emvCAPK.Modul = new byte[HexUtil.decodeHex(capkData.getModul()).length];
                    System.arraycopy(HexUtil.decodeHex(capkData.getModul()), 0, emvCAPK.Modul, 0, HexUtil.decodeHex(capkData.getModul()).length);
                    logger.sensitive("Modul : " + Utils.toHexString(emvCAPK.Modul));
                    emvCAPK.Exponent = HexUtil.decodeHex(capkData.getExponent());
                    logger.sensitive("Exponent : " + Utils.toHexString(emvCAPK.Exponent));
                    // ExpDate, and CheckSum below, are copied into arrays the EmvCAPK already
                    // holds, just like RID, and must fit them.
                    System.arraycopy(HexUtil.decodeHex(capkData.getExpDate()), 0, emvCAPK.ExpDate, 0, HexUtil.decodeHex(capkData.getExpDate()).length);
                    logger.sensitive("ExpDate : " + Utils.toHexString(emvCAPK.ExpDate));
                    emvCAPK.ArithInd = HexUtil.decodeHex(capkData.getArithInd())[0];
                    logger.sensitive("ArithInd :" + emvCAPK.ArithInd);
                    System.arraycopy(HexUtil.decodeHex(capkData.getChecksum()), 0, emvCAPK.CheckSum, 0, HexUtil.decodeHex(capkData.getChecksum()).length);
                    logger.sensitive("Checksum : " + Utils.toHexString(emvCAPK.CheckSum));
                    emvCAPKList.add(emvCAPK);
                }
            }
        }


        //EMV Chip APP config
        {
            // Each stored contact record becomes one EmvApp whose fields are mostly hex-decoded.
            chipEmvAppList = new ArrayList<>();
            List<EmvChipData> emvChipDataList = Persistence.getEmvChipData();
            if (Utils.isNotEmptyList(emvChipDataList)) {
                for (EmvChipData emvChipData : emvChipDataList) {
                    EmvApp emvApp = new EmvApp();
                    emvApp.AppName = emvChipData.getAppName().getBytes(StandardCharsets.US_ASCII);
                    emvApp.AID = HexUtil.decodeHex(emvChipData.getAid());
                    emvApp.SelFlag = HexUtil.decodeHex(emvChipData.getSelFlag())[0];
                    emvApp.Priority = HexUtil.decodeHex(emvChipData.getPriority())[0];
                    // TargetPer and MaxTargetPer are parsed as decimal, not hex: "20" gives 20,
                    // whereas decoding "20" as hex would give 32, and values outside -128 to 127
                    // throw NumberFormatException.
                    emvApp.TargetPer = Byte.parseByte(emvChipData.getTargetPer());
                    emvApp.MaxTargetPer = Byte.parseByte(emvChipData.getMaxTargetPer());
                    // Flag fields keep only the first decoded byte, while limits, TACs, DOLs and
                    // the version keep the whole decoded byte array.
                    emvApp.FloorLimitCheck = HexUtil.decodeHex(emvChipData.getTermFloorLimitFlag())[0];
                    emvApp.RandTransSel = HexUtil.decodeHex(emvChipData.getRandTransSel())[0];
                    emvApp.VelocityCheck = HexUtil.decodeHex(emvChipData.getVelocityCheck())[0];
                    emvApp.FloorLimit = HexUtil.decodeHex(emvChipData.getTermFloorLimit());
                    emvApp.Threshold = HexUtil.decodeHex(emvChipData.getThreshold());
                    emvApp.TACDenial = HexUtil.decodeHex(emvChipData.getTacDenial());
                    emvApp.TACOnline = HexUtil.decodeHex(emvChipData.getTacOnline());
                    emvApp.TACDefault = HexUtil.decodeHex(emvChipData.getTacDefault());
                    emvApp.AcquierId = HexUtil.decodeHex(emvChipData.getAcquirerId());
                    emvApp.DDOL = HexUtil.decodeHex(emvChipData.getDDol());
                    emvApp.TDOL = HexUtil.decodeHex(emvChipData.getTDol());
                    emvApp.Version = HexUtil.decodeHex(emvChipData.getVersion());
                    chipEmvAppList.add(emvApp);
                }
            }
        }


        {
            //EMV  CTLS APP list config
            ctlsEmvAppList = new ArrayList<>();
            // Contactless records carry the same fields as chip records, plus the CL floor,
            // transaction and CVM limits and optional risk management data.
            List<EmvCTLSData> emvCTLSDataList = Persistence.getEmvCTLSData();
            if (Utils.isNotEmptyList(emvCTLSDataList)) {
                for (EmvCTLSData emvCTLSData : emvCTLSDataList) {
                    EmvApp emvApp = new EmvApp();
                    emvApp.AppName = emvCTLSData.getAppName().getBytes(StandardCharsets.US_ASCII);
                    emvApp.AID = HexUtil.decodeHex(emvCTLSData.getAid());
                    emvApp.SelFlag = HexUtil.decodeHex(emvCTLSData.getSelFlag())[0];
                    emvApp.Priority = HexUtil.decodeHex(emvCTLSData.getPriority())[0];
                    emvApp.TargetPer = Byte.parseByte(emvCTLSData.getTargetPer());
                    emvApp.MaxTargetPer = Byte.parseByte(emvCTLSData.getMaxTargetPer());
                    emvApp.FloorLimitCheck = HexUtil.decodeHex(emvCTLSData.getTermFloorLimitFlag())[0];
                    emvApp.RandTransSel = HexUtil.decodeHex(emvCTLSData.getRandTransSel())[0];
                    emvApp.VelocityCheck = HexUtil.decodeHex(emvCTLSData.getVelocityCheck())[0];
                    emvApp.FloorLimit = HexUtil.decodeHex(emvCTLSData.getTermFloorLimit());
                    emvApp.Threshold = HexUtil.decodeHex(emvCTLSData.getThreshold());
                    emvApp.AcquierId = HexUtil.decodeHex(emvCTLSData.getAcquirerId());
                    emvApp.DDOL = HexUtil.decodeHex(emvCTLSData.getDDol());
                    emvApp.TDOL = HexUtil.decodeHex(emvCTLSData.getTDol());
                    emvApp.Version = HexUtil.decodeHex(emvCTLSData.getVersion());
                    emvApp.CL_FloorLimit = HexUtil.decodeHex(emvCTLSData.getFloorLimit());
                    emvApp.CL_TransLimit = HexUtil.decodeHex(emvCTLSData.getTxnLimit());
                    emvApp.CL_CVMLimit = HexUtil.decodeHex(emvCTLSData.getCvmLimit());
                    emvApp.TACDenial = HexUtil.decodeHex(emvCTLSData.getTacDenial());
                    emvApp.TACOnline = HexUtil.decodeHex(emvCTLSData.getTacOnline());
                    emvApp.TACDefault = HexUtil.decodeHex(emvCTLSData.getTacDefault());
                    // When the stored risk data is blank, RiskManData keeps whatever a new EmvApp
                    // holds instead of being decoded from an empty string.
                    if (Util.isNotBlank(emvCTLSData.getRiskManData())) {
                        emvApp.RiskManData = HexUtil.decodeHex(emvCTLSData.getRiskManData());
                    }
                    ctlsEmvAppList.add(emvApp);
                }

            }
        }

        // Runs after the contactless list is built, but it reads its own data from Persistence
        // rather than from ctlsEmvAppList.
        saveVisaDrlData();
    }

    /**
     * Load emv data.
     */
    public static void loadEmvData() {
        // Clearing apps before adding, and keys before adding keys, keeps entries from an earlier
        // load out of the new set; contactless apps are not added here but by loadCtlsAppList.
        EmvService.Emv_RemoveAllApp();
        addAllAPP();
        EmvService.Emv_RemoveAllCapk();
        addAllCapk();

    }

    /**
     * Each return code from Emv_AddCapk is only logged, not checked, so a rejected key does not
     * stop the remaining keys from being added.
     */
    private static void addAllCapk() {

        if (Utils.isNotEmptyList(emvCAPKList)) {
            for (final EmvCAPK _capk : emvCAPKList) {
                int ret = EmvService.Emv_AddCapk(_capk);
                Logger.INSTANCE.sensitive("ADD Capk ID : " + _capk.KeyID + ", result : " + ret);
            }
        } else {
            Logger.INSTANCE.error("capk list is empty");
        }
    }

    /**
     * Adds the cached chip apps one by one in the same way; an empty list adds nothing and only
     * logs an error.
     */
    private static void addAllAPP() {

        if (Utils.isNotEmptyList(chipEmvAppList)) {
            for (final EmvApp emvApp : chipEmvAppList) {
                int ret = EmvService.Emv_AddApp(emvApp);
                Logger.INSTANCE.sensitive("ADD APP : " + ret);
            }
        } else {
            Logger.INSTANCE.error("chipEmvAppList is empty");
        }
    }


    /**
     * Load ctls aid list.
     *
     * @param transactionType the transaction type
     */
    public static void loadCtlsAppList(TransactionType transactionType) {

        if (Utils.isNotEmptyList(ctlsEmvAppList)) {
            for (final EmvApp emvApp : ctlsEmvAppList) {
                // The hex AID serves both for the match and for the log, and contains matches
                // anywhere in the string, so a longer AID that includes that text also matches.
                String aid = HexUtil.encodeHex(emvApp.AID);
                // The configured TACs are saved before the override so they can be put back on the
                // cached EmvApp.
                byte[] tacDenial = emvApp.TACDenial;
                byte[] tacOnline = emvApp.TACOnline;
                byte[] tacDefault = emvApp.TACDefault;
                if (transactionType == TransactionType.REFUND && aid.contains("A000000004")) {
                    //Mastercard CTLS
                    emvApp.TACDenial = HexUtil.decodeHex("FFFFFFFFFF");
                    emvApp.TACOnline = HexUtil.decodeHex("0000000000");
                    emvApp.TACDefault = HexUtil.decodeHex("0000000000");
                }
                int ret = EmvService.Emv_AddApp(emvApp);
                // Restoring right after Emv_AddApp keeps the refund override out of the cached
                // list, so a later non-refund call sends the configured TACs again.
                emvApp.TACDenial = tacDenial;
                emvApp.TACOnline = tacOnline;
                emvApp.TACDefault = tacDefault;
                Logger.INSTANCE.sensitive("ADD ctls APP, AID : " + aid + ", result : " + ret);
            }
        } else {
            Logger.INSTANCE.error("ctlsEmvAppList is empty");
        }
    }

    /**
     * Gets emv capk list.
     *
     * @return the emv capk list
     */
    public static List<EmvCAPK> getEmvCAPKList() {
        // Returns null until loadDataFromConfig has run.
        return emvCAPKList;
    }


    private static void saveVisaDrlData() {
        // The list is replaced first, so that when DRL is unsupported the getter returns an empty
        // list rather than entries from an earlier load.
        visaDrlParamList = new ArrayList<>();
        EmvCTLSData emvCTLSData = Persistence.getEmvCTLSDataByAID("A0000000031010");
        List<DrlData> drlDataList = Persistence.getDrlData();
        // The support flag of this single stored record gates every DRL entry; if the flag does
        // not convert to true, no DRL entries are built.
        if (!Util.stringFlagToBoolean(emvCTLSData.getSupportDrl())) {
            return;
        }
        if (Utils.isNotEmptyList(drlDataList)) {
            for (final DrlData drlData : drlDataList) {
                // Only the program id is hex-decoded, while the flags and limits are parsed as
                // decimal: a transaction limit string "5000" becomes the int 5000, and each flag
                // string must fit in a byte.
                byte[] drlProgramId = HexUtil.decodeHex(drlData.getProgramId());
                byte drlStatusCheckFlag = Byte.parseByte(drlData.getStatusCheckFlag());
                byte okAllow_ZeroAmtCheckType_Option2_NotAllow = Byte.parseByte(drlData.getZeroAmtCheckType_Option2_NotAllow());
                byte drlZeroAmtCheckType = Byte.parseByte(drlData.getZeroAmtCheckType());
                byte drlTxnLimitFlag = Byte.parseByte(drlData.getTxnLimitFlag());
                int drlTxnLimit = Integer.parseInt(drlData.getTxnLimit());
                byte drlCvmLimitFlag = Byte.parseByte(drlData.getCvmLimitFlag());
                int drlCvmLimit = Integer.parseInt(drlData.getCvmLimit());
                byte drlFloorLimitFlag = Byte.parseByte(drlData.getFloorLimitFlag());
                int drlFloorLimit = Integer.parseInt(drlData.getFloorLimit());
                QvsdcDrlParam qvsdcDrlParam = new QvsdcDrlParam(
                        drlProgramId,
                        drlStatusCheckFlag,
                        okAllow_ZeroAmtCheckType_Option2_NotAllow,
                        drlZeroAmtCheckType,
                        drlTxnLimitFlag,
                        drlTxnLimit,
                        drlCvmLimitFlag,
                        drlCvmLimit,
                        drlFloorLimitFlag,
                        drlFloorLimit);
                visaDrlParamList.add(qvsdcDrlParam);
            }
        }
    }

    /**
     * Returns null before the first loadDataFromConfig call, and the cached list object itself
     * afterwards.
     */
    public static List<QvsdcDrlParam> getVisaDrlParamList() {
        return visaDrlParamList;
    }
}
