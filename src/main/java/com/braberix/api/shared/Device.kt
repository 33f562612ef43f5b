/*
 * Holds one device's connection settings (address, port, method and timeout) and a shared secret
 * that is only set by the secondary constructor or setSharedSecret. Its id, also used by toString,
 * joins the method, address and name.
 */
package com.braberix.api.shared

import java.nio.charset.Charset

class Device @JvmOverloads constructor(var name: String?,
                                       val address: String,
                                       val port: String,
                                       val connectionMethod: ConnectionMethod,
                                       val timeout: Int = DEFAULT_TIMEOUT,
                                       var forceReconnect: Boolean = false) {

    val encoding  = Charset.availableCharsets()["UTF-8"]

    var encryptedSharedSecret: String = ""
    private set

    constructor() : this("No device", "", "", ConnectionMethod.HTTPS)

    constructor(name: String, address: String, port: String, connectionMethod: ConnectionMethod, sharedSecret: String) : this(name, address, port, connectionMethod, DEFAULT_TIMEOUT) {
        this.encryptedSharedSecret = sharedSecret
    }

    companion object {
        /**
         * 15 * 1000 = 15000, used whenever no timeout is passed in.
         */
        private val DEFAULT_TIMEOUT = 15 * 1000
    }

    val id: String get() {
        // A null name is written as the text "null", so the id then ends with "/null".
        return "$connectionMethod/$address/$name"
    }

    override fun toString(): String {
        return this.id
    }

    fun setSharedSecret(sharedSecret: String) {
        this.encryptedSharedSecret = sharedSecret
    }

}
