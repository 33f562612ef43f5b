/*
 * Builds the two auth headers for the cloud API: getHeadersForCloudApiAuth calls
 * generateCRKeyCloud, which signs token_channel_timestamp with HMAC-SHA256 through hash, keyed by
 * the api key, and returns token_channel_digest. The timestamp is signed but left out of the key
 * string, so it travels in its own header.
 */
package com.braberix.api;

import com.braberix.api.shared.Logger;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

public class CloudApiUtils {

    static String generateCRKeyCloud(final String apiToken, final String timeStamp, final String channelSelected,
                                     final String apiKeyCloud) {
        // Signed text is token, channel and timestamp joined by '_' in that order, e.g. t, c and 1
        // give t_c_1; any change of order or separator changes the digest.
        final String keyData = apiToken
                + '_'
                + channelSelected
                + '_'
                + timeStamp;

        final String hash = hash(apiKeyCloud, keyData);

        // The timestamp is left out here and only enters through the digest.
        return apiToken + '_' + channelSelected + '_' + hash;
    }

    /**
     * Currently using only HMAC_SHA_256
     */
    static String hash(final String key, final String data) {
        String sha256hmac = null;

        try {
            Mac sha256Hmac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256");

            sha256Hmac.init(secretKey);

            byte[] hash = sha256Hmac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // Lowercase hex of the 32-byte digest, so always a 64-character string.
            sha256hmac = new String( Hex.encodeHex(hash) );

        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            // Errors are only logged, and the method then returns null.
            Logger.INSTANCE.error(e);
        }
        return sha256hmac;
    }

    /** crkeyCloud is formed by the cloud api token, the channel name and an HMAC keyed by the api key, separated by '_' */
    static Map<String, String> getHeadersForCloudApiAuth(final String apiToken, final String timeStamp,
                                                         final String channelToListen,
                                                         final String apiKeyCloud) {

        final String crkeyCloud = generateCRKeyCloud(apiToken, timeStamp, channelToListen, apiKeyCloud);

        final Map<String, String> authReqHeadersMap = new HashMap<>();
        authReqHeadersMap.put(CloudConstants.HEADER_KEY_TIMESTAMP, timeStamp);
        authReqHeadersMap.put(CloudConstants.HEADER_KEY_CRKEYCLOUD, crkeyCloud);

        return authReqHeadersMap;
    }
}
