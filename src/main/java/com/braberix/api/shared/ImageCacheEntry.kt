/*
 * Immutable pair of a URL and an optional string value, with data-class equality.
 */
package com.braberix.api.shared

data class ImageCacheEntry(
    val url: String,
    val value: String?
)
