/*
 * Base options with optional metadata and a customer reference; the reference starts empty, so
 * NON_EMPTY serialization leaves it out until set.
 */
package com.braberix.api.shared.options

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.braberix.api.shared.Metadata

@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties(ignoreUnknown = true)
open class Options {
    var metadata: Metadata? = null
    var customerReference: String = ""
}
