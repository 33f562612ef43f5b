/*
 * Shows a borderless strip at the top of the screen with four LED images that track contactless
 * card-reading progress. Callers get the shared dialog from getInstance, call show, and then push
 * states through showContactlessLights. Each state lights its own LED and every LED before it.
 * Reaching FOURTH_LED closes the dialog after 250 ms, and dismiss closes it after 500 ms. A show
 * that arrives during that wait cancels the close and restarts the LEDs. All LED updates run as
 * coroutines in one main-dispatcher scope.
 */
package com.braberix.api.paymentsdk.emv.pax.ctls

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import com.braberix.api.applicationprovider.ActivityProvider
import com.braberix.api.paymentsdk.R
import com.braberix.api.shared.ExceptionHandlerFactory
import com.braberix.api.shared.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor needs a current activity, and the `!!` throws when there is none. getInstance
 * catches that case and returns null.
 */
class ContactlessLights(
    themeResId: Int = R.style.pop_up_dialog,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : Dialog(ActivityProvider.getCurrentActivity()!!, themeResId) {

    private val exceptionHandler = ExceptionHandlerFactory.generateInstance()
    private val job = SupervisorJob()
    /**
     * The SupervisorJob keeps one failed launch from cancelling the other LED or dismiss
     * coroutines in this scope.
     */
    private val customScope = CoroutineScope(mainDispatcher + job + exceptionHandler)
    /**
     * This holds the delayed close started by dismiss, so that show can cancel it within the 500
     * ms window.
     */
    private var pendingDismiss: Job? = null

    init {
        // The owner activity is recorded so that getInstance can detect an activity change and
        // build a new dialog.
        setOwnerActivity(ActivityProvider.getCurrentActivity()!!)
    }

    /**
     * These views are assigned only in onCreate. An update that runs earlier throws, and
     * handleContactlessLights catches that, logs it and closes the dialog.
     */
    private lateinit var clLed1: ImageView
    private lateinit var clLed2: ImageView
    private lateinit var clLed3: ImageView
    private lateinit var clLed4: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title feature must be requested before setContentView adds content, and views can
        // only be found after the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.cl_lights)
        initializeScreen()
        initializeViews()
    }

    @Synchronized
    override fun show() {
        // Repeated show calls while visible are ignored. Each real show starts from only the first
        // LED lit. A dismiss still waiting to close the dialog is cancelled, and the LEDs restart.
        val wasClosing = pendingDismiss?.isActive == true
        pendingDismiss?.cancel()
        if (!isShowing) {
            super.show()
            showContactlessLights(ContactlessLightsState.FIRST_LED)
        } else if (wasClosing) {
            showContactlessLights(ContactlessLightsState.FIRST_LED)
        }
    }

    /**
     * It returns at once, and the change is applied later on the main dispatcher.
     */
    fun showContactlessLights(contactlessLightsState: ContactlessLightsState) {
        customScope.launch {
            handleContactlessLights(contactlessLightsState)
        }
    }

    private suspend fun handleContactlessLights(contactlessLightsState: ContactlessLightsState) {
        try {
            displayLeds(contactlessLightsState)
            if (contactlessLightsState == ContactlessLightsState.FOURTH_LED) finishSuccessfully()
        } catch (e: Exception) {
            Logger.error("Error in handleContactlessLights -> $e")
            // On failure the dialog closes immediately and skips the delayed dismiss.
            super.dismiss()
        }
    }

    private suspend fun displayLeds(contactlessLightsState: ContactlessLightsState) =
        withContext(mainDispatcher) {
            val ledOn = R.drawable.green_led_on
            val ledOff = R.drawable.green_led_off
            clLed1.setImageResource(ledOn)
            // The comparisons follow enum declaration order. For example, THIRD_LED turns on LEDs
            // 1–3 and turns LED 4 off.
            clLed2.setImageResource(if (contactlessLightsState >= ContactlessLightsState.SECOND_LED) ledOn else ledOff)
            clLed3.setImageResource(if (contactlessLightsState >= ContactlessLightsState.THIRD_LED) ledOn else ledOff)
            clLed4.setImageResource(if (contactlessLightsState >= ContactlessLightsState.FOURTH_LED) ledOn else ledOff)
        }

    private suspend fun finishSuccessfully() {
        // The fully lit row stays visible for 250 ms. It then closes directly, so show cannot
        // cancel this close through pendingDismiss.
        delay(CONTACTLESS_LIGHTS_CARD_READ_SUCCESSFUL_EACH_LED_PERIOD_MS)
        super.dismiss()
    }

    // Dismisses on the main dispatcher after a short delay.
    @Synchronized
    override fun dismiss() {
        // A later show can cancel this job before the 500 ms delay ends.
        pendingDismiss = customScope.launch(mainDispatcher) {
            delay(CONTACTLESS_LIGHTS_DIALOG_APPEARING_DELAY_MS)
            super.dismiss()
        }
    }

    private fun initializeScreen() {
        if (window != null) {
            val window = window!!
            val wlp = window.attributes
            // Assigning the flag replaces the existing flags. The strip does not take input focus
            // from the activity behind it.
            wlp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT
            // The height is given in pixels, with the width spanning the screen and the strip
            // anchored to the top.
            wlp.height = 100
            wlp.gravity = Gravity.TOP
            wlp.dimAmount = CONTACTLESS_LIGHTS_DIALOG_DIMMING
            window.attributes = wlp
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Only code can close the dialog, not the back key or an outside touch.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    private fun initializeViews() {
        clLed1 = findViewById(R.id.cl_led_1)!!
        clLed2 = findViewById(R.id.cl_led_2)!!
        clLed3 = findViewById(R.id.cl_led_3)!!
        clLed4 = findViewById(R.id.cl_led_4)!!
        setProperties(clLed1)
        setProperties(clLed2)
        setProperties(clLed3)
        setProperties(clLed4)
    }

    private fun setProperties(tvLed: ImageView) {
        tvLed.visibility = View.VISIBLE
        tvLed.scaleType = ImageView.ScaleType.CENTER_INSIDE
        tvLed.adjustViewBounds = true
    }

    companion object {
        private const val CONTACTLESS_LIGHTS_DIALOG_DIMMING = 0.0F
        private const val CONTACTLESS_LIGHTS_DIALOG_TOP_MARGIN = 20
        private const val CONTACTLESS_LIGHTS_DIALOG_HEIGHT = 80

        private var contactlessLightsInstance: ContactlessLights? = null
        private var instance: ContactlessLights? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): ContactlessLights? {
            try {
                // A new dialog is built when none is cached or the cached one belongs to a
                // different activity than the current one.
                if (contactlessLightsInstance == null || contactlessLightsInstance!!.ownerActivity != ActivityProvider.getCurrentActivity())
                    contactlessLightsInstance = ContactlessLights()
                return contactlessLightsInstance
            } catch (exception: Exception) {
                // Any construction failure, such as having no current activity, yields null
                // instead of throwing.
                return null
            }
        }

        @JvmStatic
        fun setInstance(instance: ContactlessLights?) {
            // Passing null forces the next getInstance call to build a fresh dialog.
            contactlessLightsInstance = instance
        }

        private const val CONTACTLESS_LIGHTS_CARD_READ_SUCCESSFUL_EACH_LED_PERIOD_MS: Long = 250
        private const val CONTACTLESS_LIGHTS_DIALOG_APPEARING_DELAY_MS: Long = 500
    }
}
