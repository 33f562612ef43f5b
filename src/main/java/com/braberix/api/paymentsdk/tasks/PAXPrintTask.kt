package com.braberix.api.paymentsdk.tasks

import android.graphics.Bitmap
import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.shared.Logger
import com.braberix.api.shared.PrintError
import com.braberix.api.shared.operations.PrintOperation
import com.pax.dal.exceptions.PrinterDevException

/**
 * Prints the rendered receipt on the built-in printer of a PAX terminal (PrintTask.printTaskOf
 * picks it when the terminal has one): the bitmap, then paper fed out past the tear bar.
 */
class PAXPrintTask(printOperation: PrintOperation) : PrintTask(printOperation) {

    override fun printBitmap(printBitmap: Bitmap): PrintError {
        return try {
            val printer = InstancesManager.getDal().printer
            printer.init()
            printer.printBitmap(printBitmap)
            printer.step(FEED_AFTER_RECEIPT)
            // start() prints what was queued and returns the printer's status; 0 is success.
            val status = printer.start()
            if (status == 0) PrintError.None else {
                Logger.error("PAX printer status $status")
                PrintError.PrinterHasProblems
            }
        } catch (e: PrinterDevException) {
            Logger.error(e)
            PrintError.PrinterHasProblems
        }
    }

    companion object {
        private const val FEED_AFTER_RECEIPT = 150
    }
}
