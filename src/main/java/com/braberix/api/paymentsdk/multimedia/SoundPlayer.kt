package com.braberix.api.paymentsdk.multimedia

import android.content.Context
import android.media.MediaPlayer

import androidx.annotation.VisibleForTesting

import com.braberix.api.paymentsdk.R

/**
 * Class to handle the Sound player used to let the end user know about the status of a transaction.
 *
 * @param mediaPlayer Android native sound player class, just to make it mockable for testing.
 * @constructor Creates a new sound player initializing the listeners used to start the sound once prepared and reset the player once completed.
 */
internal class SoundPlayer(private val mediaPlayer: MediaPlayer) {

	init {
		mediaPlayer.setOnPreparedListener { mediaPlayer.start() }
		mediaPlayer.setOnCompletionListener { mediaPlayer.reset() }
	}

	/**
	 * Plays a sound using the physical speaker of the device.
	 * @param context Android context,
	 * @param cardReaderSounds the sound to play
	 */
	fun playSound(context: Context, cardReaderSounds: CardReaderSounds) {
		val afd = context.resources.openRawResourceFd(matchSound(cardReaderSounds))
		try {
			mediaPlayer.reset()
			mediaPlayer.setDataSource(afd.fileDescriptor, afd.startOffset, afd.declaredLength)
		} finally {
			afd.close()
		}
		mediaPlayer.prepareAsync()
	}

	/**
	 * Matches the the sound selected from CardReaderSounds with the appropiate local raw sound.
	 */
	@VisibleForTesting
	internal fun matchSound(cardReaderSounds: CardReaderSounds): Int {
		return when (cardReaderSounds) {
			CardReaderSounds.CONTACTLESS_SUCCESS -> R.raw.contactless_beep_success
			CardReaderSounds.CONTACTLESS_ERROR -> R.raw.contactless_beep_error
			CardReaderSounds.GENERIC_BEEP -> R.raw.beep
		}
	}

}
