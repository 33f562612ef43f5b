package app.ble;

import java.util.UUID;

/**
 * All UUIDs are parsed once during class initialization. A malformed string makes the first use of
 * the class fail with ExceptionInInitializerError.
 */
public abstract class BleUuids {
    /**
     * Standard Bluetooth UUIDs put the 16-bit assigned number into the base
     * 0000xxxx-0000-1000-8000-00805f9b34fb. Here 0x2A2B is the Current Time characteristic.
     */
    public static final UUID currentTimeUuid = UUID.fromString("00002a2b-0000-1000-8000-00805f9b34fb");

    static {
        UUID.fromString("00002a0f-0000-1000-8000-00805f9b34fb");
    }

    /**
     * The vendor UUIDs share one 128-bit base and differ only in the last byte. The numeric suffix
     * in each field name does not follow that byte's order.
     */
    public static final UUID vendorUuid1 = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21f80");
    public static final UUID vendorUuid2 = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21f90");
    public static final UUID vendorUuid3 = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21fa0");
    public static final UUID vendorUuid4 = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21fb0");
    public static final UUID vendorUuid5 = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21fc0");
    /**
     * 0x1805 is the Current Time Service that holds currentTimeUuid.
     */
    public static final UUID timeServiceUuid = UUID.fromString("00001805-0000-1000-8000-00805f9b34fb");
    /**
     * 0x180A is Device Information, and 0x2A29 below is its Manufacturer Name String
     * characteristic.
     */
    public static final UUID deviceInfoServiceUuid = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public static final UUID manufacturerNameUuid = UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb");
    public static final UUID vendorUuid6 = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21f82");
    public static final UUID vendorUuid7 = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21f83");
    public static final UUID vendorUuid8 = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21f84");
    public static final UUID vendorUuid9 = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21f85");
    public static final UUID vendorUuid10 = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21f87");
    public static final UUID vendorUuid11 = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21fa4");
    public static final UUID vendorUuid12 = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21fa5");
    public static final UUID vendorUuid13 = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21f93");
    public static final UUID vendorUuid14 = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21f91");
    public static final UUID vendorUuid15 = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21fb7");
    /**
     * UUID.fromString ignores letter case, so these upper-case strings equal their lower-case
     * forms, and toString returns lower case.
     */
    public static final UUID vendorUuid16 = UUID.fromString("AA5B69DB-821F-448D-AA3E-7D9E53F21FB8");
    public static final UUID vendorUuid17 = UUID.fromString("AA5B69DB-821F-448D-AA3E-7D9E53F21FB2");
    public static final UUID vendorUuid18 = UUID.fromString("AA5B69DB-821F-448D-AA3E-7D9E53F21FB1");
    public static final UUID vendorUuid19 = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21fc1");
    public static final UUID vendorUuid20 = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21fc2");
    public static final UUID vendorUuid21 = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21fc3");
    public static final UUID vendorUuid22 = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21fc4");

    /** The names the controller uses for the services and characteristics above. */
    public static final UUID VENDOR_UUID_1 = vendorUuid1;
    public static final UUID VENDOR_UUID_10 = vendorUuid10;
    public static final UUID AUTH_SERVICE_UUID = vendorUuid5;
    public static final UUID AUTH_COMMAND_UUID = vendorUuid19;
    public static final UUID AUTH_STATUS_UUID = vendorUuid22;
    public static final UUID TIME_SERVICE_UUID = timeServiceUuid;
    public static final UUID CURRENT_TIME_UUID = currentTimeUuid;

    /**
     * UUID is immutable, so handing out the shared instances is enough.
     */
    public static final UUID getVendorUuid14() {
        return vendorUuid14;
    }

    public static final UUID getVendorUuid22() {
        return vendorUuid22;
    }

    public static final UUID getTimeServiceUuid() {
        return timeServiceUuid;
    }

    public static final UUID getCurrentTimeUuid() {
        return currentTimeUuid;
    }

    public static final UUID getVendorUuid10() {
        return vendorUuid10;
    }

    public static final UUID getVendorUuid9() {
        return vendorUuid9;
    }

    public static final UUID getVendorUuid16() {
        return vendorUuid16;
    }

    public static final UUID getVendorUuid4() {
        return vendorUuid4;
    }

    public static final UUID getVendorUuid8() {
        return vendorUuid8;
    }

    public static final UUID getDeviceInfoServiceUuid() {
        return deviceInfoServiceUuid;
    }

    public static final UUID getVendorUuid7() {
        return vendorUuid7;
    }

    public static final UUID getVendorUuid1() {
        return vendorUuid1;
    }

    public static final UUID getVendorUuid6() {
        return vendorUuid6;
    }

    public static final UUID getManufacturerNameUuid() {
        return manufacturerNameUuid;
    }

    public static final UUID getVendorUuid11() {
        return vendorUuid11;
    }

    public static final UUID getVendorUuid12() {
        return vendorUuid12;
    }

    public static final UUID getVendorUuid18() {
        return vendorUuid18;
    }

    public static final UUID getVendorUuid17() {
        return vendorUuid17;
    }

    public static final UUID getVendorUuid5() {
        return vendorUuid5;
    }

    public static final UUID getVendorUuid13() {
        return vendorUuid13;
    }

    public static final UUID getVendorUuid19() {
        return vendorUuid19;
    }

    public static final UUID getVendorUuid2() {
        return vendorUuid2;
    }

    public static final UUID getVendorUuid15() {
        return vendorUuid15;
    }

    public static final UUID getVendorUuid21() {
        return vendorUuid21;
    }

    public static final UUID getVendorUuid3() {
        return vendorUuid3;
    }

    public static final UUID getVendorUuid20() {
        return vendorUuid20;
    }

}
