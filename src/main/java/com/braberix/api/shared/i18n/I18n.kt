package com.braberix.api.shared.i18n

import android.content.res.Configuration
import android.content.res.Resources
import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.shared.Currency
import java.math.BigDecimal
import java.math.BigInteger
import java.text.NumberFormat
import java.util.Locale

/**
 * The SDK's texts in the selected language, and amounts formatted for display.
 *
 * Texts are string resources named like their key ([I18nStrings] names, issuer response keys such
 * as TEXT_IRT_05), looked up in the requested locale through the application's resources
 * (res/values/strings_shared.xml and its values-xx translations).
 */
class I18n {

    companion object {

        private val KEY_PATTERN = Regex("[A-Za-z0-9_]+")

        private var current: Locale? = null

        private val resourcesByLocale = HashMap<Locale, Resources>()

        /**
         * The selected locale; until one is set, the supported locale closest to the device's.
         */
        @JvmStatic
        val locale: Locale
            @JvmName("locale") get() = current ?: SupportedLocales.fromString(Locale.getDefault().toString()).getLocale().also { current = it }

        @JvmStatic
        fun getLocale(): Locale = locale

        @JvmStatic
        fun setLocale(locale: Locale) {
            current = locale
        }

        /**
         * The language (ISO 639-1) of the selected locale.
         */
        @JvmStatic
        val language: String
            @JvmName("language") get() = locale.language

        @JvmStatic
        fun getLanguage(): String = language

        /**
         * Selects the supported locale for a locale string ("fr_CA") or a bare language ("fr").
         */
        @JvmStatic
        fun setLanguage(language: String) {
            current = localeFor(language)
        }

        /**
         * True when one of the languages (two-letter codes, as read from the card) is supported.
         */
        @JvmStatic
        fun checkIfLanguageIsSupported(languages: List<String>): Boolean = languages.any { findSupported(it) != null }

        /**
         * The supported locale ("fr_FR") of the first supported language in the list, in the
         * card's order of preference; the selected locale when none is supported.
         */
        @JvmStatic
        fun getClosestLanguage(languages: List<String>): String =
            languages.firstNotNullOfOrNull { findSupported(it) }?.toString() ?: locale.toString()

        /**
         * "en_US", "en-US" or "en" as a Locale.
         */
        @JvmStatic
        fun stringToLocale(value: String?): Locale {
            val parts = value?.trim()?.split('_', '-') ?: return Locale("")
            return when (parts.size) {
                1 -> Locale(parts[0])
                2 -> Locale(parts[0], parts[1])
                else -> Locale(parts[0], parts[1], parts[2])
            }
        }

        @JvmStatic
        fun translate(key: I18nStrings): String = lookup(key.name, locale) ?: key.name

        @JvmStatic
        fun translate(key: I18nStrings, language: String): String = lookup(key.name, localeFor(language)) ?: key.name

        /**
         * The translation when [text] is a key, else the text itself (messages may arrive already
         * translated).
         */
        @JvmStatic
        fun translate(text: String): String = lookup(text, locale) ?: text

        @JvmStatic
        fun translate(text: String, language: String): String = lookup(text, localeFor(language)) ?: text

        /**
         * The translation of a key given in any case; the upper-cased key when there is none.
         */
        @JvmStatic
        fun translateText(key: String): String = key.uppercase(Locale.ROOT).let { lookup(it, locale) ?: it }

        @JvmStatic
        fun translateText(key: String, language: String): String =
            key.uppercase(Locale.ROOT).let { lookup(it, localeFor(language)) ?: it }

        /**
         * The translation of [key] with the arguments put in its placeholders.
         */
        @JvmStatic
        fun translateC(key: I18nStrings, vararg args: Any?): String = String.format(locale, translate(key), *args)

        /**
         * An amount in minor units with its currency code, e.g. "1,234.50 EUR".
         */
        @JvmStatic
        fun formatCurrency(amount: BigInteger, currency: Currency): String =
            formatBigDecimalCurrency(BigDecimal(amount).movePointLeft(currency.fractionDigits), currency)

        /**
         * An amount in major units with its currency code.
         */
        @JvmStatic
        fun formatBigDecimalCurrency(amount: BigDecimal, currency: Currency): String =
            "${formatAmountForReport(amount, currency)} ${currency.alpha}".trim()

        @JvmStatic
        fun formatDoubleCurrency(amount: Double, currency: Currency): String =
            formatBigDecimalCurrency(BigDecimal.valueOf(amount), currency)

        /**
         * An amount in minor units ("1050") with the currency given by its code.
         */
        @JvmStatic
        fun formatCurrencyCode(amount: String, currencyAlpha: String): String =
            formatCurrency(BigInteger(amount), Currency.parse(currencyAlpha))

        /**
         * An amount in major units as a number with the currency's decimals, without the code
         * (report columns name the currency in their label).
         */
        @JvmStatic
        fun formatAmountForReport(amount: BigDecimal, currency: Currency): String {
            val format = NumberFormat.getNumberInstance(locale)
            format.minimumFractionDigits = currency.fractionDigits
            format.maximumFractionDigits = currency.fractionDigits
            return format.format(amount)
        }

        private fun localeFor(language: String): Locale = findSupported(language)?.getLocale() ?: stringToLocale(language)

        /**
         * The supported locale for a locale string, matched on language and country first, then on
         * the language alone (preferring the selected locale).
         */
        private fun findSupported(value: String): SupportedLocales? {
            val wanted = stringToLocale(value)
            if (wanted.language.isEmpty()) {
                return null
            }
            val all = SupportedLocales.values()
            if (wanted.country.isNotEmpty()) {
                all.firstOrNull { it.getLocale().language == wanted.language && it.getLocale().country == wanted.country }?.let { return it }
            }
            current?.let { selected ->
                if (selected.language == wanted.language) {
                    all.firstOrNull { it.getLocale() == selected }?.let { return it }
                }
            }
            return all.firstOrNull { it.getLocale().language == wanted.language }
        }

        private fun lookup(key: String, locale: Locale): String? {
            if (!KEY_PATTERN.matches(key)) {
                return null
            }
            val context = ApplicationProvider.getApplicationContext() ?: return null
            val id = context.resources.getIdentifier(key, "string", context.packageName)
            if (id == 0) {
                return null
            }
            val resources = synchronized(resourcesByLocale) {
                resourcesByLocale.getOrPut(locale) {
                    val configuration = Configuration(context.resources.configuration)
                    configuration.setLocale(locale)
                    context.createConfigurationContext(configuration).resources
                }
            }
            return resources.getString(id)
        }
    }
}
