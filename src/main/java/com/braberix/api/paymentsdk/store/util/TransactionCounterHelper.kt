package com.braberix.api.paymentsdk.store.util

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.store.DatabaseKeys
import com.braberix.api.paymentsdk.store.model.AppDataE
import com.braberix.api.paymentsdk.utils.Utils
import com.braberix.api.shared.Util

object TransactionCounterHelper {

  /**
   * Load transaction counter value from AppData table
   * @return transaction counter value
   */
  @JvmStatic fun loadCounter(): String? {
    val applicationRepoManager = InstancesManager.getRepoManager()
    val transactionCounterE = applicationRepoManager.findLatest(DatabaseKeys.TRANSACTION_COUNTER)
    return when {
      transactionCounterE == null -> null
      // A blank stored value is reported as null, the same as a missing row.
      Util.isNotBlank(transactionCounterE.value) -> transactionCounterE.value
      else -> null
    }
  }

  /**
   * Save transaction counter value in AppData table
   * @param transactionCounter transaction counter value
   */
  @JvmStatic fun saveCounter(transactionCounter: String?){
    val applicationRepoManager = InstancesManager.getRepoManager()
    val transactionCounterE = applicationRepoManager.findLatest(DatabaseKeys.TRANSACTION_COUNTER)
    // Reuses the latest row for the key and only creates a row when none exists.
    if (transactionCounterE != null) {
      transactionCounterE.value = transactionCounter
      applicationRepoManager.update(transactionCounterE)
    }else{
      val newTransactionCounterE = AppDataE(DatabaseKeys.TRANSACTION_COUNTER, transactionCounter)
      applicationRepoManager.create(newTransactionCounterE)
    }
  }

  /**
   * Reading this property changes state: every access increments the counter and persists it.
   */
  @JvmStatic val incrementedTransactionCount: String
    get() {
      val transactionCounter = loadCounter()
      // A missing or blank counter counts as "0", so the first read yields "00000001".
      val finalTransactionCount = if (Util.isBlank(transactionCounter))   "0" else transactionCounter!!
      // Each read adds one to the stored value, so a stored "41" is saved as "42" and returned as
      // "00000042". A stored 99999999 becomes 1. A non-numeric stored value makes toInt throw.
      val incrementedValue = finalTransactionCount.toInt() % 99999999 + 1
      val newTransactionCounter = incrementedValue.toString()
      // The unpadded number is stored. Zero padding applies only to the returned value.
      saveCounter(newTransactionCounter)
      return Utils.padLeftZeros(newTransactionCounter, 8)
    }

}
