/*
 * Sets one device parameter to a string value and exposes that request as XML through data.
 */
package com.braberix.api.shared.operations

import com.braberix.api.shared.DeviceParameter
import com.braberix.api.shared.Parser

class SetParameterOperation(val param: DeviceParameter, val value: String) :
  OperationWithoutParameters() {

  override val type: Operations get() = Operations.setParameter

  /**
   * Puts the parameter's tag and the value into a one-entry map and passes it to Parser.mapToXML
   * with the name "set" plus the parameter's name.
   */
  val data: String
    get() {
      val params = HashMap<String, String>()
      params[param.tag] = value
      return Parser.mapToXML("set" + param.name, params)
    }
}
