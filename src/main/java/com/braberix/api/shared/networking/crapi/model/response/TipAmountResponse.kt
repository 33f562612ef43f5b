package com.braberix.api.shared.networking.crapi.model.response

/**
 * A gateway response that carries the tipAmount field; text, may be null.
 */
interface TipAmountResponse {
    var tipAmount: String?
}
