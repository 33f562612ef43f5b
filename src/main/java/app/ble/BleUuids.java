/*
 * Collects Bluetooth LE service and characteristic UUIDs as parsed constants. The standard entries
 * use the 16-bit short form on the Bluetooth base UUID, and the rest share one vendor base. The
 * upper-case aliases and the getters hand out the very same UUID objects as the lower-camel
 * fields, so callers can compare with equals or even == and still match. All values are built
 * once, during class initialization.
 */
package app.ble;

import java.util.UUID;

public abstract class BleUuids {
    /**
     * Parsed with UUID.fromString; a malformed string in any of these fields would throw during
     * class initialization and make every use of BleUuids fail.
     */
    public static final UUID currentTimeUuid = UUID.fromString("00002a2b-0000-1000-8000-00805f9b34fb");

    /**
     * The vendor UUIDs share one 128-bit base and differ only in the last byte. The numeric suffix
     * left in some field names does not follow that byte's order.
     */
    public static final UUID vendorUuid1 = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21f80");
    public static final UUID vendorUuid2 = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21f90");
    public static final UUID vendorUuid3 = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21fa0");
    public static final UUID vendorUuid4 = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21fb0");
    /**
     * The authentication service and its command, device ID, site ID and status characteristics
     * take the consecutive final bytes c0 to c4 of the vendor base.
     */
    public static final UUID authServiceUuid = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21fc0");
    public static final UUID timeServiceUuid = UUID.fromString("00001805-0000-1000-8000-00805f9b34fb");
    public static final UUID deviceInfoServiceUuid = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public static final UUID manufacturerNameUuid = UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb");
    /**
     * These device-information characteristics use the vendor base with final bytes 82 through 87,
     * skipping 86, while deviceInfoServiceUuid and manufacturerNameUuid use the standard form.
     */
    public static final UUID manufactureDateUuid = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21f82");
    public static final UUID hardwareVersionUuid = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21f83");
    public static final UUID firmwareVersionUuid = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21f84");
    public static final UUID deviceTypeUuid = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21f85");
    public static final UUID loRaStatusUuid = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21f87");
    /**
     * The temperature limits end in a4 and a5, beside vendorUuid3 at a0.
     */
    public static final UUID maxTemperatureUuid = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21fa4");
    public static final UUID minTemperatureUuid = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21fa5");
    public static final UUID vendorUuid13 = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21f93");
    public static final UUID advertisingPeriodUuid = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21f91");
    public static final UUID vendorUuid15 = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21fb7");
    /**
     * These three are written in upper case; UUID.fromString parses hex digits in either case and
     * toString prints lower case, so they behave exactly like the lower-case entries and only the
     * source text differs.
     */
    public static final UUID eventsUuid = UUID.fromString("AA5B69DB-821F-448D-AA3E-7D9E53F21FB8");
    public static final UUID numOfEventsToTransferUuid = UUID.fromString("AA5B69DB-821F-448D-AA3E-7D9E53F21FB2");
    public static final UUID numOfDetectionsSinceResetUuid = UUID.fromString("AA5B69DB-821F-448D-AA3E-7D9E53F21FB1");
    public static final UUID authCommandUuid = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21fc1");
    public static final UUID deviceIdUuid = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21fc2");
    public static final UUID siteIdUuid = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21fc3");
    public static final UUID authStatusUuid = UUID.fromString("aa5b69db-821f-448d-aa3e-7d9e53f21fc4");

    /** The names the controller uses for the services and characteristics above. */
    public static final UUID VENDOR_UUID_1 = vendorUuid1;
    /**
     * Each alias holds the same object as the field it names. Static fields initialize in textual
     * order, so these lines must stay below their sources; naming a source declared later by its
     * simple name does not compile.
     */
    public static final UUID LORA_STATUS_UUID = loRaStatusUuid;
    public static final UUID AUTH_SERVICE_UUID = authServiceUuid;
    public static final UUID AUTH_COMMAND_UUID = authCommandUuid;
    public static final UUID AUTH_STATUS_UUID = authStatusUuid;
    public static final UUID TIME_SERVICE_UUID = timeServiceUuid;
    public static final UUID CURRENT_TIME_UUID = currentTimeUuid;

    /**
     * The getters return the stored constants without copying; UUID is immutable, so callers
     * cannot change a value through the returned reference.
     */
    public static final UUID getAdvertisingPeriodUuid() {
        return advertisingPeriodUuid;
    }

    public static final UUID getAuthStatusUuid() {
        return authStatusUuid;
    }

    public static final UUID getTimeServiceUuid() {
        return timeServiceUuid;
    }

    public static final UUID getCurrentTimeUuid() {
        return currentTimeUuid;
    }

    /**
     * Returns the same object as LORA_STATUS_UUID, so the getter and the alias are
     * interchangeable.
     */
    public static final UUID getLoRaStatusUuid() {
        return loRaStatusUuid;
    }

    public static final UUID getDeviceTypeUuid() {
        return deviceTypeUuid;
    }

    /**
     * Returns the constant parsed from the upper-case string; it equals any UUID with the same
     * 128-bit value.
     */
    public static final UUID getEventsUuid() {
        return eventsUuid;
    }

    public static final UUID getVendorUuid4() {
        return vendorUuid4;
    }

    public static final UUID getFirmwareVersionUuid() {
        return firmwareVersionUuid;
    }

    public static final UUID getDeviceInfoServiceUuid() {
        return deviceInfoServiceUuid;
    }

    public static final UUID getHardwareVersionUuid() {
        return hardwareVersionUuid;
    }

    public static final UUID getVendorUuid1() {
        return vendorUuid1;
    }

    public static final UUID getManufactureDateUuid() {
        return manufactureDateUuid;
    }

    public static final UUID getManufacturerNameUuid() {
        return manufacturerNameUuid;
    }

    public static final UUID getMaxTemperatureUuid() {
        return maxTemperatureUuid;
    }

    public static final UUID getMinTemperatureUuid() {
        return minTemperatureUuid;
    }

    public static final UUID getNumOfDetectionsSinceResetUuid() {
        return numOfDetectionsSinceResetUuid;
    }

    public static final UUID getNumOfEventsToTransferUuid() {
        return numOfEventsToTransferUuid;
    }

    public static final UUID getAuthServiceUuid() {
        return authServiceUuid;
    }

    public static final UUID getVendorUuid13() {
        return vendorUuid13;
    }

    public static final UUID getAuthCommandUuid() {
        return authCommandUuid;
    }

    public static final UUID getVendorUuid2() {
        return vendorUuid2;
    }

    public static final UUID getVendorUuid15() {
        return vendorUuid15;
    }

    public static final UUID getSiteIdUuid() {
        return siteIdUuid;
    }

    public static final UUID getVendorUuid3() {
        return vendorUuid3;
    }

    public static final UUID getDeviceIdUuid() {
        return deviceIdUuid;
    }

}
