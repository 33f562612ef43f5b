package com.braberix.api.shared.networking.files;

import com.braberix.api.shared.networking.images.ImageUploadResponse;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The file store's answer to an upload: the URL (and hash) of the stored file, as for an image.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FileUploadResponse extends ImageUploadResponse {
}
