/*
 * Builds sale and refund options and turns on signature bypass only when a non-default config
 * gives the USA as its country. The country code string is parsed to an integer. A missing or
 * unparsable code falls back to the unknown code, which leaves bypass off.
 */
package com.braberix.api

import com.braberix.api.shared.CountryCode
import com.braberix.api.shared.config.Config2
import com.braberix.api.shared.options.BypassOptions
import com.braberix.api.shared.options.RefundOptions
import com.braberix.api.shared.options.SaleOptions

internal class OptionsFactory {

    companion object {

        internal fun saleOptions(config: Config2?) = SaleOptions().apply {
            config?.let { config -> updateSignatureByPass(this, config) }
        }

        internal fun refundOptions(config: Config2?) = RefundOptions().apply {
            config?.let { config -> updateSignatureByPass(this, config) }
        }

        /**
         * A null config, a default config or any country other than the USA leaves the options
         * unchanged.
         */
        private fun updateSignatureByPass(options: BypassOptions, config: Config2) =
            config.takeIf { !it.isDefault() }?.let { nonDefConfig ->
                val countryCode = try {
                    nonDefConfig.emvPackage.emvCommonData.countryCode?.toInt() ?: CountryCode.Unknown.code
                } catch (e: NumberFormatException) {
                    CountryCode.Unknown.code
                }

                if (countryCode == CountryCode.USA.code) {
                    options.signatureBypass = true
                }
            }

    }

}
