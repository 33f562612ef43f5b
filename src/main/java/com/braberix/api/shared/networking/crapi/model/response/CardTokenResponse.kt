package com.braberix.api.shared.networking.crapi.model.response

/**
 * A gateway response that carries the cardToken field; text, may be null.
 */
interface CardTokenResponse {
    var cardToken: String?
}
