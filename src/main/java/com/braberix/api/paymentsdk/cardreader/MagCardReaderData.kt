/*
 * A CardReaderData with state MAG that also carries the swiped card's details.
 */
package com.braberix.api.paymentsdk.cardreader

import com.braberix.api.paymentsdk.tlv.CardDetails

class MagCardReaderData(val cardDetails: CardDetails): CardReaderData(CardReaderState.MAG)
