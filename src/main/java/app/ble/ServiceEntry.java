/*
 * Immutable triple of a service UUID, a text label and an optional numeric code.
 */
package app.ble;

import java.util.UUID;

public final class ServiceEntry {
    public final UUID serviceUuid;
    public final String label;
    /**
     * Boxed so an entry can carry no code; callers unboxing it must check for null.
     */
    public final Integer code;

    public ServiceEntry(UUID serviceUuid, String label, Integer code) {
        super();
        this.serviceUuid = serviceUuid;
        this.label = label;
        this.code = code;
    }

    public final Integer getCode() {
        return code;
    }

    public final String getLabel() {
        return label;
    }

    public final UUID getServiceUuid() {
        return serviceUuid;
    }

}
