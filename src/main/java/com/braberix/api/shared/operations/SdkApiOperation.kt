/*
 * Base for SDK API operations that stamps each one with its creation time.
 */
package com.braberix.api.shared.operations

import com.braberix.api.shared.Util
import com.braberix.api.shared.options.Options

abstract class SdkApiOperation(options: Options) : BaseOperation(options) {

  /**
   * Set once at construction; it is a var, so callers can overwrite it.
   */
  var timestamp: String = Util.getFormattedNowDateMillis()
}
