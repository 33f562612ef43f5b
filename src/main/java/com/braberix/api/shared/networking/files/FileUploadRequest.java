package com.braberix.api.shared.networking.files;

import com.braberix.api.shared.networking.images.ImageUploadRequest;

/**
 * A file (receipt HTML, signature JPEG) for the reader's file store: the same JSON body
 * (content_type, content, name) as an image upload.
 */
public class FileUploadRequest extends ImageUploadRequest {

    public FileUploadRequest() {
    }

    public FileUploadRequest(String contentType, String content, String name) {
        super(contentType, content, name);
    }
}
