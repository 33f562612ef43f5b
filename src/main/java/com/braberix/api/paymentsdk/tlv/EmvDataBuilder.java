package com.braberix.api.paymentsdk.tlv;

import com.braberix.api.paymentsdk.utils.TAGConstants;
import com.telpo.emv.EmvService;

public class EmvDataBuilder extends TAGConstants {

    // Coverage probes recorded by the JaCoCo instrumentation
    private static transient boolean[] $jacocoData;
    /**
     * Stays null until setEmvService is called, since the constructor never assigns it.
     */
    private EmvService emvService;
    
    public EmvDataBuilder() {
        super();
        boolean[] probes = $jacocoInit();
        probes[0] = true;
    }

    /**
     * Replaces any earlier service; null is accepted and stored as given.
     */
    public void setEmvService(EmvService emvService) {
        boolean[] probes = $jacocoInit();
        this.emvService = emvService;
        probes[1] = true;
    }
}
