/*
 * Refund options with duplicate checking on by default and optional money remittance details.
 */
package com.braberix.api.shared.options

open class RefundOptions(override var checkDuplicates: Boolean = true,
                         override val moneyRemittanceOptions: MoneyRemittanceOptions? = null
) : BypassOptions(),
    CheckDuplicatesOptions, MoneyRemittance
