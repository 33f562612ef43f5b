/*
 * Two transaction states, each carrying an integer code: 0 and 1.
 */
package com.braberix.api.shared.networking.microservices

enum class TransactionStatus(val value: Int) {
    IN_PROGRESS(0),
    PROCESSED(1);
}
