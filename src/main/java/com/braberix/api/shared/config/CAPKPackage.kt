/*
 * Groups the package text, templates and CAPK records; unset text reads as empty.
 */
package com.braberix.api.shared.config

internal class CAPKPackage {
    var text: String? = null
        get() = field ?: ""
    var template: List<Template> = ArrayList()
    var capkDatas: List<CapkData> = ArrayList()
}
