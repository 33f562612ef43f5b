/*
 * A linked SDK API operation that also carries an amount, kept as a string.
 */
package com.braberix.api.shared.operations

import com.braberix.api.shared.options.Options

abstract class SdkApiOperationWithAmounts(
  val amount: String,
  originalGuid: String,
  options: Options
) : SdkApiLinkedOperation(originalGuid, options)
