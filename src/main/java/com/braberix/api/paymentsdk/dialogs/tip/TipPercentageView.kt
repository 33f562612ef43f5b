/*
 * Mutable row model for one tip entry, holding its label, amount text and selection state.
 */
package com.braberix.api.paymentsdk.dialogs.tip

data class TipPercentageView(
    var title: String,
    var subtitle: String,
    var selected: Boolean
)
