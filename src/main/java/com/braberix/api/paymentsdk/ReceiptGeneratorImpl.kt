/*
 * Turns a transaction result into receipts. generateReceipt builds a receipt data keeper from the
 * result together with the transaction data and EMV common data fixed at construction. It then
 * passes that keeper, the context, the optional HTML template and the device and card languages to
 * PrinterUtils.generateReceipts.
 */
package com.braberix.api.paymentsdk

import android.content.Context

import com.braberix.api.printing.PrinterUtils
import com.braberix.api.printing.ReceiptGenerator
import com.braberix.api.printing.receipt.TransactionReceipts
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.config.emv.EmvCommonData

class ReceiptGeneratorImpl(
    private val context: Context,
    private val htmlTemplateStr: String?,
    private val deviceLanguage: String?,
    private val cardLanguage: String?,
    private val emvCommonData : EmvCommonData,
    private val transactionData: TransactionData
) : ReceiptGenerator {

    override fun generateReceipt(transactionResult: TransactionResult): TransactionReceipts {
        return PrinterUtils.generateReceipts(
            ReceiptDataKeeperFactory.generateInstance(
                transactionResult, transactionData, emvCommonData
            ),
            context, htmlTemplateStr, deviceLanguage, cardLanguage
        )
    }
}
