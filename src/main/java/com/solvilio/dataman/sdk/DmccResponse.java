package com.solvilio.dataman.sdk;

/**
 * Class describing a DMCC response.
 */
public class DmccResponse {

    private String mPayLoad;
    private byte[] mBinaryData;
    /**
     * Stays null when the response only carries an error.
     */
    private DmccResponseStatusCode mStatus;
    private int mCommandId;
    private int mResponseId;
    private long mCommandRoundtripTime;
    private Exception mError;

    DmccResponse() {
    }

    /**
     * Creates a response that only carries an error. The payload and binary data stay null and the
     * IDs stay 0.
     */
    DmccResponse(Exception error) {
        mError = error;
    }

    /**
     * Get the binary data of the response.
     *
     * @return Byte array
     */
    public byte[] getBinaryData() {
        // Returns the array that was stored, not a copy, so changes to it are seen by every holder
        // of this response.
        return mBinaryData;
    }

    /**
     * Get the command ID.
     *
     * @return Command ID
     */
    int getCommandId() {
        return mCommandId;
    }

    /**
     * Get the Exception object that describes the error, if any.
     *
     * @return Exception object or null
     */
    public Exception getError() {
        return mError;
    }

    /**
     * Get the payload of the response.
     *
     * @return String containing payload
     */
    public String getPayLoad() {
        return mPayLoad;
    }

    /**
     * Get the response ID.
     *
     * @return Response ID
     */
    public int getResponseId() {
        return mResponseId;
    }

    /**
     * Get the status code.
     *
     * @return DmccResponseStatusCode status code
     */
    DmccResponseStatusCode getStatus() {
        return mStatus;
    }

    void setBinaryData(byte[] mBinaryData) {
        this.mBinaryData = mBinaryData;
    }

    void setCommandId(int mCommandId) {
        this.mCommandId = mCommandId;
    }

    void setCommandRoundtripTime(long mCommandRoundTime) {
        this.mCommandRoundtripTime = mCommandRoundTime;
    }

    void setPayLoad(String mPayLoad) {
        this.mPayLoad = mPayLoad;
    }

    void setResponseId(int mResponseId) {
        this.mResponseId = mResponseId;
    }

    void setStatus(DmccResponseStatusCode mStatus) {
        this.mStatus = mStatus;
    }
}
