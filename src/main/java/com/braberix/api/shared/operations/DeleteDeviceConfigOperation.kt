/*
 * Parameterless operation whose data is a resetFlash payload with reset set to true.
 */
package com.braberix.api.shared.operations

import com.braberix.api.shared.Parser

class DeleteDeviceConfigOperation : OperationWithoutParameters() {

	override val type = Operations.deleteDeviceConfig

	fun getData(): String {
		val map = HashMap<String, String>()
		map["reset"] = "true"
		return Parser.mapToXML("resetFlash", map)
	}

}
