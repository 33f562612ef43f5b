/*
 * Builds the JSON answer to a device-listening query: the device status map from AppInfoUtil plus
 * an "OperationTimeout" entry derived from the gateway configuration.
 */
package com.braberix.api.cloud;

import com.braberix.api.paymentsdk.store.Persistence;
import com.braberix.api.paymentsdk.utils.AppInfoUtil;
import com.braberix.api.shared.ConverterUtil;

import java.util.HashMap;
import java.util.Map;

public class CloudDeviceIsListeningResponse extends AppInfoUtil {

    private static final String OPERATION_TIMEOUT_KEY = "OperationTimeout";
    /**
     * Created eagerly and returned by getInstance.
     */
    private static CloudDeviceIsListeningResponse INSTANCE = new CloudDeviceIsListeningResponse();

    public CloudDeviceIsListeningResponse() {
    }

    @Override
    public String toString() {

        // Get device status info
        final Map<String, String> infoMap = new HashMap<>(AppInfoUtil.getDeviceStatus());

        // Add response timeout
        infoMap.put(OPERATION_TIMEOUT_KEY,
                Integer.toString(Integer.parseInt(
                        Persistence.getGatewayConfig().getResponseTimeout()) * 1000));

        return ConverterUtil.convertToJSON(infoMap);
    }

    public static CloudDeviceIsListeningResponse getInstance() {
        return INSTANCE;
    }
}
