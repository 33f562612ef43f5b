package com.braberix.api;

/**
 * Receives what EftProtocolProcessor reads off the link: an ACK, a NACK, the end of the session,
 * a whole frame, or a frame that failed its checks. The frame is null except for FrameReceived.
 */
interface EftEvent {

    enum Type {
        PositiveACKReceived,
        NegativeACKReceived,
        EndOfSessionReceived,
        FrameReceived,
        FaultyFrameReceived
    }

    void onEftEvent(Type type, Frame data);
}
