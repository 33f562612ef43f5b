package com.braberix.api.paymentsdk.emv.pax.pinprompt;

/**
 * Outcome of an AAction: a return code (0 = success) and the data the step produced.
 */
public class ActionResult {
    private final int ret;
    private final Object data;

    public ActionResult(int ret, Object data) {
        this.ret = ret;
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public Object getData() {
        return data;
    }
}
