/*
 * Uploads files and transaction receipts through the upload interface and downloads files by URL
 * with OkHttp. uploadFile turns each NetworkResponse case into either a URL or an empty string.
 * uploadReceipts builds on that by sending two HTML receipts at once and swapping each receipt's
 * text for its URL only when a URL came back. The Java-facing variants wrap the suspend calls,
 * either blocking with runBlocking or launching with a completion callback. Every coroutine here
 * runs in uploadScope.
 */
package com.braberix.api.shared.networking

import com.braberix.api.shared.AsyncTaskWithResultCompletion
import com.braberix.api.shared.ExceptionHandlerFactory
import com.braberix.api.shared.Logger
import com.braberix.api.shared.ReceiptsContainer
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.Util
import com.braberix.api.shared.networking.crapi.NetworkResponse
import com.braberix.api.shared.networking.files.ContentType
import com.braberix.api.shared.networking.files.FileUploadInterface
import com.braberix.api.shared.networking.files.FileUploadRequest
import com.braberix.api.shared.networking.files.FileUploaderClient

import java.io.IOException

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

import kotlin.jvm.JvmStatic

object NetworkUtils {

    private val fileUploadApiInterface =
        FileUploaderClient.getClient().create(FileUploadInterface::class.java)

    private val exceptionHandler: CoroutineExceptionHandler = ExceptionHandlerFactory.generateInstance()

    /**
     * Dispatchers.IO runs the work off the caller's thread. The SupervisorJob keeps one failed
     * child from cancelling its siblings or the scope, and the handler receives exceptions that
     * escape launched coroutines. Because this is a public var, reassigning it changes the context
     * for every method below.
     */
    var uploadScope = CoroutineScope(Dispatchers.IO + SupervisorJob() + exceptionHandler)

    /**
     * Blocks the calling thread until the upload ends, then returns the URL or an empty string.
     */
    fun uploadFileFromJava(serialNumber: String, ssk: String, fileUploadRequest: FileUploadRequest) = runBlocking(uploadScope.coroutineContext) {
        uploadFile(serialNumber, ssk, fileUploadRequest)
    }

    // Returns the uploaded file's URL, or an empty string if the upload failed
    suspend fun uploadFile(serialNumber: String, ssk: String, request: FileUploadRequest): String {

        // The when is exhaustive over the four response types. UnknownError may carry a null
        // error, which is logged only when present.
        return when (val response = fileUploadApiInterface.upload(serialNumber, ssk, request)) {
            is NetworkResponse.Success -> response.body.url
            is NetworkResponse.ApiError -> {
                Logger.info(response.body); ""
            }
            is NetworkResponse.NetworkError -> {
                Logger.info(response.error); ""
            }
            is NetworkResponse.UnknownError -> {
                response.error?.let { Logger.info(it) }; ""
            }
        }
    }

    @JvmStatic
    suspend fun uploadReceipts(serialNumber: String, ssk: String, result: TransactionResult) = withContext(uploadScope.coroutineContext) {
        // Both files share one content type, and their names embed the transaction ID, so ID 42
        // yields "merchant-42.html" and "customer-42.html".
        val type = ContentType.TEXT_HTML
        val merchantRequest = FileUploadRequest(
            type.toString(),
            result.merchantReceipt,
            "merchant-${result.transactionID}.html"
        )
        val customerRequest = FileUploadRequest(
            type.toString(),
            result.customerReceipt,
            "customer-${result.transactionID}.html"
        )

        // Both uploads start before either await, so they run concurrently and the await order
        // does not lengthen the total time.
        val merchantDeferred = async { uploadFile(serialNumber, ssk, merchantRequest) }
        val customerDeferred = async { uploadFile(serialNumber, ssk, customerRequest) }

        val merchantDeferredUrl = merchantDeferred.await()
        val customerDeferredUrl = customerDeferred.await()

        // Keep the original receipt content where the upload produced no URL
        val container = ReceiptsContainer(result.merchantReceipt, result.customerReceipt)
        // If the merchant upload returns "" and the customer upload returns a URL, merchantReceipt
        // keeps its HTML and customerReceipt becomes the URL.
        if (Util.isNotBlank(merchantDeferredUrl)) {
            container.merchantReceipt = merchantDeferredUrl
        }
        if (Util.isNotBlank(customerDeferredUrl)) {
            container.customerReceipt = customerDeferredUrl
        }

        container
    }

    @JvmStatic
    fun uploadReceipts(serialNumber: String, ssk: String, result: TransactionResult, completion: AsyncTaskWithResultCompletion<ReceiptsContainer>) {
        // Returns at once, and completion runs on an IO thread. If the coroutine throws,
        // completion is never called and the exception goes to exceptionHandler.
        uploadScope.launch {
            val receiptsContainer = uploadReceipts(serialNumber, ssk, result)
            completion.completed(receiptsContainer)
        }
    }

    @JvmStatic
    fun downloadFileFromJava(url: String) = runBlocking(uploadScope.coroutineContext) { downloadFileSync(url) }

    @JvmStatic
    fun downloadFileSync(url: String): ByteArray {
        // An empty array is returned when there is no body, the status is not successful or the request throws.
        var result: ByteArray = kotlin.ByteArray(0)
        try {
            val request = buildGETCall(url)
            // execute() is synchronous and blocks the current thread until the response arrives.
            val response = request.execute()

            response.body?.let {
                // A body with a non-successful status is not read, so result stays empty.
                if (response.isSuccessful) result = it.bytes()
                response.close()
            }
        } catch (e: IOException) {
            Logger.error(e)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return result
    }

    private fun buildGETCall(url: String): Call {
        // A new client is built for each download, so downloads share no client configuration or
        // connection pool.
        val client = OkHttpClient()
        val request = Request.Builder()
                .url(url)
                .build()
         return client.newCall(request)
    }
}
