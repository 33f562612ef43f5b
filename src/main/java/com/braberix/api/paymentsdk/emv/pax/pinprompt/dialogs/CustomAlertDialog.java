package com.braberix.api.paymentsdk.emv.pax.pinprompt.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The card prompt dialog ("please see phone"): an image, a title and a content text, laid out in
 * code.
 * Callers pass type 6, the image prompt, the only kind laid out here.
 */
public class CustomAlertDialog extends Dialog {

    public interface OnCustomClickListener {
        void onClick(CustomAlertDialog dialog);
    }

    private final ImageView imageView;
    private final TextView titleView;
    private final TextView contentView;

    public CustomAlertDialog(Context context, int type) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView = new TextView(context);
        imageView = new ImageView(context);
        contentView = new TextView(context);
        layout.addView(titleView);
        layout.addView(imageView);
        layout.addView(contentView);
        setContentView(layout);
    }

    public void setImage(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setContentText(String text) {
        contentView.setText(text);
    }
}
