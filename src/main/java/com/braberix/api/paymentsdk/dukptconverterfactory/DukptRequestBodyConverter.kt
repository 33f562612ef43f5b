/*
 * Serializes an outgoing Retrofit request object to XML with SensitiveXmlMapper, encrypts the
 * bytes through DukptMessage, and wraps the ciphertext as an XML request body. Serialization
 * failures are rethrown as SerializationException and encryption failures as CipheringException,
 * so a caller can tell which stage failed.
 */
package com.braberix.api.paymentsdk.dukptconverterfactory

import com.fasterxml.jackson.dataformat.xml.JacksonXmlModule
import com.fasterxml.jackson.dataformat.xml.ser.ToXmlGenerator
import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.shared.AndroidDeviceIdentifier
import com.braberix.api.shared.Logger
import com.braberix.api.shared.exceptions.CipheringException
import com.braberix.api.shared.exceptions.SerializationException
import com.braberix.api.shared.networking.crapi.sensitivexmlmapper.SensitiveXmlMapper
import com.braberix.utils.crypto.CryptoLibraryState
import com.braberix.utils.crypto.dukpt.dukptmessage.DukptMessage
import com.braberix.utils.crypto.obliviate

import java.lang.reflect.Type

import kotlin.text.Charsets

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Converter

/**
 * The Jackson writer is built from this declared type, so serialization follows the type given to
 * the converter rather than the runtime class of value.
 */
internal class DukptRequestBodyConverter<T>(
    val type: Type,
    private val cryptoLibraryState: CryptoLibraryState
) :
    Converter<T, RequestBody> {
    @Throws(SerializationException::class, CipheringException::class)
    override fun convert(value: T): RequestBody {
        val bytes = try {
            // A new mapper is built on every call, with wrapper elements for collections turned
            // off and an XML declaration written at the top of the output.
            SensitiveXmlMapper(JacksonXmlModule().apply { setDefaultUseWrapper(false) }).apply {
                configure(ToXmlGenerator.Feature.WRITE_XML_DECLARATION, true)
            }.let { it.writerFor(it.typeFactory.constructType(type)) }.writeValueAsBytes(value)
        } catch (e: Exception) {
            throw SerializationException(e.message ?: "")
        }
        Logger.sensitive(String(bytes, Charsets.UTF_8))
        // obliviate is called on the plaintext bytes only after encrypt has returned, and before
        // the ciphertext is turned into the request body.
        return try {
            DukptMessage(
                ApplicationProvider.getApplicationContext(),
                cryptoLibraryState,
                AndroidDeviceIdentifier.getDevice()
            ).encrypt(bytes).also { bytes.obliviate() }.toRequestBody(MEDIA_TYPE)
        } catch (e: Exception) {
            throw CipheringException(e.message ?: "")
        }
    }

    companion object {
        private val MEDIA_TYPE = "application/xml; charset=UTF-8".toMediaType()
    }
}
