package com.braberix.api.shared.options

/**
 * Internal, so only code in this module can set an origin on options.
 */
internal enum class TransactionOrigin {
    STANDALONE,
    CLOUD,
    API_REST
}
