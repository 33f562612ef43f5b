/*
 * Reads every stored CAPK record and turns each one into a PAX EMV_CAPK through EmvCapk.toCapk,
 * returning them in stored order.
 */
package com.braberix.api.paymentsdk.emv.pax.chip;

import com.braberix.api.paymentsdk.store.Persistence;
import com.braberix.api.shared.config.CapkData;
import com.pax.jemv.clcommon.EMV_CAPK;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds PAX EMV_CAPK entries from the stored CAPK configuration
 */

public class EmvTestCAPK extends EmvCapk {

    private EmvTestCAPK(String rId, int keyId, int hashInd, int arithInd, String modul, String exponent, String expDate, String checkSum) {
        setRID(rId);
        setKeyID(keyId);
        setHashInd(hashInd);
        setArithInd(arithInd);
        setModule(modul);
        setExponent(exponent);
        setExpDate(expDate);
        setCheckSum(checkSum);
    }

    public static List<EMV_CAPK> genCapks() {
        List<EMV_CAPK> emvCapks = new ArrayList<>();
        List<CapkData> capks = Persistence.getCapkData();
        for (CapkData capkData : capks) {
            // The key id is read as hex, so "0F" gives 15, and toCapk later narrows it to a byte.
            // The hash and arithmetic indicators are read as decimal. A record without a module or
            // an exponent yields null from toCapk, and that null is still added to the list.
            EmvCapk emvCapk = new EmvTestCAPK(
                    capkData.getRId(),
                    (int) Long.parseLong(capkData.getKeyId(), 16),
                    Integer.valueOf(capkData.getHashInd()),
                    Integer.valueOf(capkData.getArithInd()),
                    capkData.getModul(),
                    capkData.getExponent(),
                    capkData.getExpDate(),
                    capkData.getChecksum()
            );
            EMV_CAPK emv_capk = EmvCapk.toCapk(emvCapk);
            emvCapks.add(emv_capk);
        }
        return emvCapks;
    }

}
