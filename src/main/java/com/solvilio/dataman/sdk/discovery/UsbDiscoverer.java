package com.solvilio.dataman.sdk.discovery;

import android.content.Context;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * UsbDiscoverer contains static functions that
 * can be used to discover attached USB accessories and devices
 */
public class UsbDiscoverer {
    /**
     * Holds every UsbProductId constant, so any id that fromValue maps to a constant passes the
     * filter.
     */
    static private final EnumSet DataManProductIds = EnumSet.allOf(UsbProductId.class);
    static private String ACCESSORY_MANUFACTURER = "Solvilio";

    /**
     * Get attached Solvilio Dataman devices
     * @param context android context
     * @return attached devices keyed by device name
     */
    public static HashMap<String, UsbDevice> getDataManDevices(Context context) {
        UsbManager usbMgr = (UsbManager)context.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> devices = usbMgr.getDeviceList();
        HashMap<String, UsbDevice> matchDevices = new HashMap<String, UsbDevice>();

        for (Map.Entry<String, UsbDevice> e : devices.entrySet()) {
            // Both vendor and product id must match. Keys are the UsbManager device names.
            if (e.getValue().getVendorId() == 0x1447 && DataManProductIds.contains(UsbProductId.fromValue(e.getValue().getProductId())) ) {
                matchDevices.put(e.getKey(), e.getValue());
            }
        }
        return matchDevices;
    }

    /**
     * Get Solvilio Dataman accessories that are connected over USB
     * @param context android context
     * @return connected accessories whose manufacturer is Solvilio
     */
    public static UsbAccessory[] getDataManAccessories(Context context) {
        UsbManager usbMgr = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        UsbAccessory[] accessoryList = usbMgr.getAccessoryList();

        ArrayList<UsbAccessory> acList = new ArrayList<>();
        // getAccessoryList returns null when nothing is attached. The result is then an empty
        // array, never null.
        if (accessoryList != null) {
            for (UsbAccessory ua : accessoryList) {
                // Exact, case-sensitive match. Calling equals on the constant also skips a null
                // manufacturer.
                if (ACCESSORY_MANUFACTURER.equals(ua.getManufacturer())) {
                    acList.add(ua);
                }
            }
        }
        return  acList.toArray(new UsbAccessory[acList.size()]);
    }
}
