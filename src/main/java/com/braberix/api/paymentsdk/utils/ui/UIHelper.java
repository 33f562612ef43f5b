/*
 * Turns device-configuration update statuses into a progress dialog and toast messages. The
 * constructor registers with the shared EventHandler, and each status event then reaches
 * currentTransactionStatus on one of that handler's pool threads.
 */
package com.braberix.api.paymentsdk.utils.ui;

import com.braberix.api.paymentsdk.utils.Utils;
import com.braberix.api.shared.Device;
import com.braberix.api.shared.EventHandler;
import com.braberix.api.shared.Events;
import com.braberix.api.shared.StatusInfo;
import com.braberix.api.shared.i18n.I18n;
import com.braberix.api.shared.i18n.I18nStrings;

public class UIHelper implements Events.CurrentTransactionStatus {

    private EventHandler delegate;

    /**
     * UIHelper keeps Object's identity equals, so each new instance is a separate listener and
     * each one reacts to every event.
     */
    public UIHelper() {
        delegate = EventHandler.getInstance();
        delegate.registerEventsDelegate(this);
    }

    @Override
    public void currentTransactionStatus(StatusInfo statusInfo, Device device) {
        // Only the three update statuses do anything; any other status falls through with no
        // effect. Failed and Finished close the dialog before showing the toast.
        switch (statusInfo.getStatus()) {
            case UpdateFailed:
                Utils.dismissProgressDialog();
                Utils.showToastMessage(I18n.translate(I18nStrings.TEXT_DEVICE_CONFIG_UPDATE_FAILED));
                break;
            case UpdateFinished:
                Utils.dismissProgressDialog();
                Utils.showToastMessage(I18n.translate(I18nStrings.TEXT_DEVICE_CONFIG_UPDATE));
                break;
            case UpdateStarted:
                Utils.showProgressDialog();
                Utils.setProgressDialogMessage(I18n.translate(I18nStrings.SERVER_CONNECTING));
                break;
        }
    }
}
