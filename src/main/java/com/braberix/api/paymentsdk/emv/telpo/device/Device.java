/*
 * Asks the Telpo EMV service which contactless card kernel it detects, and logs the code before
 * returning it.
 */
package com.braberix.api.paymentsdk.emv.telpo.device;

import com.braberix.api.shared.Logger;
import com.telpo.emv.EmvService;

public class Device {
    @SuppressWarnings("RCN_REDUNDANT_NULLCHECK_OF_NONNULL_VALUE")
    public static int detectCardKernel(EmvService emvService) {
        int cardKernel;
        if (emvService == null) {
            // A missing service yields -1 instead of calling the kernel check.
            cardKernel = -1;
        } else {
            cardKernel = emvService.NFC_CheckKernelID();
        }
        Logger.INSTANCE.info("detect card kernel code : " + cardKernel);
        return cardKernel;
    }
}
