/*
 * Shows PIN-entry progress as a bottom-anchored, title-less, full-width dialog. It is built on the
 * current activity and implements PinScreen, so pinUpdated redraws one asterisk per digit entered.
 */
package com.braberix.api.paymentsdk.emv.pax.pinprompt

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.braberix.api.applicationprovider.ActivityProvider
import com.braberix.api.paymentsdk.R
import com.braberix.utils.crypto.pinauthentication.PinScreen

internal class PaxA80PinDialog(
    val expectedPinLength: String,
    style: Int = R.style.pop_up_dialog
) :
    Dialog(
        ActivityProvider.getCurrentActivity()!!,
        style
    ), PinScreen {

    private var pinAsterisks: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // set the dialog properties
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.pax_a80_pin)
        window?.let {
            it.attributes = it.attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }
            // The lookup runs only when window is non-null. Otherwise pinAsterisks stays null and
            // pinUpdated has no visible effect.
            pinAsterisks = findViewById(R.id.PassAsterisks)
        }
    }

    /**
     * Example: 4 gives "****", while 0 clears the field.
     */
    override fun pinUpdated(pinDigitsEntered: Int) {
        val assterisk =
            buildString { repeat(pinDigitsEntered) { append("*") } }

        pinAsterisks?.text = assterisk
    }
}
