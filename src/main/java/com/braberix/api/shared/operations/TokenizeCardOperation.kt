/*
 * Requests card tokenization with no amount and is serialized by Jackson under a
 * CardTokenizationRequest XML root.
 */
package com.braberix.api.shared.operations

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.braberix.api.shared.options.Options

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JacksonXmlRootElement(localName = "CardTokenizationRequest")
class TokenizeCardOperation @JvmOverloads constructor(
  options: Options = Options()
) : OperationWithoutParameters(options) {

  /**
   * Ignored by Jackson, so the operation type does not appear in the request body.
   */
  @get:JsonIgnore override val type: Operations get() = Operations.tokenizeCard
}
