/*
 * Groups internal callback interfaces for user prompt answers, required software, firmware and
 * config updates, and signature results, and All combines the three so one listener can receive
 * them.
 */
package com.braberix.api.shared

class InternalEvents {

    interface UserPromptResult {
        fun userPromptResult(name: String, value: String)
    }

    interface Updates {
        fun updateRequired()
        fun softwareUpdateRequired(version: String)
        fun firmwareUpdateRequired(version: String)
        fun configUpdateRequired()
    }

    interface SignatureResult {
        fun signatureResult(result: Boolean?)
    }

    interface All : UserPromptResult, Updates, SignatureResult
}
