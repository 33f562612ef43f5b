/*
 * Holds one process-wide mutable byte, readType, starting at zero.
 */
package com.braberix.api.paymentsdk.emv.pax.service

object ServiceReadType {
    var readType: Byte = 0
}
