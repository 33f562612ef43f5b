/*
 * Value enums shared by the device and status models.
 */
package ca.albevo.elmetor.scanner.models

/**
 * The LoRaStatus factory fails the first check on Invalid, and the second check on NetworkDelay or
 * JoinDelay.
 */
enum class LoRaSignalStatus { Invalid, NoSignal, WeakSignal, MediumSignal, StrongSignal, NetworkDelay, JoinDelay }

enum class BatteryLevel { Good, Low, Critical }

enum class BellBLEState { Connecting, Connected, Scanning }

enum class BellLocationState { Unavailable, Outdated, Available }

/**
 * These names are the model values a BellDevice reports through deviceType.
 */
enum class DeviceType {
    Undefined, Bell_ExpressIQ, Bell_AmbushIQ, Bell_TwentyFourSevenIQ, Bell_TRexIQ,
    Motomco_TitanIQ, Motomco_BulletIQ, Motomco_LiveCatchIQ, Motomco_RatTrapIQ,
    Bell_LandscapeIQ, Bell_PulseMouseIQ, Bell_MouseTrapIQ, Motomco_OutpostIQ, Motomco_MouseTrapIQ,
    Bell_PulseRatIQ, Bell_LoRaExpressIQ, Bell_LoRaPulseMouseIQ, Bell_LoRaTwentyFourSevenIQ,
    Bell_LoRaTRexIQ, Bell_LoRaPulseRatIQ, Bell_LoRaInstallationKit, Bell_DefectiveTrap, Unknown
}
