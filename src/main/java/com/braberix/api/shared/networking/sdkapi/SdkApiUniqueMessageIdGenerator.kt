/*
 * Produces message ids from a key serial number. It first advances the KSN through ksnHandler,
 * then reads the current KSN and returns it as lowercase hex.
 */
package com.braberix.api.shared.networking.sdkapi

import com.braberix.api.shared.Result
import com.braberix.api.shared.networking.uniquemessageid.CannotGenerateUniqueMessageId
import com.braberix.api.shared.networking.uniquemessageid.UniqueMessageIdGenerator
import com.braberix.utils.crypto.toHexString
import com.braberix.utils.crypto.ksn.CurrentKSN
import com.braberix.utils.crypto.ksn.KsnHandler
import java.util.Locale

internal class SdkApiUniqueMessageIdGenerator(
    private val currentKSN: CurrentKSN,
    private val ksnHandler: KsnHandler
) : UniqueMessageIdGenerator {

    override fun generate(): Result<String> {
        // A failed increment returns an Error without reading the KSN, and a null current KSN also
        // returns an Error. Locale.ROOT keeps the lowercasing independent of the device locale.
        return if (!ksnHandler.increment()) {
            Result.Error(CannotGenerateUniqueMessageId())
        } else currentKSN.get()?.toHexString()?.toLowerCase(Locale.ROOT)?.let {
            Result.Success(it)
        } ?: Result.Error(CannotGenerateUniqueMessageId())
    }
}
