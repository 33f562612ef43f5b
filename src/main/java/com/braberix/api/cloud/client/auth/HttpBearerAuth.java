package com.braberix.api.cloud.client.auth;

import com.braberix.api.cloud.client.Pair;

import java.util.List;
import java.util.Map;

public class HttpBearerAuth implements Authentication {
    private final String scheme;
    private String bearerToken;

    public HttpBearerAuth(String scheme) {
        this.scheme = scheme;
    }

    /**
     * Gets the token, which together with the scheme, will be sent as the value of the Authorization header.
     *
     * @return The bearer token
     */
    public String getBearerToken() {
        return bearerToken;
    }

    /**
     * Sets the token, which together with the scheme, will be sent as the value of the Authorization header.
     *
     * @param bearerToken The bearer token to send in the Authorization header
     */
    public void setBearerToken(String bearerToken) {
        this.bearerToken = bearerToken;
    }

    @Override
    public void applyToParams(List<Pair> queryParams, Map<String, String> headerParams, Map<String, String> cookieParams) {
        if (bearerToken == null) {
            return;
        }

        // With scheme "bearer" and token "abc" the header is "Bearer abc"; with a null scheme it
        // is just "abc".
        headerParams.put("Authorization", (scheme != null ? upperCaseBearer(scheme) + " " : "") + bearerToken);
    }

    private static String upperCaseBearer(String scheme) {
        // Only "bearer" is matched, in any letter case, and becomes "Bearer"; any other scheme is
        // sent unchanged.
        return ("bearer".equalsIgnoreCase(scheme)) ? "Bearer" : scheme;
    }
}
