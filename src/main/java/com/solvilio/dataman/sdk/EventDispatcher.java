/*
 * Delivers DataMan connection, data and status notifications to application listeners on the
 * thread of a given Android Handler. A caller on any thread invokes a raise method, and each raise
 * method that finds its listener set posts a Runnable. That Runnable reads the listener field
 * again when it runs on the handler's thread. There is one listener slot per event kind, filled or
 * cleared through the matching setter, and setting a slot replaces any earlier listener. Every
 * delivery goes through the one Handler given to the constructor, so callbacks run one at a time
 * in that handler's queue order.
 */
package com.solvilio.dataman.sdk;

import android.graphics.Bitmap;
import android.os.Handler;

/** \cond HIDDEN_F8CFF4E7_D10C_4830_B3F0_ABCEAB6F23CA */

/**
 * Event dispatcher for the DataMan system.
 */
class EventDispatcher {
    /**
     * Keeps the Handler whose thread receives every callback. It is assigned only here, so every
     * raise method posts to the same queue for the life of this object; a null handler would fail
     * only when a raise method finds a listener and calls post.
     */
    EventDispatcher(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * Checks the listener on the calling thread first, so no Runnable is queued when nothing
     * listens. The caller does not wait for delivery, because post only queues the work and
     * returns.
     */
    void raiseConnectedEvent(final DataManSystem sender) {
        if (this.mOnConnectedListener != null) {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Reads the field again at run time instead of using the one seen at post
                    // time. If the listener was replaced after the post, the new one gets the
                    // event; if it was cleared to null, the event is dropped.
                    DataManSystem.OnConnectedListener listener = mOnConnectedListener;
                    if (listener != null) {
                        listener.onConnected(sender);
                    }
                }
            });
        }
    }

    /**
     * Passes the Exception object itself to the listener. Sender and error are final locals so the
     * Runnable can still use them after this method has returned.
     */
    void raiseConnectionErrorEvent(final DataManSystem sender, final Exception error) {
        if (this.mOnConnectionErrorListener != null) {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    DataManSystem.OnConnectionErrorListener listener = mOnConnectionErrorListener;
                    if (listener != null) {
                        listener.onConnectionError(sender, error);
                    }
                }
            });
        }

    }

    /**
     * Same check-then-post pattern as the connected event, with only the sender delivered.
     */
    void raiseDisconnectedEvent(final DataManSystem sender) {
        if (this.mOnDisconnectedListener != null) {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    DataManSystem.OnDisconnectedListener listener = mOnDisconnectedListener;
                    if (listener != null) {
                        listener.onDisconnected(sender);
                    }
                }
            });
        }
    }

    /**
     * Posts one Runnable per call, so each progress report becomes its own queued callback with
     * the values captured at call time. For example, a call with totalDataSize 4096 and
     * bytesTransferred 1024 delivers exactly 4096 and 1024, even when later reports are already
     * queued behind it.
     */
    void raiseBinaryDataTransferProgressEvent(final DataManSystem sender, final TransferDirection direction, final int totalDataSize, final int bytesTransferred) {
        if (this.mOnBinaryDataTransferProgressListener != null) {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {                    
                    DataManSystem.OnBinaryDataTransferProgressListener listener = mOnBinaryDataTransferProgressListener;
                    if (listener != null) {
                        listener.onBinaryDataTransferProgress(sender, direction, totalDataSize, bytesTransferred);
                    }
                }
            });
        }
    }

    /**
     * Delivers one byte per posted Runnable, so a run of such bytes turns into that many separate
     * callbacks, in the order they were raised.
     */
    void raiseOffProtocolByteReceivedEvent(final DataManSystem sender, final byte receivedByte) {
        if (this.mOnOffProtocolByteReceivedListener != null) {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {                    
                    DataManSystem.OnOffProtocolByteReceivedListener listener = mOnOffProtocolByteReceivedListener;
                    if (listener != null) {
                        listener.onOffProtocolByteReceived(sender, receivedByte);
                    }
                }
            });
        }
    }

    /**
     * The resultId is forwarded unchanged, so the listener can match this string with other data
     * raised under the same id.
     */
    void raiseReadStringArrivedEvent(final DataManSystem sender, final int resultId, final String readString) {
        if (this.mOnReadStringArrivedListener != null) {
            this.mHandler.post(new Runnable() {
               @Override
 			   public void run() {
                    DataManSystem.OnReadStringArrivedListener listener = mOnReadStringArrivedListener;
                    if (listener != null) {
                        listener.onReadStringArrived(sender, resultId, readString);
                    }
               }
            });
        }
    }

    /**
     * Like the read string event, the XML text and its resultId are handed over without any
     * parsing here.
     */
    void raiseXmlResultArrivedEvent(final DataManSystem sender, final int resultId, final String xmlResult) {
        if (this.mOnXmlResultArrivedListener != null) {
            this.mHandler.post(new Runnable() {
                @Override
 			   public void run() {
                    DataManSystem.OnXmlResultArrivedListener listener = mOnXmlResultArrivedListener;
                    if (listener != null) {
                        listener.onXmlResultArrived(sender, resultId, xmlResult);
                    }
               }
            });
        }
    }

    /**
     * Statistics carry no resultId; only the sender and the text reach the listener.
     */
    void raiseXmlStatisticsArrivedEvent(final DataManSystem sender, final String xmlStatistics) {
        if (this.mOnXmlStatisticsArrivedListener != null) {
            this.mHandler.post(new Runnable() {
                @Override
 			   public void run() {
                    DataManSystem.OnXmlStatisticsArrivedListener listener = mOnXmlStatisticsArrivedListener;
                    if (listener != null) {
                        listener.onXmlStatisticsArrived(sender, xmlStatistics);
                    }
                }
            });
        }
    }

    /**
     * The Bitmap reference is handed over as is, so the listener receives the same object the
     * caller passed in, not a copy.
     */
    void raiseImageArrivedEvent(final DataManSystem sender, final int resultId, final Bitmap image) {
        if (this.mOnImageArrivedListener != null) {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    DataManSystem.OnImageArrivedListener listener = mOnImageArrivedListener;
                    if (listener != null) {
                        listener.onImageArrived(sender, resultId, image);
                    }
                }
            });
        }
    }

    /**
     * The graphics string travels with the resultId of the image it belongs to, forwarded
     * unchanged.
     */
    void raiseImageGraphicsArrivedEvent(final DataManSystem sender, final int resultId, final String imageGraphics) {
        if (this.mOnImageGraphicsArrivedListener != null) {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    DataManSystem.OnImageGraphicsArrivedListener listener = mOnImageGraphicsArrivedListener;
                    if (listener != null) {
                        listener.onImageGraphicsArrived(sender, resultId, imageGraphics);
                    }
                }
            });
        }
    }

    /**
     * Delivers the training data string as received, without a resultId.
     */
    void raiseTrainingResultArrivedEvent(final DataManSystem sender, final String trainingData) {
        if (this.mOnTrainingResultArrivedListener != null) {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    DataManSystem.OnTrainingResultArrivedListener listener = mOnTrainingResultArrivedListener;
                    if (listener != null) {
                        listener.onTrainingResultArrived(sender, trainingData);
                    }
                }
            });
        }
    }

    /**
     * Forwards the quality data string untouched to the listener on the handler thread.
     */
    void raiseCodeQualityDataArrivedEvent(final DataManSystem sender, final String qualityData) {
        if (this.mOnCodeQualityDataArrivedListener != null) {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    DataManSystem.OnCodeQualityDataArrivedListener listener = mOnCodeQualityDataArrivedListener;
                    if (listener != null) {
                        listener.onCodeQualityDataArrived(sender, qualityData);
                    }
                }
            });
        }
    }

    /**
     * Status event text is passed through as is; no filtering happens here.
     */
    void raiseStatusEventArrivedEvent(final DataManSystem sender, final String eventData) {
        if (this.mOnStatusEventArrivedListener != null) {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    DataManSystem.OnStatusEventArrivedListener listener = mOnStatusEventArrivedListener;
                    if (listener != null) {
                        listener.onStatusEventArrived(sender, eventData);
                    }
                }
            });
        }
    }

    /**
     * Carries only the sender; the listener learns of the state change when the handler thread
     * runs the posted Runnable, not when this is called.
     */
    void raiseSystemWentOnlineEvent(final DataManSystem sender) {
        if (this.mOnSystemWentOnlineListener != null) {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    DataManSystem.OnSystemWentOnlineListener listener = mOnSystemWentOnlineListener;
                    if (listener != null) {
                        listener.onSystemWentOnline(sender);
                    }
                }
            });
        }
    }

    /**
     * Mirror of the online event, with the same deferred delivery through the handler.
     */
    void raiseSystemWentOfflineEvent(final DataManSystem sender) {
        if (this.mOnSystemWentOfflineListener != null) {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    DataManSystem.OnSystemWentOfflineListener listener = mOnSystemWentOfflineListener;
                    if (listener != null) {
                        listener.onSystemWentOffline(sender);
                    }
                }
            });
        }
    }

    /**
     * Carries only the sender, and is posted like every other event.
     */
    void raiseHeartbeatResponseMissedEvent(final DataManSystem sender) {
        if (this.mOnHeartbeatResponseMissedListener != null) {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    DataManSystem.OnHeartbeatResponseMissedListener listener = mOnHeartbeatResponseMissedListener;
                    if (listener != null) {
                        listener.onHeartbeatResponseMissed(sender);
                    }
                }
            });
        }
    }

    /**
     * Every setter takes effect for Runnables already queued as well, because each one reads its
     * field when it runs. Passing null stops later posts and also silences any event of that kind
     * still waiting in the queue.
     */
    void setOnBinaryDataTransferProgressListener(DataManSystem.OnBinaryDataTransferProgressListener listener) {
        this.mOnBinaryDataTransferProgressListener = listener;
    }

    void setOnCodeQualityDataArrivedListener(DataManSystem.OnCodeQualityDataArrivedListener listener) {
        this.mOnCodeQualityDataArrivedListener = listener;
    }

    /**
     * Replaces any earlier connected listener; only one listener per event kind is kept.
     */
    void setOnConnectedListener(DataManSystem.OnConnectedListener listener) {
        this.mOnConnectedListener = listener;
    }

    /**
     * Setting null here means connection errors are neither posted nor delivered.
     */
    void setOnConnectionErrorListener(DataManSystem.OnConnectionErrorListener listener) {
        this.mOnConnectionErrorListener = listener;
    }

    void setOnDisconnectedListener(DataManSystem.OnDisconnectedListener listener) {
        this.mOnDisconnectedListener = listener;
    }

    void setOnHeartbeatResponseMissedListener(DataManSystem.OnHeartbeatResponseMissedListener listener) {
        this.mOnHeartbeatResponseMissedListener = listener;
    }

    void setOnImageArrivedListener(DataManSystem.OnImageArrivedListener listener) {
        this.mOnImageArrivedListener = listener;
    }
  
    void setOnImageGraphicsArrivedListener(DataManSystem.OnImageGraphicsArrivedListener listener) {
        this.mOnImageGraphicsArrivedListener = listener;
    }

    void setOnOffProtocolByteReceivedListener(DataManSystem.OnOffProtocolByteReceivedListener listener) {
        this.mOnOffProtocolByteReceivedListener = listener;
    }

    void setOnReadStringArrivedListener(DataManSystem.OnReadStringArrivedListener listener) {
        this.mOnReadStringArrivedListener = listener;
    }

    void setOnStatusEventArrivedListener(DataManSystem.OnStatusEventArrivedListener listener) {
        this.mOnStatusEventArrivedListener = listener;
    }

    void setOnSystemWentOfflineListener(DataManSystem.OnSystemWentOfflineListener listener) {
        this.mOnSystemWentOfflineListener = listener;
    }

    void setOnSystemWentOnlineListener(DataManSystem.OnSystemWentOnlineListener listener) {
        this.mOnSystemWentOnlineListener = listener;
    }

    void setOnTrainingResultArrivedListener(DataManSystem.OnTrainingResultArrivedListener listener) {
        this.mOnTrainingResultArrivedListener = listener;
    }

    void setOnXmlResultArrivedListener(DataManSystem.OnXmlResultArrivedListener listener) {
        this.mOnXmlResultArrivedListener = listener;
    }

    void setOnXmlStatisticsArrivedListener(DataManSystem.OnXmlStatisticsArrivedListener listener) {
        this.mOnXmlStatisticsArrivedListener = listener;
    }
    
    /**
     * Set only in the constructor, and used by every raise method to post its Runnable.
     */
    private Handler mHandler;
    /**
     * Every listener slot starts as null, so no event of its kind is posted until the matching
     * setter stores a listener.
     */
    private DataManSystem.OnBinaryDataTransferProgressListener mOnBinaryDataTransferProgressListener;
    private DataManSystem.OnCodeQualityDataArrivedListener mOnCodeQualityDataArrivedListener;
    private DataManSystem.OnConnectedListener mOnConnectedListener;
    private DataManSystem.OnConnectionErrorListener mOnConnectionErrorListener;
    private DataManSystem.OnDisconnectedListener mOnDisconnectedListener;
    private DataManSystem.OnHeartbeatResponseMissedListener mOnHeartbeatResponseMissedListener;

    private DataManSystem.OnImageArrivedListener mOnImageArrivedListener;
    private DataManSystem.OnImageGraphicsArrivedListener mOnImageGraphicsArrivedListener;

    private DataManSystem.OnOffProtocolByteReceivedListener mOnOffProtocolByteReceivedListener;
    private DataManSystem.OnReadStringArrivedListener mOnReadStringArrivedListener;
    private DataManSystem.OnStatusEventArrivedListener mOnStatusEventArrivedListener;
    private DataManSystem.OnSystemWentOfflineListener mOnSystemWentOfflineListener;
    private DataManSystem.OnSystemWentOnlineListener mOnSystemWentOnlineListener;
    private DataManSystem.OnTrainingResultArrivedListener mOnTrainingResultArrivedListener;
    private DataManSystem.OnXmlResultArrivedListener mOnXmlResultArrivedListener;

    private DataManSystem.OnXmlStatisticsArrivedListener mOnXmlStatisticsArrivedListener;
}
/** \endcond */
