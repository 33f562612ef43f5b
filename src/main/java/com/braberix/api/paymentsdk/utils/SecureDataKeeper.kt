/*
 * Holds values as nullable strings that all start empty, and lets callers clear an instance in
 * place.
 */
package com.braberix.api.paymentsdk.utils

class SecureDataKeeper {
  var scaRestartedTransaction: String? = ""
  var responseAmount: String? = ""
  var amount: String? = ""
  var dueAmount: String? = ""
  var signatureRequired: String? = ""
  var successResponse: String? = ""
  var cvmType: String? = ""
  var currencyWithAmount: String? = ""
  var authenticationMethod: String? = ""
  var authenticationEntity: String? = ""
  var aidKey: String? = ""
  var arc: String? = ""
  var rrn: String? = ""
  var seePhoneCounter: String? = ""
  var cardDataInputMode: String? = ""
  var transactionTimeStamp: String? = ""
  var f22: String? = ""
  var interacAidPresent: String? = ""
  var printReceiptKey: String? = ""
  var entry: String? = ""
  var accountType: String? = ""
  var transactionCounter: String? = ""
  var cancellationType: String? = ""

  /**
   * Assigns empty strings rather than null, matching the initial values, so a wiped instance reads
   * the same as a new one. Any field added above must also be reset here.
   */
  fun secureWipe() {
    scaRestartedTransaction = ""
    responseAmount = ""
    amount = ""
    dueAmount = ""
    signatureRequired = ""
    successResponse = ""
    cvmType = ""
    currencyWithAmount = ""
    authenticationMethod = ""
    authenticationEntity = ""
    aidKey = ""
    arc = ""
    rrn = ""
    seePhoneCounter = ""
    cardDataInputMode = ""
    transactionTimeStamp = ""
    f22 = ""
    interacAidPresent = ""
    printReceiptKey = ""
    entry = ""
    accountType = ""
    transactionCounter = ""
    cancellationType = ""
  }
}
