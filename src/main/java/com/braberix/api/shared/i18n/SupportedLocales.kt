package com.braberix.api.shared.i18n

import java.util.Locale

/**
 * Each entry pairs a primary locale with a compatible one. Both are normalised to
 * "language_country" form for matching.
 */
enum class SupportedLocales(locale: String, compatible: String)  {
    en_CA("en_CA", "en_CA"),
    en_US("en_US", "en_US"),
    en_UK("en_GB", "en_GB"),
    es_ES("es_ES", "es_ES"),
    fr_FR("fr_FR", "fr_CA"),
    fr_CA("fr_CA", "fr_FR"),
    hr_HR("hr_HR", "hr_HR"),
    is_IS("is_IS", "is_IS"),
    pt_PT("pt_PT", "pt_PT"),
    sv_SE("sv_SE", "sv_SE"),
    it_IT("it_IT", "it_IT"),
    no_NO("no_NO", "no_NO"),
    de_DE("de_DE", "de_DE"),
    sl_SL("sl_SL", "sl_SL"),
    et_EE("et_EE", "et_EE");


    /**
     * This is stored in the same "language_country" form that fromString builds, so matching
     * compares like with like.
     */
    private val localeStr = getLocalLocaleString(I18n.stringToLocale(locale))

    private val compatible = getLocalLocaleString(I18n.stringToLocale(compatible))


    override fun toString(): String {
        return localeStr
    }

    fun getLocale(): Locale {
        return I18n.stringToLocale(localeStr)
    }

    val locale: Locale
        @JvmName("locale") get() = getLocale()

    private fun getLocalLocaleString(locale: Locale): String {
        return locale.language + "_" + locale.country
    }

    companion object {

        // Matches on the primary locale first, then on the compatible one; falls back to en_US
        @JvmStatic
        fun fromString(locale: String?): SupportedLocales {
            val localeStr = getLocaleString(I18n.stringToLocale(locale))

            // Every entry's primary string is tried before any compatible one, so "fr_CA" gives
            // fr_CA rather than fr_FR, whose compatible string is also "fr_CA".
            SupportedLocales.values().firstOrNull { it.localeStr.equals(localeStr, ignoreCase = true) }?.let { return it }
            SupportedLocales.values().firstOrNull { it.compatible.equals(localeStr, ignoreCase = true) }?.let { return it }

            // Any input that matches no entry resolves here, including a language-only string such
            // as "en", which normalises to "en_".
            return en_US
        }

        @JvmStatic
        fun getLocaleString(locale: Locale): String {
            // Locale.country is empty when no country is set, so this yields a trailing
            // underscore, e.g. "de_".
            return locale.language + "_" + locale.country
        }
    }
}
