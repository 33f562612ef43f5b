/*
 * Holds an authentication outcome: the token constructor sets status success with an empty
 * message, while the error constructor stores code and message and leaves status error.
 */
package com.braberix.api.shared

class AuthenticationResponse {
    var accessToken: String
    var status: String
    /**
     * Only the error constructor assigns this, so reading it after the token constructor throws
     * UninitializedPropertyAccessException.
     */
    lateinit var errorCode: Number
    var message: String

    @Suppress("unused")
    constructor(accessToken: String) {
        this.status = "success"
        this.accessToken = accessToken
        message = ""
    }

    @Suppress("unused")
    constructor(errorCode: Int, message: String) {
        this.status = "success"
        this.errorCode = errorCode
        this.accessToken = ""
        this.message = message
        this.status = "error"
    }
}
