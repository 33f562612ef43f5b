/*
 * Runs a contact chip transaction through the PAX EMV wrapper and turns its outcome into a
 * finished result, a fallback or a call specific to the transaction type. startChipTransaction
 * copies the amounts into the shared emv object and starts the contact transaction. It then hands
 * off to processFirstGenACResponse, which branches on the return_code string. Every method reads
 * and changes the state in InstancesManager.transactionData, so return_code, insertionStatus and
 * inProperChipCount carry over between calls and card insertions. resumeSaleForDCCAndLoyalty
 * reaches the same outcome mapping after it updates the amount and currency and runs first GenAC
 * again.
 */
package com.braberix.api.paymentsdk.emv.pax.chip

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.emv.TransactionResultHandler
import com.braberix.api.paymentsdk.enums.FallBackType
import com.braberix.api.paymentsdk.utils.PaxErrorUtils
import com.braberix.api.shared.CardBrands
import com.braberix.api.shared.Currency
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.Logger
import com.braberix.api.shared.MessageType
import com.braberix.api.shared.PaymentScenario
import com.braberix.api.shared.TransactionResultFactory
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.Util
import com.braberix.api.shared.enums.CardDataInputMode

object ChipProcessor {
  @JvmStatic
  fun startChipTransaction() {
    // insertionStatus is set to true by the msr_fall_back branch of startEmvProcess, so a later
    // call finishes at once with the fallback message and does not start EMV again.
    if (InstancesManager.transactionData.insertionStatus) {
      TransactionResultHandler.transactionFinished(
        TransactionResultFactory.getTransactionResultFromTransaction(
          InstancesManager.transactionData.generateTransactionResult(),
          MessageType.TEXT_LIMIT_FALLBACK_MSG,
          InstancesManager.transactionData.currentOperation,
          InstancesManager.transactionData.currentTransactionType
        )
      )
      return
    }
    try {
      startEmvProcess(InstancesManager.transactionData.emv)
      // startEmvProcess has already reported a result in this case, so returning here stops
      // processFirstGenACResponse from reporting a second one.
      if ("1" == InstancesManager.transactionData.msr_fall_back) {
        return
      }
    } catch (e: RuntimeException) {
      Logger.error(e)
      InstancesManager.transactionData.return_code = "-304"
    }
    // Apart from the msr_fall_back case, this runs on both the normal and the failed path, so the
    // outcome comes from whatever return_code holds now.
    processFirstGenACResponse()
  }

  @JvmStatic
  private fun startEmvProcess(emv: ImplEmv?) {
    // A null emv or transParam makes !! throw NullPointerException, which is a RuntimeException,
    // so startChipTransaction turns it into return code -304.
    emv!!.ulAmntAuth = InstancesManager.transactionData.transParam!!.ulAmntAuth
    emv.amount = InstancesManager.transactionData.transParam!!.ulAmntAuth.toString()
    emv.ulAmntOther = InstancesManager.transactionData.transParam!!.ulAmntOther
    emv.ulTransNo = 1L
    emv.ucTransType = InstancesManager.transactionData.transParam!!.ucTransType
    emv.startContactEmvTrans(InstancesManager.emvBridge.currencyCode)
    // cardDataInputMode becomes ICC only if startContactEmvTrans returns without throwing.
    InstancesManager.transactionData.cardDataInputMode = CardDataInputMode.ICC
    // Setting inProperChipCount to 2 means a later -1 code goes straight to technical fallback.
    // insertionStatus true makes the next startChipTransaction end early.
    if ("1" == InstancesManager.transactionData.msr_fall_back) {
      InstancesManager.transactionData.fallbackType = FallBackType.NO_AID_FALLBACK
      InstancesManager.transactionData.inProperChipCount = 2
      InstancesManager.transactionData.insertionStatus = true
      TransactionResultHandler.transactionFinished(
        TransactionResultFactory.getTransactionResultFromTransaction(
          InstancesManager.transactionData.generateTransactionResult(),
          MessageType.TEXT_LIMIT_FALLBACK_MSG,
          InstancesManager.transactionData.currentOperation,
          InstancesManager.transactionData.currentTransactionType
        )
      )
      return
    }

    // Uses CardBrands.OTHER when card details, the AID or its brand are missing.
    val cardBrand = InstancesManager.transactionData.cardDetails?.aid?.cardBrand ?: CardBrands.OTHER

    EventHandler.getInstance().readCard(cardBrand)
  }

  @JvmStatic
  fun processFirstGenACResponse() {
    // Set before the branches so that the final else branch copies CHIP into entry.
    InstancesManager.transactionData.payment_scenario = PaymentScenario.CHIP

    // A null or non-numeric return_code makes parseInt throw NumberFormatException, and this
    // method does not catch it.
    val returnCode = Integer.parseInt(InstancesManager.transactionData.return_code)
    Logger.info("processContactFirstGenACResponse, returnCode : $returnCode")
    // Code 7 finishes with DEFAULT_MESSAGE when PaxErrorUtils says the EMV data fields need
    // verification. Otherwise it goes on to the call for the transaction type.
    if (returnCode == 7) {
      if (PaxErrorUtils.isEmvDataFieldVerificationRequired(InstancesManager.transactionData.cardDetails)) {
        TransactionResultHandler.transactionFinished(
          TransactionResultFactory.getTransactionResultFromTransaction(
            InstancesManager.transactionData.generateTransactionResult(),
            MessageType.DEFAULT_MESSAGE,
            InstancesManager.transactionData.currentOperation,
            InstancesManager.transactionData.currentTransactionType
          )
        )
      } else {
        processContactEmvTransactionAPIForPAX(InstancesManager.transactionData.currentTransactionType)
      }
    } else if (returnCode == -1) {
      // Counts failed chip reads. From a count of 0, the count becomes 1, insertionStatus is
      // cleared and chip or mag entry is offered again. From 1 the count becomes 2 and chip or mag
      // is offered again. At 2 the next -1 falls back to mag only, with TECHNICAL_FALLBACK.
      if (InstancesManager.transactionData.inProperChipCount == 2) {
        InstancesManager.emvBridge.fallbackToMagTxn(FallBackType.TECHNICAL_FALLBACK)
      } else {
        InstancesManager.transactionData.inProperChipCount =
          InstancesManager.transactionData.inProperChipCount + 1
        InstancesManager.transactionData.insertionStatus = false
        InstancesManager.emvBridge.fallbackToChipAndMagTxn()
      }
    } else if (PaxErrorUtils.hasErrorCodesForTransactionDeclined(returnCode)) {
      TransactionResultHandler.transactionFinished(
        TransactionResultFactory.getTransactionResultFromTransaction(
          InstancesManager.transactionData.generateTransactionResult(),
          MessageType.TRANSACTION_DECLINED,
          InstancesManager.transactionData.currentOperation,
          InstancesManager.transactionData.currentTransactionType
        )
      )
    } else if (returnCode == 5) {
      TransactionResultHandler.transactionFinished(
        TransactionResultFactory.getTransactionResultFromTransaction(
          InstancesManager.transactionData.generateTransactionResult(),
          MessageType.CARD_DENIED,
          InstancesManager.transactionData.currentOperation,
          InstancesManager.transactionData.currentTransactionType
        )
      )
    } else if (returnCode == -6) {
      // Falls back to mag with NO_AID_FALLBACK and leaves inProperChipCount unchanged.
      InstancesManager.emvBridge.fallbackToMagTxn(FallBackType.NO_AID_FALLBACK)
    } else if (returnCode == -8) {
      TransactionResultHandler.transactionFinished(
        TransactionResultFactory.getTransactionResultFromTransaction(
          InstancesManager.transactionData.generateTransactionResult(),
          MessageType.USER_INPUT_TIMEOUT,
          InstancesManager.transactionData.currentOperation,
          InstancesManager.transactionData.currentTransactionType
        )
      )
    } else if (returnCode == -7) {
      TransactionResultHandler.transactionFinished(
        TransactionResultFactory.getTransactionResultFromTransaction(
          InstancesManager.transactionData.generateTransactionResult(),
          MessageType.USER_CANCELLED_AFTER_CARD_DETECTION,
          InstancesManager.transactionData.currentOperation,
          InstancesManager.transactionData.currentTransactionType
        )
      )
    } else if (returnCode == -304) {
      TransactionResultHandler.transactionFinished(
        TransactionResultFactory.getTransactionResultFromTransaction(
          InstancesManager.transactionData.generateTransactionResult(),
          MessageType.UNABLE_TO_LOAD_CONFIG_PARAM,
          InstancesManager.transactionData.currentOperation,
          InstancesManager.transactionData.currentTransactionType
        )
      )
    } else {
      // Any code not matched above ends as READ_CARD_CANCELLED. Only this branch records entry and
      // the transaction timestamp before it reports.
      InstancesManager.transactionData.entry = InstancesManager.transactionData.payment_scenario
      InstancesManager.transactionData.transactionTimeStamp =
        Util.getFormattedNowDateMillis()
      TransactionResultHandler.transactionFinished(
        TransactionResultFactory.getTransactionResultFromTransaction(
          InstancesManager.transactionData.generateTransactionResult(),
          MessageType.READ_CARD_CANCELLED,
          InstancesManager.transactionData.currentOperation,
          InstancesManager.transactionData.currentTransactionType
        )
      )
    }
  }

  @JvmStatic
  fun processContactEmvTransactionAPIForPAX(type: TransactionType?) {
    // A type not listed below, null included, finishes with DEFAULT_MESSAGE only when
    // currentOperation is non-null. Otherwise no result is reported at all.
    when (type) {
      // Both sale variants go through the same bridge call.
      TransactionType.SALE, TransactionType.SALE_AND_TOKENIZE_CARD -> {
        InstancesManager.emvBridge.saleEmvCall()
      }

      TransactionType.REFUND -> {
        InstancesManager.emvBridge.refundCall()
      }

      TransactionType.TOKENIZE_CARD -> {
        InstancesManager.emvBridge.tokenizeCard()
      }

      TransactionType.TOKENIZED_OPERATION -> {
        InstancesManager.emvBridge.tokenizedOperation()
      }

      TransactionType.CARD_PAN -> {
        InstancesManager.emvBridge.cardPan()
      }

      TransactionType.PRE_AUTHORIZATION -> {
        InstancesManager.emvBridge.preAuthorization()
      }

      else -> {
        val operation = InstancesManager.transactionData.currentOperation
        if (null != operation) {
          TransactionResultHandler.transactionFinished(
            TransactionResultFactory.getTransactionResultFromTransaction(
              InstancesManager.transactionData.generateTransactionResult(),
              MessageType.DEFAULT_MESSAGE,
              operation,
              InstancesManager.transactionData.currentTransactionType
            )
          )
        }
      }
    }
  }

  @JvmStatic
  fun resumeSaleForDCCAndLoyalty(amount: String, currency: Currency) {
    // If emv is null, both emv calls are skipped, but processFirstGenACResponse still runs on the
    // current return_code.
    val emv = InstancesManager.transactionData.emv
    emv?.updateAmountAndCurrency(amount, currency)
    // The amount and currency are updated before first GenAC runs, and the response is handled
    // only after it.
    InstancesManager.transactionData.emv?.processFirstGenAc()
    processFirstGenACResponse()
  }
}
