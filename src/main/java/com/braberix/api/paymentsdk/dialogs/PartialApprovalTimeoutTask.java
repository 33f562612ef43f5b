/*
 * Runs when the user-input timeout expires: if the dialog is still showing, it dismisses it and
 * reports onTimeOut with the stored response map.
 */
package com.braberix.api.paymentsdk.dialogs;

import java.util.TimerTask;

class PartialApprovalTimeoutTask extends TimerTask {

    final PartialApprovalDialog dialog;

    PartialApprovalTimeoutTask(PartialApprovalDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (!dialog.isShowing()) {
            return;
        }

        dialog.dismiss();
        dialog.approvalListener.onTimeOut(dialog.responseMap);
    }
}
