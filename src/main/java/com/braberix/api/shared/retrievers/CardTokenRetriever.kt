/*
 * Supplies a card token as a Result from a suspending call.
 */
package com.braberix.api.shared.retrievers

import com.braberix.api.shared.Result

interface CardTokenRetriever {
    suspend fun retrieveCardToken(): Result<String>
}
