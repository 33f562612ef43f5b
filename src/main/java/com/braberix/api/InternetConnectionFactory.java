package com.braberix.api;

import com.braberix.api.shared.Device;

/**
 * Implementations choose which InternetConnection type suits the given Device.
 */
public interface InternetConnectionFactory {

    /**
     * Creates an InternetConnection based on the device that we want to communicate with.
     *
     * @param device the device that we want to interact with.
     * @return the proper instance of InternetConnection.
     */
    InternetConnection getInternetConnection(Device device);
}
