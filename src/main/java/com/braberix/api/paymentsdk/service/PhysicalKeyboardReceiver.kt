package com.braberix.api.paymentsdk.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.enums.PAXKeyboardKey

/**
 * Triggers the messages when a Physical Keyboard is used as input besides the software one.
 */
class PhysicalKeyboardReceiver : BroadcastReceiver() {

	private val physicalKeyAction = "com.pax.physical.key"
	private val sendDataKey = "key_num"

	override fun onReceive(context: Context, intent: Intent) {
		if (intent.action == physicalKeyAction) {
			val data = intent.getStringExtra(sendDataKey)
			val key = PAXKeyboardKey.fromCodeString("KEY_$data")
			if (key != PAXKeyboardKey.UNDEFINED)
				EventHandler.getInstance().onKeyPressed(key.value )
		}
	}

}
