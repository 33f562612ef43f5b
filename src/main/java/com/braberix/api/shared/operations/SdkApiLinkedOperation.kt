/*
 * Base for SDK API operations that refer back to an earlier operation by its guid.
 */
package com.braberix.api.shared.operations

import com.braberix.api.shared.options.Options

abstract class SdkApiLinkedOperation(
  val originalGuid: String,
  options: Options
) : SdkApiOperation(options)
