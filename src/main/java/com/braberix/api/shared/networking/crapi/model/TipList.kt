/*
 * Wraps a list of tip blocks, and reading the list never yields null.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class TipList {
    /**
     * A null field is read back as a fresh empty list, while the stored value stays null.
     */
    var tipBlock: List<TipBlock>? = null
        get() = field ?: ArrayList()
}
