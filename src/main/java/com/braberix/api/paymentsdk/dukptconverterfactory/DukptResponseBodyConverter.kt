/*
 * Turns a Retrofit response body into an object of the declared type by reading XML with
 * SensitiveXmlMapper. A body that already begins with an XML prolog is parsed as it is, and so is
 * any body when no application context is available. Any other body is first decrypted through
 * DukptMessage, and the decrypted bytes are then parsed.
 */
package com.braberix.api.paymentsdk.dukptconverterfactory

import android.content.Context

import com.fasterxml.jackson.dataformat.xml.JacksonXmlModule
import com.fasterxml.jackson.dataformat.xml.ser.ToXmlGenerator
import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.shared.AndroidDeviceIdentifier
import com.braberix.api.shared.Logger
import com.braberix.api.shared.networking.crapi.sensitivexmlmapper.SensitiveXmlMapper
import com.braberix.utils.crypto.CryptoLibraryState
import com.braberix.utils.crypto.dukpt.dukptmessage.DukptMessage

import java.lang.reflect.Type
import java.util.regex.Pattern

import okhttp3.ResponseBody

import retrofit2.Converter

internal class DukptResponseBodyConverter<T>(
    val type: Type,
    private val cryptoLibraryState: CryptoLibraryState
) : Converter<ResponseBody, T> {
    @Suppress("UNCHECKED_CAST")
    override fun convert(value: ResponseBody): T {
        // The mapper is configured the same way as in the request converter, and the reader is
        // bound to the declared type, so the value readValue returns is cast to T unchecked.
        val reader = SensitiveXmlMapper(JacksonXmlModule().apply { setDefaultUseWrapper(false) }).apply {
            configure(ToXmlGenerator.Feature.WRITE_XML_DECLARATION, true)
        }.let { it.readerFor(it.typeFactory.constructType(type)) }
        // use closes the response body whether parsing succeeds or throws.
        value.use {
            val responseBody = it.bytes()
            val applicationContext: Context? = ApplicationProvider.getApplicationContext()
            // The bytes are decoded to text only for the prolog test and the plaintext path, while
            // decryption works on the original bytes.
            val plaintextResponseBody = String(responseBody)
            val decryptedResponse: ByteArray?
            return if (plaintextResponseBody.startsWithXmlProlog().or(applicationContext == null)) {
                Logger.sensitive(plaintextResponseBody)
                reader.readValue(plaintextResponseBody)
            } else {
                decryptedResponse = DukptMessage(
                    applicationContext!!,
                    cryptoLibraryState,
                    AndroidDeviceIdentifier.getDevice()
                ).decrypt(responseBody)
                Logger.sensitive(decryptedResponse)
                reader.readValue(decryptedResponse)
            }
        }
    }

    /**
     * lookingAt() is anchored at the start only, and '.' does not cross line breaks, so the string
     * must begin with the pattern.
     */
    private fun String.startsWithXmlProlog(): Boolean = Pattern.compile("<\\?xml.*\\?>").matcher(this).lookingAt()
}
