package com.braberix.api.shared.repo

import com.braberix.api.paymentsdk.store.DatabaseHelper
import com.braberix.api.paymentsdk.store.RepoManager as StoreRepoManager

/**
 * The SDK's repository as one object for the whole process: the store's RepoManager over the
 * database helper that InstancesManager sets when the SDK starts.
 */
internal object RepoManager {
    var databaseHelper: DatabaseHelper? = null
        set(value) {
            field = value
            repo = StoreRepoManager(value)
        }
    var repo = StoreRepoManager(null)
        private set

    @Suppress("UNCHECKED_CAST")
    fun <T> findAll(c: Class<T>): List<T>? = repo.findAll(c) as List<T>?
    fun create(item: Any) = repo.create(item)
    fun update(item: Any) = repo.update(item)
    fun delete(item: Any) = repo.delete(item)
}
