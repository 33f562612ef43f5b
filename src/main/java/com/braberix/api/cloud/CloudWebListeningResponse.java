package com.braberix.api.cloud;

/**
 * Model class for onWebListeningResponse action.
 */
class CloudWebListeningResponse {

    private String webUuid;

    public CloudWebListeningResponse() {
    }

    /**
     * Gets the id of the web device
     * @return An nonce-number (6 digits) of the corresponding web listening request.
     */
    public String getWebUuid() {
        if(webUuid == null){
            webUuid = "";
            return webUuid;
        }
        // Zero-pads to six digits, e.g. "42" becomes "000042". A null value gives ""; a
        // non-numeric one throws NumberFormatException.
        return String.format("%06d", Integer.parseInt(webUuid));
    }

    public void setWebUuid(final String webUuid) {
        this.webUuid = webUuid;
    }
}
