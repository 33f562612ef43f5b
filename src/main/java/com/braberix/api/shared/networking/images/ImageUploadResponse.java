package com.braberix.api.shared.networking.images;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.braberix.api.shared.ConverterUtil;

/**
 * A simple POJO used to represent the JSON response to an {@link ImageUploadRequest}.
 * It contains an image hash and a URL to the uploaded image.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImageUploadResponse {

    /**
     * These are filled from the JSON keys url and hash. Unknown keys are ignored, so extra
     * response fields do not break parsing.
     */
    private String url;
    private String hash;

    /**
     * Gets URL.
     * <p>
     * URL to the uploaded image.
     * </p>
     *
     * @return the URL to uploaded image
     */
    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Gets hash.
     * <p>
     * Hash of the uploaded image.
     * </p>
     *
     * @return the image hash
     */
    public String getHash() {
        return this.hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    @Override
    public String toString() {
        // This returns the object as JSON, not a field listing.
        return ConverterUtil.convertToJSON(this);
    }
}
