/*
 * Reports a fixed platform name, Android, and the SDK version read from Config.
 */
package com.braberix.api.shared;

public class SdkVersion {

    public static final String PLATFORM_ANDROID = "Android";

    public String getPlatform() {
        return PLATFORM_ANDROID;
    }

    public String getVersion() {
        return Config.SDK_VERSION;
    };

}
