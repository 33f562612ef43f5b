package com.braberix.api.shared.options

/**
 * Where an operation came from: the app itself, the cloud or the REST API.
 */
enum class TransactionOrigin {
    STANDALONE,
    CLOUD,
    API_REST
}
