package com.braberix.api.shared

import com.google.gson.Gson

object GsonConverterUtil {

    /**
     * @return serialize value to [String]
     */
    fun toString(value: Any?): String? {
        // Any serialization failure returns null instead of throwing, so callers must handle null.
        return try {
            Gson().toJson(value)
        } catch (ignored: Exception) {
            null
        }
    }

    /**
     * @return the deserialized Object from [String]
     */
    fun <T> fromString(s: String?, tClass: Class<T>): T? {
        // Null input, malformed JSON or a type mismatch returns null.
        return try {
            Gson().fromJson(s, tClass)
        } catch (ignored: Exception) {
            null
        }
    }
}
