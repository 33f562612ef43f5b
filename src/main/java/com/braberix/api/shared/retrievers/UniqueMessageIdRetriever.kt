/*
 * Supplies a unique message id as a Result from a non-suspending call.
 */
package com.braberix.api.shared.retrievers

import com.braberix.api.shared.Result

interface UniqueMessageIdRetriever {
    fun retrieveUniqueMessageId(): Result<String>
}
