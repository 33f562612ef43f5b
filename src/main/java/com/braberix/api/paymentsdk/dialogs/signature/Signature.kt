/*
 * Shows a signature dialog on the main thread and suspends until its listener reports a signed
 * bitmap, a cancel or a timeout. It then records the outcome on the shared transaction and receipt
 * holders reached through InstancesManager. A signed bitmap is made into a thumbnail, encoded as
 * Base64 JPEG and uploaded to the image server. On success, the returned URL goes on the receipt
 * and into ImageCache, and the CVM type becomes SIGNATURE or PIN_SIGNATURE. On a failed upload,
 * the receipt embeds a data URI instead and the CVM type is FAILED, as it also is after a cancel
 * or timeout.
 */
package com.braberix.api.paymentsdk.dialogs.signature

import android.app.Activity
import android.graphics.Bitmap

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.dialogs.signature.SignatureResponse.SignatureCancelled
import com.braberix.api.paymentsdk.dialogs.signature.SignatureResponse.SignatureSuccess
import com.braberix.api.paymentsdk.dialogs.signature.SignatureResponse.SignatureTimeout
import com.braberix.api.paymentsdk.entities.errors.UploadException
import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.paymentsdk.utils.AppInfoUtil
import com.braberix.api.paymentsdk.utils.CvmUtils
import com.braberix.api.paymentsdk.utils.ui.signatureThumbnail
import com.braberix.api.printing.receipt.ReceiptField
import com.braberix.api.printing.receipt.ReceiptField.Cvm
import com.braberix.api.shared.ExceptionHandlerFactory
import com.braberix.api.shared.ImageCacheEntry
import com.braberix.api.shared.ImageUtils
import com.braberix.api.shared.Logger
import com.braberix.api.shared.Result
import com.braberix.api.shared.VerificationMethod
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.api.shared.networking.crapi.NetworkResponse
import com.braberix.api.shared.networking.files.ContentType
import com.braberix.api.shared.networking.files.FileUploadRequest
import com.braberix.api.shared.networking.files.FileUploadResponse
import com.braberix.api.shared.networking.images.ImageServerUtils
import com.braberix.api.paymentsdk.store.util.ImageCache

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class Signature(var currentActivity: Activity) {

    suspend fun requestSignature(timeout: Long, serialNumber: String, guid: String): SignatureResponse {
        // captureSignature builds and shows a dialog, so it must run on Main; execution returns to
        // the caller's dispatcher afterwards.
        val response = withContext(Dispatchers.Main) { captureSignature(timeout) }
        when (response) {
            is SignatureSuccess -> {
                // Storing runs in the companion scope on IO, and await holds the caller until the
                // upload and the receipt updates finish, so the returned response already has its
                // CVM state set.
                signatureScope.async(Dispatchers.IO) {
                    storeSignature(serialNumber, guid, response.value.signatureThumbnail())
                }.await()
            }
            SignatureCancelled, SignatureTimeout -> {
                // When the receipt keeper is null, the receipt update is skipped, but the
                // transaction's cvmType is still set to FAILED.
                InstancesManager.getReceiptDataKeeper()?.cvm = Cvm(I18nStrings.SIGNATURE_NOT_VERIFIED)
                InstancesManager.getTransactionData().cvmType = VerificationMethod.FAILED.name
            }
        }
        return response
    }


    /**
     * Turns the callback-based dialog into a suspend call; each listener method resumes the
     * continuation, and a second resume on the same continuation would throw
     * IllegalStateException.
     */
    internal suspend fun captureSignature(timeout: Long) = suspendCoroutine<SignatureResponse> { continuation ->
        SignatureDialog(currentActivity, timeout, object : SignatureListener {
            override fun onSigned(signature: Bitmap) {
                continuation.resume(SignatureSuccess(signature))
            }

            override fun onCancel() {
                continuation.resume(SignatureCancelled)
            }

            override fun onTimeout() {
                continuation.resume(SignatureTimeout)
            }

        }).show()
    }

    internal suspend fun storeSignature(serialNumber: String, guid: String, bitmap: Bitmap) {
        // Marks the transaction status as processing before encoding and uploading start.
        InstancesManager.getTransactionStatus().processingSignature()
        val jpeg = ImageUtils.encodeToCompressedJPEGBase64(bitmap)
        when (val result = uploadSignatureRetry(serialNumber, guid, jpeg)) {
            is Result.Success -> {
                InstancesManager.getReceiptDataKeeper()?.signature = ReceiptField.Signature(result.data)
                // Stores the Base64 JPEG in ImageCache together with the URL the server returned.
                ImageCache.save(result.data, jpeg)
                // When PIN was also used as a CVM, the combined PIN-plus-signature method is
                // recorded instead of signature alone.
                if (CvmUtils.isPinUsedAsCvm()) {
                    InstancesManager.getTransactionData().cvmType = VerificationMethod.PIN_SIGNATURE.name
                    InstancesManager.getReceiptDataKeeper()?.cvm = Cvm(I18nStrings.PIN_AND_SIGNATURE_VERIFIED)
                } else {
                    InstancesManager.getTransactionData().cvmType = VerificationMethod.SIGNATURE.name
                    InstancesManager.getReceiptDataKeeper()?.cvm =
                        Cvm(I18nStrings.SIGNATURE_VERIFIED)
                }
            }
            else -> {
                Logger.error("The signature uploading has failed")
                // Without a URL, the receipt carries the image inline as a data URI built from the
                // same Base64 JPEG.
                InstancesManager.getReceiptDataKeeper()?.signature = ReceiptField.Signature("data:image/jpeg;base64, $jpeg")
                InstancesManager.getTransactionData().cvmType = VerificationMethod.FAILED.name
            }

        }
    }

    // Tries the upload up to three times, stopping at the first success
    internal suspend fun uploadSignatureRetry(serialNumber: String, guid: String, jpeg: String): Result<String> {
        // uploadResult is always assigned before return because the loop body runs at least once;
        // e.g. failures on tries 1 and 2 then success on 3 returns Success, while three failures
        // return the third Error.
        var count = 0
        lateinit var uploadResult: Result<String>

        while (count < 3) {
            count++
            uploadResult = uploadSignature(serialNumber, guid, jpeg)
            if (uploadResult is Result.Success) {
                break
            }
        }

        return uploadResult
    }

    companion object {
        private val exceptionHandler = ExceptionHandlerFactory.generateInstance()

        /**
         * Shared by every Signature instance; the SupervisorJob keeps one failed child from
         * cancelling the scope's other children.
         */
        var signatureScope = CoroutineScope(Dispatchers.IO + SupervisorJob() + exceptionHandler)
    }

    fun getSharedSecret() = Persistence.getSharedSecret()

    fun getSerialNumber() = AppInfoUtil.getSerialNumber()

    internal suspend fun uploadSignature(serialNumber: String, guid: String, jpeg: String): Result<String> {

        // Name is derived from the guid, e.g. guid "abc" gives "abc-signature.jpeg".
        val fileName = "$guid-signature.jpeg"

        val responseUpload = ImageServerUtils.getImageUploader()
            .upload(
                serialNumber,
                getSharedSecret(),
                FileUploadRequest(ContentType.IMAGE_JPG.toString(),
                    jpeg, fileName))

        return when (responseUpload) {
            is NetworkResponse.Success -> {
                // The success body is cast to FileUploadResponse, and any other body type would
                // throw ClassCastException; its url becomes the result.
                Result.Success((responseUpload.body as FileUploadResponse).url)
            }
            else -> {
                // Every non-success response is logged and mapped to an UploadException error,
                // which uploadSignatureRetry counts as one failed try.
                Logger.error(responseUpload)
                Result.Error(UploadException())
            }
        }
    }
}
