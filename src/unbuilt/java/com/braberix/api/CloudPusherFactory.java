/*
 * Returns a fresh Pusher client for the given key and options each call.
 */
package com.braberix.api;

import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;

public class CloudPusherFactory {
    public static Pusher getPusher(final String apiKey, final PusherOptions options) {
        return new Pusher(apiKey, options);
    }
}
