/*
 * A string map that starts with an Accept-Language header from I18n.
 */
package com.braberix.api.shared.networking.crapi

import com.braberix.api.shared.i18n.I18n

class CrApiHeaders : HashMap<String, String>() {
    init {
        put("Accept-Language", I18n.getLanguage())
    }
}
