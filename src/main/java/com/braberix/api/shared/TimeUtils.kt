/*
 * Reads compact timestamps laid out as yyyyMMddHHmmss and handles token expiry. The date and time
 * getters reformat fixed slices for display, while getValidDatetime builds a Date in the default
 * time zone. getExpirationDate produces the Date that isTokenExpired later compares with the
 * current time.
 */
package com.braberix.api.shared

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

abstract class TimeUtils {

    companion object {

        /**
         * Reorders the first eight characters from yyyyMMdd into dd.MM.yyyy; shorter input throws.
         */
        fun getValidDate(rawData: String?): String {
            val sb = StringBuilder()
            sb.append(rawData?.substring(6, 8)).append('.')
            sb.append(rawData?.substring(4, 6)).append('.')
            sb.append(rawData?.substring(0, 4))
            return sb.toString()
        }

        /**
         * Takes characters 8 to 11 as hours and minutes, giving HH:mm, so input needs at least
         * twelve characters.
         */
        fun getValidTime(rawData: String?): String {
            val sb = StringBuilder()
            sb.append(rawData?.substring(8, 10)).append(':')
            sb.append(rawData?.substring(10, 12))
            return sb.toString()
        }

        /**
         * Needs at least fourteen digits. The month is lowered by one because Calendar months
         * start at zero, and null input returns the current time.
         */
        fun getValidDatetime(response: String?): Date {
            val cal = Calendar.getInstance()
            if (response != null) {
                cal.set(Calendar.YEAR, Integer.parseInt(response.substring(0, 4)))
                cal.set(Calendar.MONTH, Integer.parseInt(response.substring(4, 6)) - 1)
                cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(response.substring(6, 8)))
                cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(response.substring(8, 10)))
                cal.set(Calendar.MINUTE, Integer.parseInt(response.substring(10, 12)))
                cal.set(Calendar.SECOND, Integer.parseInt(response.substring(12, 14)))
                cal.set(Calendar.MILLISECOND, 0)
            }
            return cal.time
        }

        /**
         * expireIn counts seconds, so "3600" gives currentDate plus 3,600,000 ms; negative,
         * non-numeric or null input returns null.
         */
        fun getExpirationDate(expireIn: String?, currentDate: Date): Date? {
            var expirationDate: Date? = null;
            if (null != expireIn) {
                try {
                    val expireInLong = java.lang.Long.parseLong(expireIn)

                    if (expireInLong >= 0) {
                        expirationDate = Date(currentDate.time + TimeUnit.SECONDS.toMillis(expireInLong))
                    }
                } catch (ex: NumberFormatException) {
                    // do nothing
                }
            }

            return expirationDate
        }

        /**
         * A missing expiry counts as expired, while an expiry equal to currentDate does not.
         */
        fun isTokenExpired(currentDate: Date, tokenExpireIn: Date?): Boolean {
            return tokenExpireIn == null || tokenExpireIn.before(currentDate)
        }
    }
}
