/*
 * Card-reader callbacks for the Telpo EMV service that poll the contact and contactless readers to
 * wait for a card to be removed or presented again, and show translated toasts. displaySeePhone
 * coordinates three threads through the volatile fields promptDialog, returnCode and isRunning:
 * the calling poll loop, a one-shot timer and the UI thread. It resets those fields at its start
 * so each call begins fresh.
 */
package com.braberix.api.paymentsdk.callback;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.SystemClock;

import com.braberix.api.applicationprovider.ActivityProvider;
import com.braberix.api.applicationprovider.ApplicationProvider;
import com.braberix.api.shared.Constants;
import com.braberix.api.paymentsdk.R;
import com.braberix.api.paymentsdk.emv.pax.pinprompt.dialogs.CustomAlertDialog;
import com.braberix.api.paymentsdk.InstancesManager;
import com.braberix.api.paymentsdk.multimedia.CardReaderSounds;
import com.braberix.api.paymentsdk.service.ThreadPoolExecutorService;
import com.braberix.api.paymentsdk.utils.AppInfoUtil;
import com.braberix.api.paymentsdk.utils.Utils;
import com.braberix.api.shared.Logger;
import com.braberix.api.shared.i18n.I18n;
import com.braberix.api.shared.i18n.I18nStrings;
import com.telpo.emv.EmvService;

public class TelpoTradeCallback  extends Constants {
    /**
     * Cleared by the timer task to end the loop in displaySeePhone; volatile because it is written
     * on the UI thread and read on the polling thread.
     */
    volatile boolean isRunning;

    public TelpoTradeCallback(){
        super();
    }

    private static final int CALLBACK_SUCCESS = 0;
    private static final int READ_CARD_OK = 0;
    /**
     * Passed as the timeout argument to each IccCheckCard and NfcCheckCard call in this class.
     */
    private static final int WAIT_CARD_TIMEOUT = 300;
    /**
     * Blocks until neither reader reports a card, a check result of 0 being treated as card
     * present; with isContactlessReadError set, each pass while a card remains plays an error beep
     * and sleeps 2000 ms before polling again.
     */
    public void removeCardPrompt(boolean isContactlessReadError) {
        while (true) {
            if (EmvService.IccCheckCard(WAIT_CARD_TIMEOUT) != 0 && EmvService.NfcCheckCard(WAIT_CARD_TIMEOUT) != 0) {
                return;
            }
            if(isContactlessReadError) {
                AppInfoUtil.playContactlessBeepError(ApplicationProvider.getApplicationContext());
                SystemClock.sleep(2000);
            }
        }
    }
    /**
     * Created lazily on the UI thread and read by the timer and polling threads, so both fields
     * are volatile.
     */
    volatile CustomAlertDialog promptDialog = null;
    volatile int returnCode=0;
    public int displaySeePhone() {
        promptDialog = null;
        returnCode = 0;
        isRunning = true;
        Logger.INSTANCE.info("displaySeePhone start");
        java.util.Timer timer = new java.util.Timer();
        // One-shot timer: after 10000 ms it dismisses the prompt and reports -2, but only if the
        // dialog exists and is showing at that moment.
        timer.schedule(
                new java.util.TimerTask() {
                    @Override
                    public void run() {
                        if(promptDialog != null){
                            if(promptDialog.isShowing()){
                                ThreadPoolExecutorService.getInstance().runOnUiThread(() -> {
                                    promptDialog.dismiss();
                                    // timed out waiting for the card to be removed
                                    returnCode = -2;
                                    if(isRunning) {
                                        isRunning = false;
                                    }
                                });
                            }
                        }
                    }
                },
                10000
        );

        while(isRunning){
            // A card is present: once the prompt has been shown this ends the wait with returnCode
            // 0; before that it beeps and waits 1000 ms per pass.
            if((EmvService.IccCheckCard(WAIT_CARD_TIMEOUT) == 0) || (EmvService.NfcCheckCard(WAIT_CARD_TIMEOUT) == 0)){
                if(promptDialog != null && promptDialog.isShowing()) {
                    promptDialog.dismiss();
                    break;
                }
                else{
                    InstancesManager.soundPlayer().playSound(ApplicationProvider.getApplicationContext(), CardReaderSounds.GENERIC_BEEP);
                    SystemClock.sleep(1000);
                }
            }
            else{
                // No card: post to the UI thread to build the dialog on first use and refresh its
                // text; this runs on every pass, so posts repeat for as long as no card is seen.
                Activity activity = ActivityProvider.getCurrentActivity();
                activity.runOnUiThread(() -> {
                    if(promptDialog == null){
                        promptDialog = new CustomAlertDialog(activity, 6);
                        promptDialog.show();
                        promptDialog.setImage(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic16));
                        promptDialog.setCancelable(false);
                        promptDialog.setTitleText(I18n.translate(I18nStrings.TRANS_SALE));
                    }
                    promptDialog.setContentText(I18n.translate(I18nStrings.SEE_PHONE));
                });
            }
        }
        // Stops the timer so it cannot dismiss a later prompt or overwrite returnCode after this
        // call returns.
        timer.cancel();
        return returnCode;
    }
    public int detectRFCardAgain() {
        Utils.showToastMessage(I18n.translate(I18nStrings.DETECT_CARD_AGAIN));
        return CALLBACK_SUCCESS;
    }
    public int dontRemoveCard() {
        Utils.showToastMessage(I18n.translate(I18nStrings.PROMPT_NOT_REMOVE_CARD));
        return CALLBACK_SUCCESS;
    }
}
