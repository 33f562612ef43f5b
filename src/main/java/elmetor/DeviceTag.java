/*
 * Lists the tags a device record can carry, each with a hex tag string and an expected value
 * length in bytes, both built by BellDeviceMapper.toHexByte. HexKeyComparator orders tags by
 * parsing hexTag as base 16. BellDeviceImpl.buildPayload writes hexTag before each value, followed
 * by either hexLength or the value's shorter actual length.
 */
package elmetor;

import beacon.decode.BellDeviceMapper;

public enum DeviceTag {
  /**
   * The first five tags use the one-argument constructor, so their length is toHexByte(1).
   */
  SCHEMA(BellDeviceMapper.toHexByte(1)),
  TRANSMIT_POWER(BellDeviceMapper.toHexByte(2)),
  DEVICE_MODE(BellDeviceMapper.toHexByte(3)),
  TEMPERATURE(BellDeviceMapper.toHexByte(4)),
  BATTERY(BellDeviceMapper.toHexByte(5)),
  NUM_OF_DETECTIONS(BellDeviceMapper.toHexByte(6), BellDeviceMapper.toHexByte(2)),
  BASE_SECONDS(BellDeviceMapper.toHexByte(7), BellDeviceMapper.toHexByte(4)),
  MANUFACTURE_DATE(BellDeviceMapper.toHexByte(8), BellDeviceMapper.toHexByte(6)),
  HARDWARE_VERSION(BellDeviceMapper.toHexByte(9), BellDeviceMapper.toHexByte(4)),
  FIRMWARE_VERSION(BellDeviceMapper.toHexByte(10), BellDeviceMapper.toHexByte(5)),
  ADVERTISING_PERIOD(BellDeviceMapper.toHexByte(11), BellDeviceMapper.toHexByte(1)),
  MAX_TEMPERATURE(BellDeviceMapper.toHexByte(12), BellDeviceMapper.toHexByte(1)),
  MIN_TEMPERATURE(BellDeviceMapper.toHexByte(13), BellDeviceMapper.toHexByte(1)),
  NUM_OF_DETECTIONS_SINCE_LAST_RESET(BellDeviceMapper.toHexByte(14), BellDeviceMapper.toHexByte(4)),
  NUM_OF_EVENTS_TO_BE_TRANSFERRED(BellDeviceMapper.toHexByte(15), BellDeviceMapper.toHexByte(4)),
  MANUFACTURER(BellDeviceMapper.toHexByte(16), BellDeviceMapper.toHexByte(24));
  
  public final java.lang.String hexTag;
  /**
   * Parsed as base 16 in buildPayload and compared with the value's byte count.
   */
  public final java.lang.String hexLength;
  
  DeviceTag(@org.jetbrains.annotations.NotNull()
  java.lang.String hexTag) {
    this(hexTag, BellDeviceMapper.toHexByte(1));
  }
  
  DeviceTag(@org.jetbrains.annotations.NotNull()
  java.lang.String hexTag, @org.jetbrains.annotations.NotNull()
  java.lang.String hexLength) {
    this.hexTag = hexTag;
    this.hexLength = hexLength;
  }
}
