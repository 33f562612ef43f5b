/*
 * Contract for producing a message identifier string, returned wrapped in Result.
 */
package com.braberix.api.shared.networking.uniquemessageid

import com.braberix.api.shared.Result

interface UniqueMessageIdGenerator {

	fun generate(): Result<String>

}
