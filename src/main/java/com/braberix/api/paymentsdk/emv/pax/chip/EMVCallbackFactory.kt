/*
 * Sets up EMV kernel parameters through the PAX jemv API and maps PIN entry results to integer
 * codes. emvSetParam writes the entry mode tag 9F39 and, for refunds, the transaction type tag 9C.
 * It then returns 0 or -11 from a check of the card's AID, issuer country code and application
 * selection flag. checkForPinErrorCodes returns -8 and -7 for timeout and cancel, the same values
 * processFirstGenACResponse maps to USER_INPUT_TIMEOUT and USER_CANCELLED_AFTER_CARD_DETECTION.
 */
package com.braberix.api.paymentsdk.emv.pax.chip

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.emv.pax.util.EEmvExceptions
import com.braberix.api.paymentsdk.enums.EmvEntryMode
import com.braberix.api.paymentsdk.enums.TransactionCodes
import com.braberix.api.paymentsdk.tlv.AID
import com.braberix.api.paymentsdk.tlv.ApplicationSelectionFlagTag
import com.braberix.api.paymentsdk.utils.HexUtil
import com.braberix.api.paymentsdk.utils.PaxErrorUtils
import com.braberix.api.shared.EmvTag
import com.braberix.api.shared.Logger
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.toHexString
import com.pax.jemv.emv.api.EMVApi

object EMVCallbackFactory {
  @JvmStatic
  fun emvSetParam(): Int {
    // The TLV writes happen first, but their return codes are only logged, so the result comes
    // from the country and ASF check alone.
    loadParams()
    return checkForCountryCodeAndASF()
  }

  @JvmStatic
  fun loadParams() {
    setTlv(
      0x9F39.toShort(),
      HexUtil.decodeHex(EmvEntryMode.ICC.code)
    )
    val currentTransactionType = InstancesManager.transactionData.currentTransactionType
    // Tag 9C is written only for REFUND. Other transaction types leave it untouched.
    if (currentTransactionType == TransactionType.REFUND) {
      setTlv(0x9C.toShort(), formatTransactionType(currentTransactionType))
    }
  }

  @JvmStatic
  fun formatTransactionType(transactionType: TransactionType): ByteArray {
    val transactionCode = TransactionCodes.parseTransactionType(transactionType).code
    // When PaxErrorUtils reports a flash refund, the FLASH_REFUND code replaces the mapped one.
    // Either code string is hex-decoded to bytes.
    val transType = if (PaxErrorUtils.isFlashRefundTransaction()) {
      TransactionCodes.FLASH_REFUND.code
    } else {
      transactionCode
    }
    return HexUtil.decodeHex(transType)
  }

  @JvmStatic
  fun setTlv(tag: Short, tagValue: ByteArray) {
    // The length passed is the size of the byte array. A failing ret is logged and is not
    // propagated.
    val ret = EMVApi.EMVSetTLVData(
      tag,
      tagValue,
      tagValue.size
    )
    Logger.sensitive("Set TLV, tag : ${Integer.toHexString(tag.toInt())}, ret : $ret")
  }

  @JvmStatic
  fun checkForCountryCodeAndASF(): Int {
    var result = 0
    Logger.info("Checking for country code and ASF")
    // The AID read from tag 4F decides whether any further check runs. A missing or non-flash AID
    // returns 0.
    val visaAID = InstancesManager.cardDetailsBuilder.getEmvDataFieldForPAX(0x4F)
    if (visaAID != null && AID(visaAID).isFlashCard()) {
      Logger.info("The card is Interac")
      val issuerCountryCode =
        InstancesManager.cardDetailsBuilder.getEmvDataFieldForPAX(EmvTag.TAG_FLASH_ISSUER_COUNTRY_CODE)
      val applicationSelectionFlag =
        InstancesManager.cardDetailsBuilder.getEmvDataFieldForPAX(EmvTag.APPLICATION_SELECTION_FLAG)
      // If either tag is missing, result stays 0.
      if (applicationSelectionFlag != null && issuerCountryCode != null) {
        val countryCodeFromTlv = HexUtil.hexStringToAscii(issuerCountryCode.toHexString())
        val isAbmAppSelected =
          ApplicationSelectionFlagTag(applicationSelectionFlag).isNonAbmApplication()
        Logger.info("Country Code = $countryCodeFromTlv")
        Logger.info("isNonAbmApplication = $isAbmAppSelected")
        // isAbmAppSelected holds the result of isNonAbmApplication, so -11 is returned only when
        // that call is false and the decoded country text contains "CAN" anywhere.
        if (countryCodeFromTlv.contains("CAN") && !isAbmAppSelected) {
          result = -11
          Logger.info("The card is Interac, Country = CAN y is a ABM Application")
        }
      }
    }
    return result
  }

  @JvmStatic
  fun checkForPinErrorCodes(code: Int): Int {
    // The OK, timeout and cancel codes are checked before the bypass flag, so they win over it.
    // Any other code while PaxErrorUtils reports a bypassed PIN gives -14.
    if (code == EEmvExceptions.EMV_OK.errCodeFromBasement) {
      return 0
    }
    if (code == EEmvExceptions.EMV_ERR_TIME_OUT.errCodeFromBasement) {
      return -8
    }
    if (code == EEmvExceptions.EMV_ERR_USER_CANCEL.errCodeFromBasement) {
      return -7
    }
    if (PaxErrorUtils.isPinByPassed()) {
      return -14
    }
    if (code == EEmvExceptions.EMV_ERR_NO_PASSWORD.errCodeFromBasement) {
      return -14 // BYPASS OPTION PRESSED
    }
    // -2 passes through unchanged, and every other remaining code becomes -13.
    return if (code == -2) {
      code
    } else {
      -13
    }
  }
}
