/*
 * Shows a full-screen list of choice buttons, one per item, and reports the tapped item, a cancel
 * or a timeout to a UserDialogListner. The caller passes a prompt type and a label list, hands
 * over the type-specific lists through setDataList, and then shows the dialog. onCreate sets the
 * title and button count from the type, adds the buttons, wires Cancel and starts a one-shot
 * timer. A tap dismisses the dialog and maps the button index back to the matching item of the
 * list for that prompt type.
 */
package com.braberix.api.paymentsdk.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braberix.api.paymentsdk.R;
import com.braberix.api.paymentsdk.callback.UserDialogListner;
import com.braberix.api.paymentsdk.enums.AlertDialogType;
import com.braberix.api.paymentsdk.store.Persistence;
import com.braberix.api.paymentsdk.utils.AppInfoUtil;
import com.braberix.api.shared.AccountType;
import com.braberix.api.shared.Logger;
import com.braberix.api.shared.Manufacturer;
import com.braberix.api.shared.config.CodeBlock;
import com.braberix.api.shared.i18n.I18n;
import com.braberix.api.shared.i18n.I18nStrings;
import com.pax.jemv.clcommon.EMV_APPLIST;
import com.telpo.emv.EmvCandidateApp;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UserPromptDialog extends Dialog {
    /**
     * Button positions for ACCOUNT_TYPE_SELECTION: position 0 maps to savings and position 1 to
     * checking.
     */
    private final int ZERO_INDEX = 0;
    private final int FIRST_INDEX = 1;
    private AlertDialogType alertType;
    private Button btnCancel;
    private LinearLayout linearLayout;
    private UserDialogListner dialogListener;
    private Context context;
    private List<String> spinnerData;
    private TextView tvAlertTitle;
    private int buttonIndex = 0;
    private int btnNumber = 0;
    private long userInputPromptTimeOut;
    /**
     * These lists are filled only by setDataList. MSR_MENU, APP_SELECTION and
     * MULTILANGUAGE_SELECTION read them, so setDataList must be called before the dialog is shown.
     */
    private List<EMV_APPLIST> appLists;
    private List<EmvCandidateApp> appListsTelpo;
    private List<CodeBlock> codeBlocks;
    private List<String> multiLanguageLocales;

    private UserPromptDialog(final Context context, final int themeResId) {
        super(context, themeResId);
    }

    /**
     * spinnerData supplies the button labels for every prompt type, so it must line up by index
     * with the list that a tap result is taken from.
     */
    UserPromptDialog(final Context context, final UserDialogListner dialogListener, final AlertDialogType alertType, final List<String> spinnerData) {
        this(context, R.style.pop_up_dialog);
        this.context = context;
        this.dialogListener = dialogListener;
        this.alertType = alertType;
        this.spinnerData = spinnerData;

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_prompt);
        if (getWindow() != null) {
            final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(layoutParams);
        }
        this.btnCancel = findViewById(R.id.cancel);
        this.btnCancel.setText(I18n.translate(I18nStrings.CANCEL));
        this.linearLayout = findViewById(R.id.spinner_layout);
        this.tvAlertTitle = findViewById(R.id.alert_tittle);
        this.tvAlertTitle.setText(I18n.translate(I18nStrings.SELECT_APPLICATION));
        // The config value is in seconds. Multiplying by the long literal 1000L gives milliseconds
        // as a long, so a setting of 30 becomes 30000.
        this.userInputPromptTimeOut = Persistence.getGeneralConfig().getUserInputTimeout() * 1000L;

        // Order matters: btnNumber must be set before showDynamicButton, which builds exactly that
        // many buttons.
        setHeaderMessageAndButtonSize();
        showDynamicButton();
        // Cancel closes the dialog before it reports onCancelled. Because the dialog is then no
        // longer showing, the timer callback will not also report onTimeOut.
        btnCancel.setOnClickListener(view -> {
            cancel();
            dialogListener.onCancelled();
        });

        // Dismiss the prompt if no choice is made within the configured timeout
        Timer promptTimer = new Timer();
        promptTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                promptTimer.cancel();
                // This runs on the Timer thread, so the check is posted to the main thread. The
                // isShowing check means a dialog already closed by a button or by cancel never
                // reports onTimeOut.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (UserPromptDialog.this.isShowing()) {
                        UserPromptDialog.this.dismiss();
                        UserPromptDialog.this.dialogListener.onTimeOut();
                    }
                });
            }

        }, userInputPromptTimeOut);
    }

    /**
     * Sets the title and takes btnNumber from the size of the prompt type's list. For
     * APP_SELECTION the list depends on the device maker; on a maker other than PAX or TELPO,
     * btnNumber stays 0 and no buttons appear. An unknown type cancels the dialog and reports
     * onCancelled.
     */
    private void setHeaderMessageAndButtonSize() {
        switch (alertType) {

            case MSR_MENU: {
                tvAlertTitle.setText(I18n.translate(I18nStrings.TEXT_MSR_MENU_PROMPT));
                btnNumber = codeBlocks.size();
                break;
            }
            case APP_SELECTION: {
                tvAlertTitle.setText(I18n.translate(I18nStrings.SELECT_APPLICATION));
                Manufacturer manufacturer = AppInfoUtil.detectDevice();
                if (manufacturer == Manufacturer.PAX) {
                    btnNumber = appLists.size();
                } else if (manufacturer == Manufacturer.TELPO) {
                    btnNumber = appListsTelpo.size();
                }
                break;
            }
            case ACCOUNT_TYPE_SELECTION: {
                tvAlertTitle.setText(I18n.translate(I18nStrings.TEXT_ACCOUNT_TYPE_SELECTION));
                btnNumber = spinnerData.size();
                break;
            }
            case MULTILANGUAGE_SELECTION: {
                tvAlertTitle.setText(I18n.translate(I18nStrings.TEXT_MULTILANGUAGE_SELECTION));
                btnNumber = spinnerData.size();
                break;
            }
            default:
                Logger.INSTANCE.error("Alert type not found");
                cancel();
                dialogListener.onCancelled();
                break;

        }
    }

    /**
     * Adds one full-width button for each index from 0 to btnNumber - 1. Each button has a
     * 10-pixel bottom margin and its view id set to that index, so the id doubles as the position
     * passed to handleButtonPressedEvent.
     */
    private void showDynamicButton() {
        for (buttonIndex = 0; buttonIndex < btnNumber; buttonIndex++) {
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Button btn = new Button(context);
            btn.setId(buttonIndex);
            // The id is copied into a final local so that each listener keeps its own index
            // instead of reading the shared buttonIndex field after the loop has moved on.
            final int id = btn.getId();
            btn.setText(spinnerData.get(buttonIndex));
            btn.setBackgroundResource(R.drawable.dynamic_button);
            btn.setTextAppearance(context, R.style.dynamic_buttons);
            layout.setMargins(0, 0, 0, 10);
            linearLayout.addView(btn, layout);
            ((Button) findViewById(id)).setOnClickListener(view -> {
                // Dismissing before dispatch means the timer's isShowing check finds the dialog
                // closed and does not report onTimeOut.
                dismiss();
                handleButtonPressedEvent(id);
            });

        }
    }

    /**
     * Turns a tapped index into the listener callback for the prompt type. For example, a tap on
     * button 2 in MSR_MENU sends codeBlocks.get(2). On a PAX device, APP_SELECTION sends the bare
     * index; on a TELPO device it sends the candidate app at that index.
     */
    private void handleButtonPressedEvent(int position) {
        switch (alertType) {
            case MSR_MENU: {
                dialogListener.onSave(codeBlocks.get(position));
                break;
            }
            case APP_SELECTION: {
                Manufacturer manufacturer = AppInfoUtil.detectDevice();
                if (manufacturer == Manufacturer.PAX) {
                    dialogListener.onSave(position);
                } else if (manufacturer == Manufacturer.TELPO) {
                    dialogListener.onSave(appListsTelpo.get(position));
                }
                break;

            }
            case ACCOUNT_TYPE_SELECTION: {
                // Only two account types are mapped, so any third button reports onCancelled
                // instead of onSave.
                if (position == ZERO_INDEX) {
                    dialogListener.onSave(AccountType.SAVINGS);
                } else if (position == FIRST_INDEX) {
                    dialogListener.onSave(AccountType.CHECKING);
                } else {
                    Logger.INSTANCE.error("Account type not saved");
                    dialogListener.onCancelled();
                }
                break;
            }
            case MULTILANGUAGE_SELECTION: {
                dialogListener.onSave(multiLanguageLocales.get(position));
                break;
            }
            default:
                Logger.INSTANCE.error("Alert type not found");
                dialogListener.onCancelled();
                break;

        }
    }

    void setDataList(List<CodeBlock> codeBlocks, List<EMV_APPLIST> emvApplist, List<EmvCandidateApp> emvCandidateApps, List<String> multiLanguageLocales) {
        this.codeBlocks = codeBlocks;
        this.appLists = emvApplist;
        this.appListsTelpo = emvCandidateApps;
        this.multiLanguageLocales = multiLanguageLocales;
    }
}
