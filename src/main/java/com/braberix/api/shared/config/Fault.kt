/*
 * Groups a fault code, a reason and its list of details.
 */
package com.braberix.api.shared.config

internal class Fault {
    var code: String? = null
    var details: List<Detail>? = null
    var reason: String? = null
}
