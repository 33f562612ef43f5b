/*
 * Reads command packets from a flow and moves a shared status string, held in a Ref, forward based
 * on each payload. Each packet goes through emit to collectStatus, which parses the hex payload
 * into a map of tag to value and then reads tag 0x17. Status "00" becomes "03" when that tag is
 * "03". From "03", a value of "02" or "01" is stored, and "01" also emits LoRaNotJoined.
 */
package app.scanner

import app.scanner.BellController as DeviceController

import app.ble.CommandPacket
import ca.albevo.elmetor.scanner.models.BellError
import beacon.decode.BellDeviceMapper as DeviceMapper
import beacon.decode.StatusCode
import app.events.ScannerEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class StatusCollector(private val status: Ref.ObjectRef<String?>) : FlowCollector<CommandPacket> {
    suspend fun collectStatus(packet: CommandPacket) {
        val hex = packet.payloadLabel ?: ""

        val statusMap = mutableMapOf<Int, String?>()

        // Tag/length/value entries between the header and the trailer
        if (hex.startsWith("82") && hex.endsWith("AF")) {
            // Drops a three-byte header that starts with 82 and the one-byte AF trailer.
            var body = hex.drop(6).dropLast(2)
            while (body.length >= 4) {
                val classCode = body.substring(0, 2).toIntOrNull(16) ?: break
                // Converts the byte length to hex characters, so entry "170103" gives tag 0x17
                // with value "03".
                val length = (body.substring(2, 4).toIntOrNull(16) ?: break) * 2
                // An entry that runs past the body stops parsing, and earlier entries are kept.
                if (4 + length > body.length) break
                val data = body.substring(4, 4 + length)
                // A repeated tag overwrites the earlier value.
                statusMap[classCode] = data
                body = body.drop(4 + length)
            }
        }

        when (status.element) {
            "00" -> {
                val lorawanStatus = statusMap[0x17]
                if (lorawanStatus == "03") status.element = "03"
            }
            "03" -> {
                val lorawanStatus = statusMap[0x17]
                when (lorawanStatus) {
                    "02" -> status.element = "02"
                    "01" -> {
                        DeviceController.service?.events?.emit(ScannerEvent.ErrorEvent(BellError.LoRaNotJoined()))
                        status.element = "01"
                    }
                    else -> {
                        // Any other value, including a missing tag, leaves the status unchanged.
                        val unknownStatus = StatusCode.values().find { it.hexCode == lorawanStatus }

                        unknownStatus.toString()

                        DeviceMapper.callerMethodName()
                    }
                }
            }
        }
    }

    override suspend fun emit(value: CommandPacket) {
        collectStatus(value)
    }
}
