package com.braberix.api.shared.networking

/**
 * HTTP status codes the SDK checks for by name.
 */
enum class HttpStatusCode(val code: Int) {
    NotFound(404)
}
