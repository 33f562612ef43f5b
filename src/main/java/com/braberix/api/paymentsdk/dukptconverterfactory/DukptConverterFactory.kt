package com.braberix.api.paymentsdk.dukptconverterfactory

import com.braberix.utils.crypto.CryptoLibraryState

import java.lang.reflect.Type

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Retrofit converters for the card-reader API: request bodies are written as XML and DUKPT
 * encrypted (DukptRequestBodyConverter); response bodies are decrypted when they are not plain XML
 * and read from XML (DukptResponseBodyConverter).
 */
internal class DukptConverterFactory private constructor(
    private val cryptoLibraryState: CryptoLibraryState
) : Converter.Factory() {

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> = DukptRequestBodyConverter<Any>(type, cryptoLibraryState)

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> = DukptResponseBodyConverter<Any>(type, cryptoLibraryState)

    companion object {
        @JvmStatic
        fun create(cryptoLibraryState: CryptoLibraryState): DukptConverterFactory =
            DukptConverterFactory(cryptoLibraryState)
    }
}
