/*
 * Holds an id and text; toString shows only the id.
 */
package com.braberix.api.shared.config

internal class Detail {
    var id: String? = null
    var text: String? = null
    override fun toString(): String {
        return "Detail [id = $id]"
    }
}
