/*
 * Simulates a device on the binary link. write parses each message the SDK sends, and read
 * supplies the simulator's reply. Acks and nacks from the SDK set flags that make read either send
 * the next queued package or resend the last one. Data frames are checksum-checked and appended
 * until an end frame lets the handler build a response. read returns at most one item per call, in
 * this order: a pending ack, a pending nack, a resend, then the next queued package.
 */
package com.braberix.api

import com.braberix.api.shared.ConnectionStatus
import com.braberix.api.shared.Device
import com.braberix.api.shared.LogLevel
import com.braberix.api.shared.Logger
import com.braberix.api.shared.Util

import java.nio.charset.Charset

internal class SimulationConnection(device: Device?, mode: Connection.Mode?) : EftConnection(device, mode, SimulatorInternetConnectionFactory()) {

	@Volatile
	private var resendPackage = false
	@Volatile
	private var canSendNextPackage = false

	private val frameReader = FrameReader()
	private val frameHandler = FrameHandler(this)
	private val frameSender = FrameSender()

	@Volatile
	private var shouldReadCode = true

	/**
	 * Moves through Connecting to Initializing after a short pause. The first write then moves the
	 * status to Connected.
	 */
	override fun open(): Boolean {
		connectionStatus = ConnectionStatus.Connecting
		try {
			Thread.sleep(100)
		} catch (e: InterruptedException) {
			Logger.error(e)
		}
		connectionStatus = ConnectionStatus.Initializing
		return true
	}

	override fun close(force: Boolean): Boolean {
		connectionStatus = ConnectionStatus.Disconnected
		return true
	}

	override fun isBusy(): Boolean = false

	override fun isReady(): Boolean = true

	override fun write(data: ByteArray): Boolean {
		Logger.full("Simulator read: ${Util.bytesToHexString(data)}")
		when {
			connectionStatus === ConnectionStatus.Initializing -> connectionStatus = ConnectionStatus.Connected
		}
		val messageType = frameReader.DetermineMessageType(data)

		when (messageType) {
			// The SDK accepted our last package, so read may send the next one.
			FrameReader.MessageType.Ack -> {
				resendPackage = false
				canSendNextPackage = true
			}
			// The SDK rejected our last package, so read resends it instead of moving on.
			FrameReader.MessageType.Nack -> {
				resendPackage = true
				canSendNextPackage = false
			}
			FrameReader.MessageType.SessionEnd ->
				throw IllegalArgumentException("End of session should never be sent in simulation - please contact support")
			FrameReader.MessageType.PartialFrame -> {
				resendPackage = false
				canSendNextPackage = false
				// shouldReadCode is true only for the first frame of a message, so the checksum
				// check reads the code only there.
				if (frameReader.ValidateChecksum(data, shouldReadCode)) {
					frameHandler.AppendData(frameReader.GetFrame())
					frameSender.sentAck = true
				} else {
					frameSender.sentNack = true
				}
				if (shouldReadCode) shouldReadCode = false
			}
			FrameReader.MessageType.EndFrame -> {
				resendPackage = false
				canSendNextPackage = true

				// A response is queued only when both the checksum and the length check pass. If
				// the length check fails, no ack or nack is flagged and the handler keeps its
				// data.
				if (frameReader.ValidateChecksum(data, shouldReadCode)) {
					frameHandler.AppendData(frameReader.GetFrame())

					when {
						frameHandler.ValidateLenght() -> {
							frameSender.sentAck = true
							frameSender.addResponse(frameHandler.GenerateResponse())
							frameHandler.ClearHandler()
						}
						else -> Logger.log(LogLevel.Debug, "Simulator: unable to verify lenght")
					}
				} else {
					frameSender.sentNack = true
				}
				// Reset so that the next message's first frame is read with its code.
				shouldReadCode = true
			}
			else -> {}
		}

		return true
	}

	override fun read(data: ByteArray): Int {
		var nextResponse: ByteArray? = null
		var bytesReceived = 0
		when {
			// Ack and nack are checked before packages, so the reply to the SDK's frame goes out
			// before any data.
			frameSender.sentAck -> {
				nextResponse = frameSender.SendAck()
				// data must be at least as long as the response, or arraycopy throws
				// IndexOutOfBoundsException.
				System.arraycopy(nextResponse!!, 0, data, 0, nextResponse.size)
				bytesReceived = nextResponse.size
			}

			frameSender.sentNack -> {
				nextResponse = frameSender.SendNack()
				System.arraycopy(nextResponse!!, 0, data, 0, nextResponse.size)
				bytesReceived = nextResponse.size
			}

			resendPackage -> {
				nextResponse = frameSender.GetLastPackage()
				System.arraycopy(nextResponse!!, 0, data, 0, nextResponse.size)
				bytesReceived = nextResponse.size
			}

			canSendNextPackage && frameSender.HasNextPackage() -> {
				nextResponse = frameSender.GetNextPackage()
				System.arraycopy(nextResponse!!, 0, data, 0, nextResponse.size)
				bytesReceived = nextResponse.size
				// Cleared so that only one package is sent for each ack from the SDK.
				canSendNextPackage = false
			}
		}

		if (nextResponse != null) {
			Logger.full("Simulator write: ${Util.bytesToHexString(nextResponse!!)}")
		}

		// Zero when nothing is pending.
		return bytesReceived
	}

	override fun onConnect() {}

	override fun onDisconnect() {}

	companion object {
		const val FrameSize = 1024

		val encoding = Charset.availableCharsets()["UTF-8"]

		const val ss = "0102030405060708091011121314151617181920212223242526272829303132"
	}

}
