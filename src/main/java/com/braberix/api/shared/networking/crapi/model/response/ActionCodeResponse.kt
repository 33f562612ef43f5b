package com.braberix.api.shared.networking.crapi.model.response

/**
 * A gateway response that carries the actionCode field; text, may be null.
 */
interface ActionCodeResponse {
    var actionCode: String?
}
