/*
 * Writes a bearer token into the Authorization header of outgoing request parameters; the scheme
 * is fixed at construction, while the token can be set or replaced later.
 */
package com.braberix.api.txnfeed.client.auth;

import com.braberix.api.txnfeed.client.Pair;

import java.util.List;
import java.util.Map;

public class HttpBearerAuth
implements Authentication {
    private final String scheme;
    private String bearerToken;

    public HttpBearerAuth(String scheme) {
        this.scheme = scheme;
    }

    public String getBearerToken() {
        return this.bearerToken;
    }

    public void setBearerToken(String bearerToken) {
        this.bearerToken = bearerToken;
    }

    @Override
    public void applyToParams(List<Pair> queryParams, Map<String, String> headerParams, Map<String, String> cookieParams) {
        // Without a token, no header is written or removed.
        if (this.bearerToken == null) {
            return;
        }
        // Scheme "BEARER" with token "abc" yields "Bearer abc"; a null scheme yields "abc" alone.
        headerParams.put("Authorization", new StringBuilder().append(this.scheme != null ? HttpBearerAuth.upperCaseBearer(this.scheme) + " " : "").append(this.bearerToken).toString());
    }

    private static String upperCaseBearer(String scheme) {
        return "bearer".equalsIgnoreCase(scheme) ? "Bearer" : scheme;
    }
}
