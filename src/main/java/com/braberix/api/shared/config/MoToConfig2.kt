/*
 * Groups a receipt template wrapper, an XML string and EMV common data.
 */
package com.braberix.api.shared.config

import com.braberix.api.shared.config.emv.EmvCommonData

class MoToConfig2 {
  var htmlReceiptTemplateWrapper: String? = null
  var xml: String = ""
  var emvCommonData = EmvCommonData()
}
