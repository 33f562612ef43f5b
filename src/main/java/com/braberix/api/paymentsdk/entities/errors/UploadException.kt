package com.braberix.api.paymentsdk.entities.errors

/**
 * Custom exception for a failed upload.
 */
class UploadException(message: String? = "") : Exception(message)
