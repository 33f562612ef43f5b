/*
 * Holds a web uuid as a raw string and hands it back zero-padded to six digits when read.
 */
package com.braberix.api;

public class CloudWebListeningResponse {

    /**
     * A non-numeric stored value makes Integer.parseInt throw NumberFormatException.
     */
    public String getWebUuid() {
        if (webUuid == null) {
            webUuid = "";
            return webUuid;
        }
        // Zero-pads to six digits: "7" becomes "000007".
        return String.format("%06d", Integer.parseInt(webUuid));
    }

    /**
     * The value is stored as given; parsing and padding happen on each getWebUuid call.
     */
    public void setWebUuid(String webUuid) {
        this.webUuid = webUuid;
    }

    private String webUuid;

}
