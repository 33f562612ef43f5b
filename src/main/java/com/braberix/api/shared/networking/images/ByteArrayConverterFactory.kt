/*
 * Retrofit converter factory that offers, for any declared response type, a converter reading the
 * whole body into a ByteArray.
 */
package com.braberix.api.shared.networking.images

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class ByteArrayConverterFactory : Converter.Factory() {
  override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
    var res: Converter<ResponseBody, *>? = null
    try{
      res = Converter<ResponseBody, ByteArray> { value -> value.bytes() }
    }
    catch (_: Exception){

    }

    return res
  }
}
