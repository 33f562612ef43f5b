/*
 * Holds the decoded state of one scanned device and derives display values from it. Raw values are
 * kept as hex strings per tag in fieldValues. parseValues copies the DEVICE_MODE and BATTERY
 * entries into signalCode and batteryPercent, and buildPayload writes every entry, ordered by
 * numeric tag, into metadata1. isRegistered, getBatteryLvl and getLoRaSignalStatus read only those
 * parsed fields, so parseValues must run after fieldValues is filled. getDeviceType and isClosed
 * split typeCode into its high and low bits.
 */
package elmetor;

import beacon.decode.BeaconUtils;
import beacon.decode.BellDeviceMapper;
import beacon.decode.PayloadUtils;

import ca.albevo.elmetor.scanner.models.BatteryLevel;
import ca.albevo.elmetor.scanner.models.DeviceType;
import ca.albevo.elmetor.scanner.models.LoRaSignalStatus;

import java.util.EnumMap;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.text.CharsKt;

public final class BellDeviceImpl implements ca.albevo.elmetor.scanner.models.BellDevice {
  @org.jetbrains.annotations.Nullable()
  public java.lang.String serial;
  @org.jetbrains.annotations.Nullable()
  public java.lang.Integer typeCode;
  public int batteryPercent;
  @org.jetbrains.annotations.Nullable()
  public java.lang.Integer counter;
  @org.jetbrains.annotations.Nullable()
  public java.util.Date referenceTime;
  @org.jetbrains.annotations.Nullable()
  public java.lang.Integer timeCounter;
  @org.jetbrains.annotations.Nullable()
  public java.lang.Integer signalCode;
  @org.jetbrains.annotations.Nullable()
  public java.lang.String metadata3;
  @org.jetbrains.annotations.Nullable()
  public java.util.Date installedTime;
  @org.jetbrains.annotations.Nullable()
  public java.lang.String metadata2;
  @org.jetbrains.annotations.Nullable()
  public java.lang.String loRaMetadata;
  @org.jetbrains.annotations.Nullable()
  public java.util.ArrayList events;
  @org.jetbrains.annotations.Nullable()
  public java.lang.String metadata1;
  /**
   * Starts false; markConnectionComplete is the only method here that changes it, and it only ever
   * sets it to true.
   */
  public boolean connectionComplete;
  @org.jetbrains.annotations.Nullable()
  public java.lang.Integer numOfEvents = 0;
  @org.jetbrains.annotations.Nullable()
  public java.lang.Integer signalStrength = 0;
  @org.jetbrains.annotations.NotNull()
  public java.util.EnumMap<DeviceTag, String> fieldValues = new EnumMap<>(DeviceTag.class);
  
  @org.jetbrains.annotations.Nullable()
  public final java.lang.Integer getTypeCode() {
    return typeCode;
  }
  
  public final void setTypeCode(@org.jetbrains.annotations.Nullable()
  java.lang.Integer typeCode) {
    this.typeCode = typeCode;
  }
  
  /**
   * True only for the seven signalCode values listed; null or any other code gives false. A
   * DEVICE_MODE value of "E1" parses to 225 and counts as registered.
   */
  public final boolean isRegistered() {
    Integer code = signalCode;
    return code != null && (code.intValue() == 1 || code.intValue() == 129 || code.intValue() == 193
        || code.intValue() == 209 || code.intValue() == 225 || code.intValue() == 133 || code.intValue() == 137);
  }
  
  @org.jetbrains.annotations.Nullable()
  public final java.lang.String getMetadata1() {
    return metadata1;
  }
  
  @org.jetbrains.annotations.Nullable()
  public final java.lang.String getMetadata2() {
    return metadata2;
  }
  
  public final void setMetadata2(@org.jetbrains.annotations.Nullable()
  java.lang.String metadata2) {
    this.metadata2 = metadata2;
  }
  
  @org.jetbrains.annotations.Nullable()
  public final java.lang.String getMetadata3() {
    return metadata3;
  }
  
  @org.jetbrains.annotations.Nullable()
  public final java.lang.String getLoRaMetadata() {
    return loRaMetadata;
  }
  
  public final void setLoRaMetadata(@org.jetbrains.annotations.Nullable()
  java.lang.String loRaMetadata) {
    this.loRaMetadata = loRaMetadata;
  }
  
  @org.jetbrains.annotations.Nullable()
  public final java.util.Date getReferenceTime() {
    return referenceTime;
  }
  
  @org.jetbrains.annotations.Nullable()
  public final java.lang.Integer getTimeCounter() {
    return timeCounter;
  }
  
  @org.jetbrains.annotations.Nullable()
  public final java.lang.Integer getCounter() {
    return counter;
  }
  
  @org.jetbrains.annotations.Nullable()
  public final java.lang.Integer getCounterValue() {
    return counter;
  }
  
  @org.jetbrains.annotations.Nullable()
  public final java.util.Date getInstalledTime() {
    return installedTime;
  }
  
  public final void setInstalledTime(@org.jetbrains.annotations.Nullable()
  java.util.Date installedTime) {
    this.installedTime = installedTime;
  }
  
  @org.jetbrains.annotations.Nullable()
  public final java.util.ArrayList getEvents() {
    return events;
  }
  
  @org.jetbrains.annotations.Nullable()
  public final java.lang.Integer getSignalCode() {
    return signalCode;
  }
  
  public final void setSignalCode(@org.jetbrains.annotations.Nullable()
  java.lang.Integer signalCode) {
    this.signalCode = signalCode;
  }
  
  @org.jetbrains.annotations.Nullable()
  public final java.lang.String getSerial() {
    return serial;
  }
  
  @org.jetbrains.annotations.NotNull()
  public final ca.albevo.elmetor.scanner.models.BatteryLevel getBatteryLvl() {
    // Above 20 is Good, below 10 is Critical, and 10 to 20 inclusive is Low. So 21 gives Good, 20
    // gives Low and 9 gives Critical, and the default of 0 gives Critical.
    int percent = batteryPercent;
    return percent > 20 ? BatteryLevel.Good : percent < 10 ? BatteryLevel.Critical : BatteryLevel.Low;
  }
  
  @org.jetbrains.annotations.Nullable()
  public final java.lang.Integer getSignalStrength() {
    return signalStrength;
  }
  
  @org.jetbrains.annotations.Nullable()
  public final java.lang.Integer getNumOfEvents() {
    return numOfEvents;
  }
  
  /**
   * True only when the low nibble of typeCode is 4 and exactly one event is recorded. For example,
   * 0x14 (20) with numOfEvents 1 is closed, but with numOfEvents 0 it is not; a null typeCode
   * gives false.
   */
  public final boolean isClosed() {
    Integer code = typeCode;
    // Low nibble of the type code is the device state.
    Integer state = code != null ? Integer.valueOf(code.intValue() & 0xf) : null;
    if (state != null && state.intValue() == 4) {
      Integer eventCount = numOfEvents;
      return eventCount != null && eventCount.intValue() == 1;
    }
    return false;
  }
  
  public final boolean isConnectionComplete() {
    return connectionComplete;
  }
  
  public final void markConnectionComplete() {
    connectionComplete = true;
  }
  
  @org.jetbrains.annotations.NotNull()
  public final java.util.EnumMap<DeviceTag, String> getFieldValues() {
    return fieldValues;
  }
  
  /**
   * Only DEVICE_MODE and BATTERY update fields. Tags absent from the map leave their fields
   * unchanged, and a value that is not hex makes parseInt throw NumberFormatException.
   */
  public final void parseValues() {
    for (DeviceTag tag : fieldValues.keySet()) {
      if (tag == DeviceTag.DEVICE_MODE) {
        String value = fieldValues.get(tag);
        // Parsed as base 16, so "D1" becomes 209, which getLoRaSignalStatus maps to MediumSignal.
        signalCode = value != null ? Integer.valueOf(Integer.parseInt(value, CharsKt.checkRadix(16))) : null;
      } else if (tag == DeviceTag.BATTERY) {
        String value = fieldValues.get(tag);
        // The mask keeps the low 8 bits: "64" gives 100, while "1F4" gives 500 & 0xff = 244.
        batteryPercent = value != null ? Integer.parseInt(value, CharsKt.checkRadix(16)) & 0xff : 0;
      }
    }
  }
  
  /**
   * Builds a tag-length-value string: a fixed opening, then hexTag, a length and the value for
   * each present tag, then a fixed closing. The whole string passes through PayloadUtils.encode,
   * and the result is stored in metadata1.
   */
  public final void buildPayload() {
    // Sorting by the tag parsed as hex, not by the map's iteration order, sets the order in which
    // entries are written.
    Iterator iterator = CollectionsKt.sortedWith(fieldValues.keySet(), new HexKeyComparator()).iterator();
    String payload = "8C";
    while (iterator.hasNext()) {
      DeviceTag tag = (DeviceTag) iterator.next();
      String value = fieldValues.get(tag);
      // Two hex characters make one byte and an odd length rounds down, so "ABC" counts as 1 byte
      // and a null value as 0.
      int byteCount = (value != null ? value.length() : 0) / 2;
      String length;
      // Values shorter than the declared length carry their actual length instead.
      if (byteCount < Integer.parseInt(tag.hexLength, CharsKt.checkRadix(16))) {
        // For example, if hexLength parses to 4 and the value is "0A0B", byteCount 2 is below it
        // and the length becomes toHexByte(2). A value at or above the declared size keeps
        // hexLength unchanged.
        length = BellDeviceMapper.toHexByte(byteCount);
      } else {
        length = tag.hexLength;
      }
      // A null value contributes only its tag and length.
      payload = payload + tag.hexTag + length + (value != null ? value : "");
    }
    metadata1 = PayloadUtils.encode(payload + "EF");
  }
  
  @org.jetbrains.annotations.NotNull()
  public final ca.albevo.elmetor.scanner.models.DeviceType getDeviceType() {
    Integer code = typeCode;
    // High nibble of the type code selects the product family.
    Integer family = code != null ? Integer.valueOf(code.intValue() >> 4) : null;
    if (family == null) {
      return DeviceType.Unknown;
    }
    Integer model;
    // Codes above 0xFF give families above 15, and negative codes give negative families because
    // >> keeps the sign; both fall through to Unknown.
    switch (family.intValue()) {
      case 0:
        model = BeaconUtils.getModelCode(code);
        if (model == null) {
          return DeviceType.Unknown;
        }
        switch (model.intValue()) {
          // Family 0 is the only one that maps model 0, which it maps to Undefined.
          case 0: return DeviceType.Undefined;
          case 1: return DeviceType.Bell_ExpressIQ;
          case 2: return DeviceType.Bell_AmbushIQ;
          case 3: return DeviceType.Bell_TwentyFourSevenIQ;
          case 4: return DeviceType.Bell_TRexIQ;
          default: return DeviceType.Unknown;
        }
      case 1:
        model = BeaconUtils.getModelCode(code);
        if (model == null) {
          return DeviceType.Unknown;
        }
        switch (model.intValue()) {
          case 1: return DeviceType.Motomco_TitanIQ;
          case 2: return DeviceType.Motomco_BulletIQ;
          case 3: return DeviceType.Motomco_LiveCatchIQ;
          case 4: return DeviceType.Motomco_RatTrapIQ;
          default: return DeviceType.Unknown;
        }
      case 2:
        model = BeaconUtils.getModelCode(code);
        if (model == null) {
          return DeviceType.Unknown;
        }
        switch (model.intValue()) {
          case 1: return DeviceType.Bell_LandscapeIQ;
          case 2: return DeviceType.Bell_PulseMouseIQ;
          case 4: return DeviceType.Bell_MouseTrapIQ;
          default: return DeviceType.Unknown;
        }
      case 3:
        model = BeaconUtils.getModelCode(code);
        if (model == null) {
          return DeviceType.Unknown;
        }
        switch (model.intValue()) {
          case 1: return DeviceType.Motomco_OutpostIQ;
          case 4: return DeviceType.Motomco_MouseTrapIQ;
          default: return DeviceType.Unknown;
        }
      case 4:
        model = BeaconUtils.getModelCode(code);
        // Families 4 and 6 accept model 1 only.
        return model != null && model.intValue() == 1 ? DeviceType.Bell_PulseRatIQ : DeviceType.Unknown;
      case 5:
        model = BeaconUtils.getModelCode(code);
        if (model == null) {
          return DeviceType.Unknown;
        }
        switch (model.intValue()) {
          case 1: return DeviceType.Bell_LoRaExpressIQ;
          case 2: return DeviceType.Bell_LoRaPulseMouseIQ;
          case 3: return DeviceType.Bell_LoRaTwentyFourSevenIQ;
          case 4: return DeviceType.Bell_LoRaTRexIQ;
          default: return DeviceType.Unknown;
        }
      case 6:
        model = BeaconUtils.getModelCode(code);
        return model != null && model.intValue() == 1 ? DeviceType.Bell_LoRaPulseRatIQ : DeviceType.Unknown;
      case 15:
        model = BeaconUtils.getModelCode(code);
        if (model == null) {
          return DeviceType.Unknown;
        }
        switch (model.intValue()) {
          case 15: return DeviceType.Bell_LoRaInstallationKit;
          case 14: return DeviceType.Bell_DefectiveTrap;
          default: return DeviceType.Unknown;
        }
      default:
        return DeviceType.Unknown;
    }
  }
  
  @org.jetbrains.annotations.NotNull()
  public final ca.albevo.elmetor.scanner.models.LoRaSignalStatus getLoRaSignalStatus() {
    // Four codes map to a signal level and two groups of codes map to NetworkDelay or JoinDelay;
    // null or any other value gives Invalid.
    Integer code = signalCode;
    if (code == null) {
      return LoRaSignalStatus.Invalid;
    }
    switch (code.intValue()) {
      case 129: return LoRaSignalStatus.NoSignal;
      case 193: return LoRaSignalStatus.WeakSignal;
      case 209: return LoRaSignalStatus.MediumSignal;
      case 225: return LoRaSignalStatus.StrongSignal;
      case 132:
      case 133:
      case 135:
      case 141:
        return LoRaSignalStatus.NetworkDelay;
      case 136:
      case 137:
      case 139:
        return LoRaSignalStatus.JoinDelay;
      default:
        return LoRaSignalStatus.Invalid;
    }
  }
  
  public BellDeviceImpl() {
    super();
  }
}
