/*
 * Holds card details for mail or telephone entry, validated at construction, so an instance exists
 * only when the PAN, expiry date and CVC all pass CardDataValidation.
 */
package com.braberix.api.shared

import com.braberix.api.shared.card.CardDataValidation

class MoToData(pan: String, expiryDate: String, cvcCode: String) {
    var pan: String
    var expiryDate: String
    var cvcCode: String

    /**
     * Checks run in the order PAN, expiry, CVC. The first failure throws IllegalArgumentException,
     * and the fields after it are not checked.
     */
    init {
        if (!CardDataValidation.validateCardNumber(pan)) {
            throw IllegalArgumentException("Invalid PAN")
        }
        this.pan = pan

        if (!CardDataValidation.validateExpiryDate(expiryDate)) {
            throw IllegalArgumentException("Invalid Expiry Date")
        }
        this.expiryDate = expiryDate

        if (!CardDataValidation.validateCVC(cvcCode)) {
            throw IllegalArgumentException("Invalid CVC")
        }
        this.cvcCode = cvcCode
    }
}
