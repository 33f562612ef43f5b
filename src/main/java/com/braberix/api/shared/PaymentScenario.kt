/*
 * Lists card entry methods, parses API strings into them, and maps each one to the entry-mode
 * label printed on receipts.
 */
package com.braberix.api.shared

import com.braberix.api.shared.i18n.I18nStrings
import java.util.Locale

enum class PaymentScenario {
    UNKNOWN,
    MAGSTRIPE,
    MAGSTRIPECONTACTLESS,
    CHIP,
    CHIPCONTACTLESS,
    CHIPFAILMAGSTRIPE,
    CONTACTLESS,
    CHIP_RECEIPT,
    SWIPED,
    FALLBACK_SWIPE,
    MOTO;


    companion object {
        @JvmStatic
        fun parse(paymentScenarioStr: String?): PaymentScenario {
            // A null input becomes "", which matches no constant and so yields UNKNOWN; matching
            // ignores case, so "chip" gives CHIP.
            val scenarioFromApi = paymentScenarioStr?.uppercase(Locale.ROOT) ?: ""
            for (scenario in values()) {
                if (scenario.name.uppercase(Locale.ROOT) == scenarioFromApi) {
                    return scenario
                }
            }
            return UNKNOWN
        }

        @JvmStatic
        fun formatEntryModeForReceipt(paymentScenario: PaymentScenario?): String {
            // CONTACTLESS, CHIP_RECEIPT, SWIPED, FALLBACK_SWIPE, UNKNOWN and null all fall to
            // "UNKNOWN"; MOTO returns the name of an I18nStrings constant instead of a name from
            // this enum.
            return when (paymentScenario) {
                MAGSTRIPECONTACTLESS, CHIPCONTACTLESS -> {
                    CONTACTLESS.name
                }
                CHIP -> {
                    CHIP.name
                }
                MAGSTRIPE -> {
                    SWIPED.name
                }
                CHIPFAILMAGSTRIPE -> {
                    FALLBACK_SWIPE.name
                }
                MOTO -> {
                    I18nStrings.MOTO_ENTRY_MODE.name
                }
                else -> {
                    UNKNOWN.name
                }
            }
        }
    }
}
