/*
 * Gives any implementing type a default toJSON that passes the object itself to ConverterUtil.
 */
package com.braberix.api.shared

interface JSONify {

    fun toJSON() = ConverterUtil.convertToJSON(this)
}
