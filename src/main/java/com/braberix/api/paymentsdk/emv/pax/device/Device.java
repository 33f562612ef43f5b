/*
 * Static helpers over the system object from InstancesManager.getDal(). They sound an error beep,
 * read the terminal's date string, and map a raw reader byte to an EReaderType. The private
 * constructor keeps the class from being instantiated.
 */
package com.braberix.api.paymentsdk.emv.pax.device;

import com.braberix.api.paymentsdk.InstancesManager;
import com.pax.dal.entity.EBeepMode;
import com.pax.dal.entity.EReaderType;

public class Device {

    private Device() {

    }


    public static void beepErr() {
        InstancesManager.getDal().getSys().beep(EBeepMode.FREQUENCE_LEVEL_3, 200);
    }


    /**
     * For example, 0x09 becomes 0x01, and the first EReaderType whose code equals 0x01 is
     * returned. With no match, DEFAULT is returned.
     */
    public static EReaderType getReaderType(byte readerType) {
        readerType = (byte) (readerType & ~8);  // clear bit 0x08 before matching
        EReaderType eReaderType = EReaderType.DEFAULT;
        for (EReaderType type : EReaderType.values()) {
            if (type.getEReaderType() == readerType) {
                eReaderType = type;
                break;
            }
        }
        return eReaderType;
    }

    public static String getDateAndTime() {
        return InstancesManager.getDal().getSys().getDate();
    }
}
