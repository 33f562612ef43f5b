/*
 * Prints a bitmap on a USB thermal printer and turns the printer's exceptions into PrintError
 * values. printBitmap starts and configures the printer, prints the image and feeds paper. Any
 * TelpoException is mapped by its message through printErrorFromTelpoException, and the printer is
 * stopped on every path. setPrinter swaps the printer instance so tests can inject one.
 */
package com.braberix.api.paymentsdk.tasks

import android.graphics.Bitmap
import androidx.annotation.VisibleForTesting
import com.braberix.api.paymentsdk.utils.Utils
import com.braberix.api.shared.Logger
import com.braberix.api.shared.PrintError
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.api.shared.operations.PrintOperation
import com.telpo.tps550.api.TelpoException
import com.telpo.tps550.api.printer.UsbThermalPrinter

class TelpoPrintTask(printOperation: PrintOperation) : PrintTask(printOperation) {

  /**
   * Built from the inherited context when the task is created; a var so setPrinter can replace it.
   */
  private var printer = UsbThermalPrinter(context)

  override fun printBitmap(bitmap: Bitmap): PrintError {
    var result: PrintError
    return try {
      printer.start(1)
      printer.reset()
      printer.setMonoSpace(true)
      printer.setGray(7)
      printer.setAlgin(1)
      printer.printLogo(bitmap, false)
      printer.walkPaper(10)
      // Called after printing, so a TelpoException thrown here is mapped like any other and None
      // is not returned.
      printer.checkStatus()
      result = PrintError.None
      result
    } catch (e: TelpoException) {
      result = printErrorFromTelpoException(e)
      Logger.error(e)
      // Only OutOfPaper shows a toast; every other error is just logged and returned.
      if (result == PrintError.OutOfPaper) {
        Utils.showToastMessage(I18n.translate(I18nStrings.TEXT_NO_PAPER_NOTICE))
      }
      result
    } finally {
      // Runs after success and failure alike, so the printer started above is stopped even when an
      // exception escapes the catch.
      printer.stop()
    }
  }

  /**
   * Matches the exact message text: "com.telpo.tps550.api.printer.NoPaperException" gives
   * OutOfPaper, while any other message, including null, gives Unexpected.
   */
  fun printErrorFromTelpoException(exception: TelpoException) = when (exception.message) {
    "com.telpo.tps550.api.printer.PaperCutException" -> PrintError.PaperCutterError
    "com.telpo.tps550.api.printer.OverHeatException" -> PrintError.PrinterOverheating
    "com.telpo.tps550.api.printer.GateOpenException" -> PrintError.CoverOpen
    "com.telpo.tps550.api.printer.BlackBlockNotFoundException" -> PrintError.FontNotPresent
    "com.telpo.tps550.api.printer.NoPaperException" -> PrintError.OutOfPaper
    else -> PrintError.Unexpected
  }

  @VisibleForTesting
  fun setPrinter(printer: UsbThermalPrinter) {
    this.printer = printer
  }
}
