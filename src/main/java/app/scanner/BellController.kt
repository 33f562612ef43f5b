package app.scanner

import app.ble.ConnectionState2
import app.events.BellEvent2
import elmetor.BellDeviceImpl
import elmetor.ConnectOptions
import elmetor.DeviceInfo
import elmetor.InfoKey
import beacon.decode.BeaconUtils
import beacon.decode.BellDeviceMapper
import beacon.decode.PayloadUtils
import ca.albevo.elmetor.scanner.bluetooth.BluetoothLeService
import ca.albevo.elmetor.scanner.models.BellDevice
import ca.albevo.elmetor.scanner.models.BellError
import ca.albevo.elmetor.scanner.models.LoRaSignalStatus

object BellController
{
    var currentDevice: BellDeviceImpl? =null
    var deviceInfo: ArrayList<String>? = arrayListOf()
    var service: BluetoothLeService? =null;

    suspend fun connect(device: BellDeviceImpl?, options: ConnectOptions, string: String?):Boolean
    {
        return false;
    }
    suspend fun closeDevice()
    {
    }
    suspend fun readInfo()
    {

    }

    suspend fun connectDevice(device: BellDevice?, address: String?) {
            var bellDevice= BellDeviceMapper.mapDevice(device)

            // Each rejection emits its error, returns to Idle and returns before any connect
            // attempt.
            if(!BeaconUtils.isAllOnes(bellDevice?.typeCode))
            {
                service?.events?.emit(BellEvent2.ErrorEvent(BellError.InvalidModel()))
                service?.setState(ConnectionState2.Idle)
                return
            }

            if(BeaconUtils.isSpecialMode(bellDevice?.typeCode))
            {
                service?.events?.emit(BellEvent2.ErrorEvent(BellError.InvalidModel()))
                service?.setState(ConnectionState2.Idle)
                return
            }

            if(bellDevice?.loRaSignalStatus==LoRaSignalStatus.NetworkDelay)
            {
                service?.events?.emit(BellEvent2.ErrorEvent(BellError.LoRaInDelay()))
                service?.setState(ConnectionState2.Idle)
                return
            }

            // A null address passes null. Otherwise the base64 address is sent as hex with "FF"
            // appended.
            var isConnect= BellController.connect(bellDevice, ConnectOptions(0), address?.let { PayloadUtils.base64ToHex(it) + "FF" })

            if(!isConnect)
            {
                //connect fehler
                BellController.closeDevice()
                service?.events?.emit(BellEvent2.ErrorEvent(BellError.ConnectionFailed()))
                BellController.currentDevice?.let {
                    service?.events?.emit(BellEvent2.DeviceEvent(currentDevice!!))
                }
                return
            }

            // Reset before reading so entries from an earlier connection are not parsed again.
            BellController.deviceInfo = arrayListOf()
            BellController.readInfo()
            BellController.closeDevice()

            var values= BellController.deviceInfo

            // With one entry or none, no DeviceInfoEvent is emitted at all.
            if(values != null && values.count()>1)
            {
                BellDeviceMapper.refresh()

                // A missing or unparsable version becomes 0.0, which takes the else branch.
                val version = BellController.currentDevice?.info?.get(InfoKey.FIRMWARE_VERSION)
                    ?.let { BellDeviceMapper.normalizeVersion(it).toDoubleOrNull() } ?: 0.0

                if(version >= 152.9)
                {
                    val current = BellController.currentDevice
                    if(current != null)
                    {
                        var fields: HashMap<Int, String>? = null
                        val last = BellController.deviceInfo?.lastOrNull()
                        if(last != null)
                        {
                            // A frame that does not match still yields an empty map here, so only
                            // a missing last entry falls back to DeviceInfo().
                            fields = HashMap()
                            // Frame: "82" + header, tag/length/value entries in hex, "AF" trailer
                            if(last.startsWith("82") && last.endsWith("AF"))
                            {
                                // Drops the leading "82" plus four header hex chars and the
                                // trailing "AF". Each entry is then a 2-hex tag, a 2-hex byte
                                // length and length*2 hex chars, so "0102ABCD" gives tag 1 with
                                // value "ABCD".
                                var rest = last.drop(6).dropLast(2)
                                while(rest.length >= 4)
                                {
                                    val tag = rest.substring(0, 2).toIntOrNull(16) ?: break
                                    val length = rest.substring(2, 4).toIntOrNull(16) ?: break
                                    val end = length * 2 + 4
                                    // A truncated value or a non-hex tag or length stops parsing,
                                    // and the entries read so far are kept. A repeated tag keeps
                                    // its last value.
                                    if(end > rest.length) break
                                    fields[tag] = rest.substring(4, end)
                                    rest = rest.drop(end)
                                }
                            }
                        }
                        val parsed = fields?.let { BeaconUtils.parseDeviceInfo(it) } ?: DeviceInfo()
                        service?.events?.emit(BellEvent2.DeviceInfoEvent(current, parsed))
                    }
                }
                else
                {
                    val current = BellController.currentDevice
                    if(current != null)
                    {
                        service?.events?.emit(BellEvent2.DeviceInfoEvent(current, DeviceInfo()))
                    }
                }
            }

            // DeviceEvent always comes after any DeviceInfoEvent.
            BellController.currentDevice?.let {
                service?.events?.emit(BellEvent2.DeviceEvent(currentDevice!!))
            }
    }
}
