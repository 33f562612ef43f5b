package com.braberix.api.paymentsdk.dialogs;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The SDK's progress dialog (title, message, spinner), shared through Utils.showProgressDialog,
 * setProgressDialogMessage and dismissProgressDialog.
 */
@SuppressWarnings("deprecation")
public class CustomProgressDialog extends ProgressDialog {

    /**
     * Told when the wait shown by the dialog has timed out.
     */
    public interface OnTimeOutListener {
        void onTimeOut();
    }

    public CustomProgressDialog(Context context) {
        super(context);
        setProgressStyle(ProgressDialog.STYLE_SPINNER);
        setIndeterminate(true);
    }
}
