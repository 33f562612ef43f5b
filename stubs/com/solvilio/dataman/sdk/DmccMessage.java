/*
 * Stand-in for the barcode-reader SDK's DmccMessage (outside code that no registry serves): what
 * DmccParser fills in from one message, read by DataManSystem. An ID that the header leaves out
 * stays -1.
 */
package com.solvilio.dataman.sdk;

import java.io.ByteArrayOutputStream;

class DmccMessage {
    private DmccMessageType mType;
    private DmccMessageStatusCodeRequestType mStatusCodeRequestType;
    private int mCommandId = -1;
    private int mResponseId = -1;
    private int mResponseStatusCode = -1;
    private String mPayLoad;
    private ByteArrayOutputStream mBinaryData = new ByteArrayOutputStream();

    DmccMessageType getType() {
        return mType;
    }

    void setType(DmccMessageType type) {
        mType = type;
    }

    void setStatusCodeRequestType(DmccMessageStatusCodeRequestType type) {
        mStatusCodeRequestType = type;
    }

    int getCommandId() {
        return mCommandId;
    }

    void setCommandId(int id) {
        mCommandId = id;
    }

    int getResponseId() {
        return mResponseId;
    }

    void setResponseId(int id) {
        mResponseId = id;
    }

    int getResponseStatusCode() {
        return mResponseStatusCode;
    }

    void setResponseStatusCode(int code) {
        mResponseStatusCode = code;
    }

    String getPayLoad() {
        return mPayLoad;
    }

    void setPayLoad(String payLoad) {
        mPayLoad = payLoad;
    }

    ByteArrayOutputStream getBinaryData() {
        return mBinaryData;
    }

    void setBinaryData(ByteArrayOutputStream binaryData) {
        mBinaryData = binaryData;
    }
}
