/*
 * Retrofit asks the factory for an adapter per service method; get accepts only a Call whose type
 * argument is a parameterized NetworkResponse and reads the success and error types from it.
 * NetworkResponseAdapter tells Retrofit to convert bodies to the success type and wraps each Call
 * in a NetworkResponseCall. That wrapper passes requests, cancellation and timeouts to the wrapped
 * call and turns every outcome into a NetworkResponse. The outcome is always handed back as a
 * successful Retrofit Response.
 */
package com.braberix.api.shared.networking.crapi

import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets Retrofit interfaces declare suspend functions returning [NetworkResponse]<S, E>: a 2xx
 * answer with a body is Success, any other HTTP answer ApiError (with the error body converted to
 * E; E = Unit carries nothing, E = Throwable carries the HttpException), an IOException
 * NetworkError and anything else UnknownError. The call itself never throws.
 */
class NetworkResponseAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next factory for any other return type.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) {
            return null
        }
        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != NetworkResponse::class.java || responseType !is ParameterizedType) {
            return null
        }
        val successType = getParameterUpperBound(0, responseType)
        val errorType = getParameterUpperBound(1, responseType)
        // Unit and Throwable error values are built from the response itself in toNetworkResponse,
        // so no body converter is looked up for them.
        val errorConverter = when (getRawType(errorType)) {
            Unit::class.java, Throwable::class.java -> null
            else -> retrofit.nextResponseBodyConverter<Any>(null, errorType, annotations)
        }
        return NetworkResponseAdapter(successType, errorType, errorConverter)
    }

    private class NetworkResponseAdapter(
        private val successType: Type,
        private val errorType: Type,
        private val errorConverter: Converter<ResponseBody, Any>?
    ) : CallAdapter<Any, Call<NetworkResponse<Any, Any>>> {

        /**
         * Retrofit converts a successful body to this type, so the wrapped call's body is already
         * the success value.
         */
        override fun responseType(): Type = successType

        override fun adapt(call: Call<Any>): Call<NetworkResponse<Any, Any>> = NetworkResponseCall(call, errorType, errorConverter)
    }

    private class NetworkResponseCall(
        private val delegate: Call<Any>,
        private val errorType: Type,
        private val errorConverter: Converter<ResponseBody, Any>?
    ) : Call<NetworkResponse<Any, Any>> {

        override fun enqueue(callback: Callback<NetworkResponse<Any, Any>>) {
            delegate.enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    // Wrapping the result in Response.success keeps Retrofit's suspend path from
                    // throwing on HTTP errors.
                    callback.onResponse(this@NetworkResponseCall, Response.success(toNetworkResponse(response)))
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    // A connection or read failure arrives here as an IOException; any other
                    // throwable, such as a conversion failure of the success body, becomes
                    // UnknownError.
                    val result = if (t is IOException) NetworkResponse.NetworkError(t) else NetworkResponse.UnknownError(t)
                    callback.onResponse(this@NetworkResponseCall, Response.success(result))
                }
            })
        }

        override fun execute(): Response<NetworkResponse<Any, Any>> {
            val result = try {
                toNetworkResponse(delegate.execute())
            } catch (e: IOException) {
                NetworkResponse.NetworkError(e)
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
            return Response.success(result)
        }

        private fun toNetworkResponse(response: Response<Any>): NetworkResponse<Any, Any> {
            val body = response.body()
            if (response.isSuccessful) {
                // A 2xx without a body, such as 204 No Content, is not treated as Success but as
                // UnknownError(null).
                return if (body != null) NetworkResponse.Success(body) else NetworkResponse.UnknownError(null)
            }
            val errorBody: Any? = when (errorType) {
                Unit::class.java -> Unit
                Throwable::class.java -> HttpException(response)
                else -> try {
                    response.errorBody()?.let { errorConverter?.convert(it) }
                } catch (e: Exception) {
                    // A failed error-body conversion returns at once, so the status code is not
                    // reported.
                    return NetworkResponse.UnknownError(e)
                }
            }
            // A 404 whose body converts gives ApiError(body, 404); a missing error body or
            // converter gives UnknownError(null).
            return if (errorBody != null) NetworkResponse.ApiError(errorBody, response.code()) else NetworkResponse.UnknownError(null)
        }

        override fun isExecuted(): Boolean = delegate.isExecuted

        override fun cancel() = delegate.cancel()

        override fun isCanceled(): Boolean = delegate.isCanceled

        /**
         * The clone wraps a fresh copy of the wrapped call with the same error handling, so it can
         * be run again.
         */
        override fun clone(): Call<NetworkResponse<Any, Any>> = NetworkResponseCall(delegate.clone(), errorType, errorConverter)

        override fun request(): Request = delegate.request()

        override fun timeout(): Timeout = delegate.timeout()
    }
}
