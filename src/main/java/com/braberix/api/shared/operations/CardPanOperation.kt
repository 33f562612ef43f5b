/*
 * Parameterless operation whose type maps to the CARD_PAN transaction type.
 */
package com.braberix.api.shared.operations

import com.braberix.api.shared.options.Options

class CardPanOperation(options: Options = Options()) : OperationWithoutParameters(options) {

	override val type = Operations.cardPan

}
