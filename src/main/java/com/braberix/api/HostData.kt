/*
 * Holds a timeout plus its own copy of the given bytes.
 */
package com.braberix.api

internal class HostData(val timeout: Int, data: ByteArray) {

    private val data: ByteArray = data.clone()

    fun getData() = data

}
