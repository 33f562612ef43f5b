/*
 * Holds one CA public key entry as hex strings and numeric indicators. It converts that entry into
 * the PAX EMV_CAPK structure by decoding each hex field to bytes.
 */
package com.braberix.api.paymentsdk.emv.pax.chip;

import com.braberix.api.paymentsdk.utils.HexUtil;
import com.pax.jemv.clcommon.EMV_CAPK;

import lombok.Getter;
import lombok.Setter;

/**
 * Holds CA public key values and converts them to the PAX EMV_CAPK form
 */
@Setter
public class EmvCapk {
    @Getter private int arithInd;
    @Getter private int id;
    @Getter private String checkSum;
    @Getter private String expDate;
    @Getter private String Exponent;
    @Getter private int HashInd;
    @Getter private int KeyID;
    @Getter private String module;
    @Getter private String RID;

    /**
     * Returns null unless both the module and the exponent are set. Otherwise the lengths come
     * from the decoded arrays, so a 256-character hex modulus gives 128 bytes and a modulLen of
     * 128, and the integer indicators are narrowed to bytes.
     */
    public static EMV_CAPK toCapk(EmvCapk capk) {
        EMV_CAPK emv_capk = null;
        if (capk.getModule() != null && capk.getExponent() != null) {
            emv_capk = new EMV_CAPK();
            emv_capk.rID = HexUtil.decodeHex(capk.getRID());
            emv_capk.keyID = (byte) capk.getKeyID();
            emv_capk.hashInd = (byte) capk.getHashInd();
            emv_capk.arithInd = (byte) capk.getArithInd();
            emv_capk.modul = HexUtil.decodeHex(capk.getModule());
            emv_capk.modulLen = (short) (emv_capk.modul.length);
            emv_capk.exponent = HexUtil.decodeHex(capk.getExponent());
            emv_capk.exponentLen = (byte) (emv_capk.exponent.length);
            emv_capk.expDate = HexUtil.decodeHex(capk.getExpDate());
            emv_capk.checkSum = HexUtil.decodeHex(capk.getCheckSum());
        }

        return emv_capk;
    }


}
