/*
 * Holds five mutable free-text metadata fields, each defaulting to an empty string.
 */
package com.braberix.api.shared

data class Metadata(var metadata1: String = "",var metadata2: String = "",var metadata3: String = "",var metadata4: String = "",var metadata5: String = "")
