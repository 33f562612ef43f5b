package com.braberix.api.shared.networking.images;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.braberix.api.shared.ConverterUtil;

/**
 * <p>
 * Object used to represent image upload request.
 * Converted to JSON by {@link #toString()}.
 * </p>
 */
public class ImageUploadRequest {

    private String contentType;
    private String content;
    private String name;

    /**
     * JSON mapping needs this no-argument constructor. All fields start as null.
     */
    public ImageUploadRequest() {
    }

    /**
     * Instantiates a new Image upload request.
     *
     * @param contentType the content type
     * @param content     the content
     * @param name        the name
     */
    public ImageUploadRequest(String contentType, String content, String name) {
        this.contentType = contentType;
        this.content = content;
        this.name = name;
    }

    /**
     * The content type is serialised under the JSON key content_type, while content and name keep
     * their bean names.
     */
    @JsonGetter("content_type")
    public String getContentType() {
        return contentType;
    }

    /**
     * Sets content type.
     *
     * @param contentType the content type
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Get content.
     *
     * @return the content
     */
    public String getContent() {
        return content;
    }

    /**
     * Sets content.
     *
     * @param content the content
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Get Name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets name.
     *
     * @param name the image name
     */
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // The JSON includes the full content field, so printing or logging the request writes the
        // whole content out.
        return ConverterUtil.convertToJSON(this);
    }
}
