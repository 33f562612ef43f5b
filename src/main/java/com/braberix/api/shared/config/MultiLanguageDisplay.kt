/*
 * Holds a list of locale strings, empty by default, for display.
 */
package com.braberix.api.shared.config

class MultiLanguageDisplay {
  var locale: MutableList<String> = mutableListOf()

  override fun toString(): String {
    return "MultiLanguageDisplay [locale = $locale]"
  }

}
