/*
 * Names the two states, Started and Unknown, that an incomplete transaction can carry.
 */
package com.braberix.api.shared.enums

enum class IncompleteTransactionStatus {
    Started,
    Unknown
}
