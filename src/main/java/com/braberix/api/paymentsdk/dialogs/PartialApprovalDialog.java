/*
 * Shows a full-screen partial-approval prompt with the approved and remaining amounts, then hands
 * the caller's response map to a PartialApprovalListener on approve, cancel or timeout. The caller
 * builds it with a currency and listener and calls show(Map), which stores the map before the
 * dialog is displayed. onCreate computes the due amount, writes it back to the secure data keeper,
 * builds the message, wires both buttons and schedules a PartialApprovalTimeoutTask after the
 * configured user-input timeout. That task reads approvalListener and responseMap directly, so
 * these fields stay package-private.
 */
package com.braberix.api.paymentsdk.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braberix.api.paymentsdk.InstancesManager;
import com.braberix.api.paymentsdk.R;
import com.braberix.api.paymentsdk.callback.PartialApprovalListener;
import com.braberix.api.paymentsdk.store.Persistence;
import com.braberix.api.shared.Currency;
import com.braberix.api.shared.i18n.I18n;
import com.braberix.api.shared.i18n.I18nStrings;

import java.math.BigDecimal;
import java.util.Map;
import java.util.Timer;

public class PartialApprovalDialog extends Dialog {

    PartialApprovalListener approvalListener;
    Map<String, String> responseMap;
    private Context context;
    private Button btnSave, btnCancel;
    private String currency;

    /**
     * Reached only through the public constructor, which always passes the R.style.pop_up_dialog
     * theme.
     */
    private PartialApprovalDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public PartialApprovalDialog(Context context, String currency,
                                 PartialApprovalListener approvalListener) {
        this(context, R.style.pop_up_dialog);
        this.context = context;
        this.currency = currency;
        this.approvalListener = approvalListener;
    }

    /**
     * Function to show the alertDialog
     *
     * @param responseMap response data handed to the listener
     */
    public void show(Map<String, String> responseMap) {
        // The map must be set before super.show(), because show() runs onCreate on first display
        // and every exit path hands this map to the listener.
        this.responseMap = responseMap;
        super.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Requesting the no-title feature has to happen before setContentView; calling it after
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.layout_partial_approval_dialog);

        // Widening the window to MATCH_PARENT in both directions makes the dialog fill the screen.
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(params);
        }

        btnSave = findViewById(R.id.save);
        btnSave.setText(I18n.translate(I18nStrings.TEXT_BUTTON_APPROVE));

        btnCancel = findViewById(R.id.cancel);
        btnCancel.setText(I18n.translate(I18nStrings.CANCEL));

        TextView title = findViewById(R.id.alert_tittle);
        title.setText(I18n.translate(I18nStrings.TEXT_PARTIAL_APPROVED));

        // The configured timeout is multiplied by 1000 to get the millisecond delay Timer.schedule
        // expects; the 1000L literal makes the product a long.
        long timeOut = Persistence.getGeneralConfig().getUserInputTimeout() * 1000L;

        // Double.parseDouble throws if the stored response amount is null or not numeric, so
        // onCreate fails before any view is wired.
        double responseAmount =
                Double.parseDouble(InstancesManager.getSecureDataKeeper().getResponseAmount());
        // Going through BigDecimal.valueOf avoids binary rounding noise, e.g. amount "10.0" and
        // response 7.3 give 2.7, where plain double subtraction gives 2.6999999999999993.
        double dueAmount =
                BigDecimal.valueOf(Double.parseDouble(InstancesManager.getSecureDataKeeper().getAmount()))
                        .subtract(BigDecimal.valueOf(responseAmount)).doubleValue();
        // The due amount is stored as String.valueOf of the double, so 2.7 becomes "2.7".
        InstancesManager.getSecureDataKeeper().setDueAmount(String.valueOf(dueAmount));

        LinearLayout llMessage = findViewById(R.id.spinner_layout);
        TextView messageText = new TextView(context);
        // The format string gets two amounts in this order: the approved response amount, then the
        // remaining due amount, both in the dialog's currency.
        messageText.setText(String.format(I18n.translate(I18nStrings.TEXT_PARTIAL_APPROVE_MESSAGE),
                I18n.formatDoubleCurrency(responseAmount, Currency.parseAlphaOrCode(currency)),
                I18n.formatDoubleCurrency(dueAmount, Currency.parseAlphaOrCode(currency))));

        messageText.setTextColor(context.getResources().getColor(R.color.dark_blue));
        messageText
        .setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // COMPLEX_UNIT_PX is used because getDimension already returns pixels, so the sp20 size is
        // not scaled a second time.
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(R.dimen.sp20));
        llMessage.addView(messageText);

        btnSave.setOnClickListener(view -> {
            // The dialog is dismissed before the listener runs, so the listener sees it already
            // closed.
            dismiss();
            approvalListener.onApprove(responseMap);
        });

        btnCancel.setOnClickListener(view -> {
            // cancel() also triggers any cancel listener set on the dialog before dismissing it.
            cancel();
            approvalListener.onCancel(responseMap);
        });

        Timer timer = new Timer();

        // A fresh Timer is made per onCreate; the task checks isShowing, so after a button has
        // closed the dialog the timeout sends no callback.
        timer.schedule(new PartialApprovalTimeoutTask(PartialApprovalDialog.this), timeOut);
    }

}
