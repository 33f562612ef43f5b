/*
 * Lombok's @Setter generates one setter per field and no getters, so within this class the fields
 * are read only by toAidParams. That method builds a new EMV_APPLIST on each call and copies the
 * fields into it one by one.
 */
package com.braberix.api.paymentsdk.emv.pax.chip;

import com.braberix.api.paymentsdk.utils.HexUtil;
import com.braberix.api.shared.Util;
import com.pax.jemv.clcommon.EMV_APPLIST;

import lombok.Setter;

/**
 * One chip AID of the downloaded configuration, as EmvTestAID fills it, and its conversion to
 * the kernel's EMV_APPLIST. Hex fields (AID, TACs, acquirer id, version, DOLs, risk management
 * data) are decoded to bytes; the DOLs and risk management data only when present.
 */
@Setter
public class EmvAid {
    private String appName;
    private String aid;
    private int selFlag;
    private int priority;
    private int targetPer;
    private int maxTargetPer;
    private int floorLimitCheck;
    private int randTransSel;
    private int velocityCheck;
    private long floorLimit;
    private long threshold;
    private String tacDenial;
    private String tacOnline;
    private String tacDefault;
    private String acquirerId;
    private String dDOL;
    private String tDOL;
    private String version;
    private String riskManageData;

    public static EMV_APPLIST toAidParams(EmvAid emvAid) {
        EMV_APPLIST applist = new EMV_APPLIST();
        // appName must be set, because getBytes on null throws. getBytes uses the platform's
        // default charset.
        applist.appName = emvAid.appName.getBytes();
        applist.aid = HexUtil.decodeHex(emvAid.aid);
        // The length is taken from the decoded array, so it always matches the bytes actually
        // stored in aid.
        applist.aidLen = (byte) applist.aid.length;
        // Each int cast keeps only its low 8 bits: 200 becomes the byte -56 with the same bit
        // pattern, and 300 becomes 44.
        applist.selFlag = (byte) emvAid.selFlag;
        applist.priority = (byte) emvAid.priority;
        applist.targetPer = (byte) emvAid.targetPer;
        applist.maxTargetPer = (byte) emvAid.maxTargetPer;
        applist.floorLimitCheck = (byte) emvAid.floorLimitCheck;
        applist.randTransSel = (byte) emvAid.randTransSel;
        applist.velocityCheck = (byte) emvAid.velocityCheck;
        // The two amounts are copied as longs, with no narrowing.
        applist.floorLimit = emvAid.floorLimit;
        applist.threshold = emvAid.threshold;
        applist.tacDenial = HexUtil.decodeHex(emvAid.tacDenial);
        applist.tacOnline = HexUtil.decodeHex(emvAid.tacOnline);
        applist.tacDefault = HexUtil.decodeHex(emvAid.tacDefault);
        // The field name follows the kernel class's spelling, acquierId.
        applist.acquierId = HexUtil.decodeHex(emvAid.acquirerId);
        applist.version = HexUtil.decodeHex(emvAid.version);
        // When a DOL or the risk data is blank, nothing is assigned, and the EMV_APPLIST keeps
        // whatever its constructor set.
        if (Util.isNotBlank(emvAid.dDOL)) {
            applist.dDOL = HexUtil.decodeHex(emvAid.dDOL);
        }
        if (Util.isNotBlank(emvAid.tDOL)) {
            applist.tDOL = HexUtil.decodeHex(emvAid.tDOL);
        }
        if (Util.isNotBlank(emvAid.riskManageData)) {
            applist.riskManData = HexUtil.decodeHex(emvAid.riskManageData);
        }
        return applist;
    }
}
