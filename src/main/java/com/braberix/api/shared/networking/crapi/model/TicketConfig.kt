/*
 * Internal holder for ticket header and footer strings; toString prints the footer before the
 * header.
 */
package com.braberix.api.shared.networking.crapi.model

internal class TicketConfig {
    var header: String? = null
    var footer: String? = null

    override fun toString(): String {
        return "TicketConfig [footer = $footer, header = $header]"
    }
}
