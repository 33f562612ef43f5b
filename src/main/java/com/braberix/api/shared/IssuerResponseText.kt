package com.braberix.api.shared

import com.braberix.api.shared.i18n.I18n
import java.util.Locale

class IssuerResponseText {
    companion object {
        private const val IRT_PREFIX = "TEXT_IRT_"

        /**
         *
         * @param issuerResponseCode such as 00, 01, 02. Each response code has an associated
         * string key. For example, response code 00 associated with key: TEXT_IRT_00. It helps in truly localizing the response.
         * The keys can scale across languages without worrying about the response value itself.
         * @return [String] String key of the issuerResponseCode e.g *TEXT_IRT_00*
         */
        @JvmStatic
        fun getIssuerResponseCodeStringKey(issuerResponseCode: String?): String {
            // A null code is concatenated as text, giving "TEXT_IRT_null". Blank checks are left
            // to the callers.
            return IRT_PREFIX + issuerResponseCode
        }

        /**
         *
         * @param issuerResponseCode such as 00, 01, 02. Each response code has an associated
         * string key. For example, response code 00 associated with key: TEXT_IRT_00. It helps in truly localizing the response.
         * The keys can scale across languages without worrying about the response value itself.
         * @return [String] translated Issuer Response Code
         */
        @JvmStatic
        fun translateIssuerResponseCode(issuerResponseCode: String): String {
            // The key is passed on unchanged, e.g. "05" looks up TEXT_IRT_05.
            val stringKey = getIssuerResponseCodeStringKey(issuerResponseCode)
            return I18n.translateText(stringKey)
        }

        /**
         *
         * @param issuerResponseCode such as 00, 01, 02. Each response code has an associated
         * string key. For example, response code 00 associated with key: TEXT_IRT_00. It helps in truly localizing the response.
         * The keys can scale across languages without worrying about the response value itself.
         * @param language in format ISO-639-1 and ISO-3166
         * @return [String] translated Issuer Response Code based on a supplied [language]
         */
        @JvmStatic
        fun translateIssuerResponseCode(issuerResponseCode: String, language: String): String {
            val stringKey = getIssuerResponseCodeStringKey(issuerResponseCode)
            // Same key as the single-argument overload, but translated for the given language
            // instead of the default one.
            return I18n.translateText(stringKey, language)
        }

        /**
         *
         * @param issuerResponseCode the transaction's issuer response code
         * @return true if the issuer response code text matches an existed key, otherwise false
         */
        @JvmStatic
        fun checkIssuerResponseCode(issuerResponseCode: String?): Boolean {
            // Rejects null or blank codes before any lookup is made.
            if (Util.isBlank(issuerResponseCode)) {
                return false
            }
            val stringKey = getIssuerResponseCodeStringKey(issuerResponseCode)
            // A code counts as known only when its translation differs from the upper-cased key,
            // e.g. "ab" is compared against "TEXT_IRT_AB".
            return stringKey.uppercase(Locale.ROOT) != I18n.translateText(stringKey)
        }

        /**
         * IRT is approved just when the code is '00'
         * @param issuerResponseCode the transaction's issuer response code
         * @return true if it's approved and false otherwise
         */
        @JvmStatic
        fun isTxnApproved(issuerResponseCode: String?): Boolean {
            // Only the exact string "00" counts as approved, so "0" or " 00" do not.
            return if (Util.isBlank(issuerResponseCode)) {
                false
            } else "00" == issuerResponseCode
        }
    }
}
