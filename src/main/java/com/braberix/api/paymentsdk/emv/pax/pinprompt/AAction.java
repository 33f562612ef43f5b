package com.braberix.api.paymentsdk.emv.pax.pinprompt;

/**
 * One step of a prompt flow (TransContext.currentAction holds the running one). execute() tells
 * the start listener and runs the step; the step hands its outcome to setResult(), which tells
 * the end listener.
 */
public abstract class AAction {

    public interface ActionStartListener {
        void onStart(AAction action);
    }

    public interface ActionEndListener {
        void onEnd(AAction action, ActionResult result);
    }

    private ActionStartListener startListener;
    private ActionEndListener endListener;

    public void setStartListener(ActionStartListener listener) {
        this.startListener = listener;
    }

    public void setEndListener(ActionEndListener listener) {
        this.endListener = listener;
    }

    public void execute() {
        if (startListener != null) {
            startListener.onStart(this);
        }
        process();
    }

    protected abstract void process();

    public void setResult(ActionResult result) {
        if (endListener != null) {
            endListener.onEnd(this, result);
        }
    }
}
