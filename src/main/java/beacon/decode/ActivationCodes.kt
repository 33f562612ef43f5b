package beacon.decode

/**
 * Result codes the sensor answers to an activation or session key (hex byte).
 */
enum class ActivationCodes(val code: String, val label: String) {
    NOT_ACTIVATED("00", "Not activated"),
    FAILED("01", "Activation failed"),
    SUCCESS("02", "Activated"),
    EXPIRED("03", "Activation expired");

    companion object {
        fun toCodeString(value: ActivationCodes): String = value.code

        fun describe(value: ActivationCodes): String = value.code
    }
}

/** LoRaWAN join status codes (tag 0x17 of a status frame). */
enum class StatusCode(val hexCode: String) {
    IDLE("00"),
    NOT_JOINED("01"),
    JOINED("02"),
    JOINING("03");
}
