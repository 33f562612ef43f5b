/*
 * Base dialog that fills the screen, dims and hides the system bars and cannot be dismissed by the
 * back key or an outside touch. On creation it drops the title bar, inflates the layout whose id
 * the subclass returns from getContentView and blocks cancellation. It then sizes the window to
 * match its parent and applies the immersive flags, and it applies the sizing and flags again each
 * time the window regains focus.
 */
package com.braberix.api.shared.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager

/**
 * A [Dialog] subtype which will display full screen, hiding the navigation bar and
 * adapting to full screen size.
 */
abstract class FullScreenDialog(context: Context): Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initScreen()
    }

    private fun initScreen() {
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(getContentView())
        setCanceledOnTouchOutside(false)
        // With this false, the back key no longer dismisses the dialog, so closing depends on the
        // subclass.
        setCancelable(false)
        setupFullScreen()
    }

    private fun setupFullScreen() {
        window?.run {
            val layoutParams = attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            // The attributes are assigned back so that the window applies the changed width and
            // height.
            attributes = layoutParams
            decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LOW_PROFILE or // dim system bars
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or // hide nav bar
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or // keep layout stable
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // make it immersive
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Re-applies the full-screen setup when focus returns, so bars revealed while another window
     * had focus are hidden again.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        window?.run {
            if (hasFocus) {
                setupFullScreen()
            }
        }
    }

    abstract fun getContentView(): Int
}
