/*
 * Prints a receipt from a print operation on a background coroutine and reports the result through
 * EventHandler. If the receipt is an HTTP URL, its body is downloaded first. The code then sets
 * the styles link, fetches the receipt's linked images into ImageCache and replaces each cached
 * link with inline base64 data. PrintableReceipt renders the result to a bitmap, which goes to the
 * subclass's printBitmap. The PrintError it returns decides between a printError and a
 * printSuccess event.
 */
package com.braberix.api.paymentsdk.tasks

import android.content.Context
import android.graphics.Bitmap

import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.paymentsdk.utils.Utils
import com.braberix.api.printing.PrinterUtils
import com.braberix.api.printing.receipt.PrintableReceipt
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.ExceptionHandlerFactory
import com.braberix.api.shared.Logger
import com.braberix.api.shared.PrintError
import com.braberix.api.shared.TerminalType
import com.braberix.api.shared.Util
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.api.shared.networking.NetworkUtils
import com.braberix.api.shared.networking.images.ImageServerUtils
import com.braberix.api.shared.operations.PrintOperation
import com.braberix.api.shared.options.InternalOptions
import com.braberix.api.paymentsdk.store.util.ImageCache

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import kotlin.jvm.JvmStatic

abstract class PrintTask(printOperation: PrintOperation) {
    
    protected var context: Context? = ApplicationProvider.getApplicationContext()
    private val exceptionHandler = ExceptionHandlerFactory.generateInstance()
    /**
     * SupervisorJob stops one failed launch from cancelling the scope, so later calls to start
     * still run, and the IO dispatcher takes the blocking downloads.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + exceptionHandler)
    private var receiptStr = printOperation.stringToPrint
    /**
     * The options must be InternalOptions, or construction throws ClassCastException.
     */
    private var options = printOperation.options as InternalOptions

    companion object {
        /**
         * injectCacheInReceipt puts this prefix in front of cached image data when it replaces a
         * link.
         */
        const val BASE64_IMG_PREFIX = "data:image/jpeg;base64, "

        @JvmStatic
        fun printTaskOf(terminalType: TerminalType, printOperation: PrintOperation): PrintTask? {
            return when {
                terminalType.hasPrinter() && terminalType.isPax -> PAXPrintTask(printOperation)
                else -> null
            }
        }
    }

    fun start() {
        // A failed download sends a print error event and ends the coroutine.
        scope.launch {
            if (Util.isHttpURL(receiptStr)) {
                try {
                    // The downloaded text replaces the URL, so all later steps work on the receipt
                    // body.
                    receiptStr = String(NetworkUtils.downloadFileSync(receiptStr))
                } catch (ex: Exception) {
                    Logger.error("Error downloading receipt: ${ex.localizedMessage}")
                    EventHandler.getInstance().printError(PrintError.Unexpected, options)
                    return@launch
                }
            }

            // This check runs after the download, so an empty downloaded file also ends in
            // EmptyReceipt.
            if (receiptStr.isBlank()) {
                EventHandler.getInstance().printError(PrintError.EmptyReceipt, options)
                return@launch
            }

            receiptStr = PrinterUtils.setStylesLink(receiptStr)
            // The stylesheet link is not an image, so it is not downloaded to the image cache
            val imagePaths = Utils.getLinksFromString(receiptStr).filter { it != "/assets/styles.css" }
            try {
                ImageServerUtils.downloadImagesToCache(imagePaths)
            } catch (ex: Exception) {
                Logger.error("Error downloading receipt images: ${ex.localizedMessage}")
                EventHandler.getInstance().printError(PrintError.Unexpected, options)
                return@launch
            }
            receiptStr = injectCacheInReceipt(receiptStr)

            // Because error starts as Unexpected, an empty bitmap only shows a toast and still
            // sends printError, and only a None from printBitmap leads to printSuccess.
            var error = PrintError.Unexpected
            try {
                val receipt = PrintableReceipt(receiptStr, context!!)
                val printBitmap = receipt.toBitMap()
                if (printBitmap == null) {
                    Logger.info("Printing bitmap page is empty")
                    Utils.showToastMessage(I18n.translate(I18nStrings.TEXT_PRINTING_PAGE_EMPTY))
                } else {
                    error = printBitmap(printBitmap)
                }
            } catch (ex: Exception) {
                Logger.error("Error printing receipt: ${ex.localizedMessage}")
                // Any exception while rendering or printing becomes PrinterHasProblems, which the
                // finally block reports.
                error = PrintError.PrinterHasProblems
            } finally {
                if (error != PrintError.None) {
                    EventHandler.getInstance().printError(error, options)
                } else {
                    EventHandler.getInstance().printSuccess(options)
                }
            }
        }
    }

    /**
     * Each link with a non-blank cache entry is replaced at every occurrence. For example,
     * "img/a.png" cached as "abc" becomes "data:image/jpeg;base64, abc". Links without cached data
     * stay unchanged.
     */
    private fun injectCacheInReceipt(receipt: String): String {
        var result = receipt
        val links = Utils.getLinksFromString(receipt)

        for (link in links) {
            val cachedImage = ImageCache.getImageFromCache(link)
            if (Util.isNotBlank(cachedImage)) {
                result = result.replace(link, "${PrintTask.BASE64_IMG_PREFIX}$cachedImage")
            }
        }

        return result
    }

    /**
     * Each terminal implements this method and returns PrintError.None on success, and start
     * reports any other value as a print error.
     */
    abstract fun printBitmap(printBitmap: Bitmap): PrintError
}
