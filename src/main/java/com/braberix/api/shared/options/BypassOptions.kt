/*
 * Adds PIN and signature bypass flags, both false by default, to merchant auth options; Jackson
 * ignores unknown JSON fields.
 */
package com.braberix.api.shared.options

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
open class BypassOptions : MerchantAuthOptions() {

    var pinBypass: Boolean = false

    var signatureBypass: Boolean = false

}
