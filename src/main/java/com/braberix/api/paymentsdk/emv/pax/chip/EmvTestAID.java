/*
 * Turns stored AID configuration into PAX EMV_APPLIST records. genApplists walks every stored chip
 * entry and parses its decimal string fields. It adds the risk management data from the
 * contactless entry with the same AID, then converts the result through EmvAid.toAidParams.
 * getEMVAPPLISTFromCtlsConfig instead fills an EMV_APPLIST directly from a single contactless
 * entry.
 */
package com.braberix.api.paymentsdk.emv.pax.chip;

import com.braberix.api.paymentsdk.store.Persistence;
import com.braberix.api.paymentsdk.utils.HexUtil;
import com.braberix.api.shared.Util;
import com.braberix.api.shared.config.emv.EmvCTLSData;
import com.braberix.api.shared.config.emv.EmvChipData;
import com.pax.jemv.clcommon.EMV_APPLIST;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds PAX EMV_APPLIST entries from the stored chip and contactless AID configuration
 */

public class EmvTestAID extends EmvAid {

    /**
     * Copies every parameter into the inherited setters. The constructor is private, so instances
     * come only from genApplists.
     */
    private EmvTestAID(String appName, String aid, int selFlag, int priority, int targetPer, int maxTorPer, int floorLimitChk, int randTransSel, int velocityCheck, long floorLimit, long threshold, String tacDenial, String tacOnline, String tacDefault, String acquierId, String dDol, String tDol, String ver, String riskManData) {
        setAppName(appName);
        setAid(aid);
        setSelFlag(selFlag);
        setVersion(ver);
        setTacDefault(tacDefault);
        setRandTransSel(randTransSel);
        setVelocityCheck(velocityCheck);
        setTacOnline(tacOnline);
        setTacDenial(tacDenial);
        setFloorLimit(floorLimit);
        setFloorLimitCheck(floorLimitChk);
        setThreshold(threshold);
        setMaxTargetPer(maxTorPer);
        setTargetPer(targetPer);
        setDDOL(dDol);
        setTDOL(tDol);
        setPriority(priority);
        setAcquirerId(acquierId);
        setRiskManageData(riskManData);
    }

    public static List<EMV_APPLIST> genApplists() {
        List<EMV_APPLIST> aids = new ArrayList<>();

        for (EmvChipData emv : Persistence.getEmvChipData()) {

            // Integer.valueOf reads each numeric field as a decimal string and throws
            // NumberFormatException on anything else. The floor limit and threshold are parsed as
            // int and then widened to the long parameters. The risk management data is looked up
            // in the contactless configuration by this entry's AID.
            EmvAid emvAid = new EmvTestAID(emv.getAppName(), emv.getAid(), Integer.valueOf(emv.getSelFlag()), Integer.valueOf(emv.getPriority()), Integer.valueOf(emv.getTargetPer()), Integer.valueOf(emv.getMaxTargetPer()), Integer.valueOf(emv.getTermFloorLimitFlag()), Integer.valueOf(emv.getRandTransSel()), Integer.valueOf(emv.getVelocityCheck()), Integer.valueOf(emv.getTermFloorLimit()), Integer.valueOf(emv.getThreshold()), emv.getTacDenial(), emv.getTacOnline(), emv.getTacDefault(), emv.getAcquirerId(), emv.getDDol(), emv.getTDol(), emv.getVersion(), Persistence.getEmvCTLSDataByAID(emv.getAid()).getRiskManData());

            EMV_APPLIST emvApplist = EmvAid.toAidParams(emvAid);

            aids.add(emvApplist);
        }
        return aids;
    }

    /**
     * Maps one contactless record to an EMV_APPLIST, or returns null for null input. Numeric
     * fields are decimal strings, and Byte.parseByte accepts only -128 to 127 and throws
     * NumberFormatException outside that range.
     */
    public static EMV_APPLIST getEMVAPPLISTFromCtlsConfig(EmvCTLSData emvCTLSData) {
        if (emvCTLSData == null) {
            return null;
        }
        EMV_APPLIST emvApplist = new EMV_APPLIST();

        // The app name is stored as the raw bytes of the string and is not hex-decoded.
        emvApplist.appName = emvCTLSData.getAppName().getBytes();
        emvApplist.aid = HexUtil.decodeHex(emvCTLSData.getAid());
        // The length is taken from the decoded bytes, so a 14-character hex AID yields 7 bytes and
        // an aidLen of 7.
        emvApplist.aidLen = (byte) (emvApplist.aid.length);
        emvApplist.selFlag = Byte.parseByte(emvCTLSData.getSelFlag());
        emvApplist.priority = Byte.parseByte(emvCTLSData.getPriority());
        emvApplist.floorLimit = Long.parseLong(emvCTLSData.getFloorLimit());
        emvApplist.floorLimitCheck = Byte.parseByte(emvCTLSData.getFloorLimitFlag());
        emvApplist.threshold = Long.parseLong(emvCTLSData.getThreshold());
        emvApplist.targetPer = Byte.parseByte(emvCTLSData.getTargetPer());
        emvApplist.maxTargetPer = Byte.parseByte(emvCTLSData.getMaxTargetPer());

        emvApplist.randTransSel = Byte.parseByte(emvCTLSData.getRandTransSel());
        emvApplist.velocityCheck = Byte.parseByte(emvCTLSData.getVelocityCheck());

        emvApplist.tacDenial = HexUtil.decodeHex(emvCTLSData.getTacDenial());
        emvApplist.tacOnline = HexUtil.decodeHex(emvCTLSData.getTacOnline());
        emvApplist.tacDefault = HexUtil.decodeHex(emvCTLSData.getTacDefault());

        emvApplist.acquierId = HexUtil.decodeHex(emvCTLSData.getAcquirerId());
        emvApplist.version = HexUtil.decodeHex(emvCTLSData.getVersion());

        // The DOLs and the risk management data are optional. Blank values are skipped, and those
        // fields keep whatever a new EMV_APPLIST holds.
        if (Util.isNotBlank(emvCTLSData.getDDol())) {
            emvApplist.dDOL = HexUtil.decodeHex(emvCTLSData.getDDol());
        }
        if (Util.isNotBlank(emvCTLSData.getTDol())) {
            emvApplist.tDOL = HexUtil.decodeHex(emvCTLSData.getTDol());
        }

        if (Util.isNotBlank(emvCTLSData.getRiskManData())) {
            emvApplist.riskManData = HexUtil.decodeHex(emvCTLSData.getRiskManData());
        }
        return emvApplist;
    }


}
