/*
 * Holds the result of a status check: two pass flags, a signal status and a battery level, exposed
 * through getters.
 */
package elmetor;

import ca.albevo.elmetor.scanner.models.BatteryLevel;
import ca.albevo.elmetor.scanner.models.LoRaSignalStatus;

public final class LoRaStatusImpl implements ca.albevo.elmetor.scanner.models.LoRaStatus {
  public boolean firstCheck;
  public boolean secondCheck;
  @org.jetbrains.annotations.NotNull()
  public ca.albevo.elmetor.scanner.models.LoRaSignalStatus signalStatus = LoRaSignalStatus.Invalid;
  @org.jetbrains.annotations.NotNull()
  public ca.albevo.elmetor.scanner.models.BatteryLevel batteryLevel = BatteryLevel.Critical;
  
  /**
   * Both flags start false, so a new instance reports failure until each check is set to true.
   * signalStatus and batteryLevel likewise start at Invalid and Critical.
   */
  public final boolean getStatusCheckSuccess() {
    return firstCheck && secondCheck;
  }
  
  @org.jetbrains.annotations.NotNull()
  public final ca.albevo.elmetor.scanner.models.LoRaSignalStatus getSignalStrength() {
    return signalStatus;
  }
  
  @org.jetbrains.annotations.NotNull()
  public final ca.albevo.elmetor.scanner.models.BatteryLevel getBatteryLvl() {
    return batteryLevel;
  }
  
  public LoRaStatusImpl() {
    super();
  }
}
