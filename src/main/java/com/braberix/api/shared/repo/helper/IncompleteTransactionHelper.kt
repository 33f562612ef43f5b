package com.braberix.api.shared.repo.helper

import com.braberix.api.shared.repo.RepoManager
import com.braberix.api.shared.domain.IncompleteTransactionData
import com.braberix.api.shared.enums.IncompleteTransactionStatus
import com.braberix.api.shared.repo.model.IncompleteTransactionDataE

/**
 * The stored incomplete transactions, one per transaction reference.
 */
object IncompleteTransactionHelper {

    private fun all(): List<IncompleteTransactionDataE> =
        RepoManager.findAll(IncompleteTransactionDataE::class.java) ?: emptyList()

    @JvmStatic
    fun findAll(): List<IncompleteTransactionData> = all().map { it.toIncompleteTransactionData() }

    /**
     * The stored transaction with this reference, or null.
     */
    @JvmStatic
    fun get(transactionReference: String?): IncompleteTransactionData? =
        all().firstOrNull { it.transactionReference == transactionReference }?.toIncompleteTransactionData()

    @JvmStatic
    fun save(data: IncompleteTransactionData): Int = RepoManager.create(IncompleteTransactionDataE.from(data))

    @JvmStatic
    fun update(data: IncompleteTransactionData): Int = RepoManager.update(IncompleteTransactionDataE.from(data))

    /**
     * Removes the transaction with this reference; 0 when there is none.
     */
    @JvmStatic
    fun delete(transactionReference: String?): Int =
        all().filter { it.transactionReference == transactionReference }.sumOf { RepoManager.delete(it) }

    /**
     * The transactions whose outcome has to be asked for.
     */
    @JvmStatic
    fun getPendingMessagesWithUnknownStatus(): List<IncompleteTransactionData> =
        findAll().filter { it.statusIncomplete == IncompleteTransactionStatus.Unknown }
}
