/*
 * Holds a shared secret and an optional cloud API key. The key stays null when the one-argument
 * constructor is used, and both values stay as constructed because the class has no setters.
 */
package com.braberix.api;

/**
 * Holds the shared secret and the optional cloud API key.
 */
public class BraberixCredentials {
    private String sharedSecret;
    private String cloudApiKey;

    public BraberixCredentials(String sharedSecret) {
        this.sharedSecret = sharedSecret;
    }

    public BraberixCredentials(String sharedSecret, String cloudApiKey) {
        this.sharedSecret = sharedSecret;
        this.cloudApiKey = cloudApiKey;
    }

    public String getCloudApiKey() {
        return cloudApiKey;
    }

    public String getSharedSecret() {
        return sharedSecret;
    }

}
