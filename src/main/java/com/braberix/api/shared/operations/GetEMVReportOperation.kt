/*
 * Parameterless EMV report request, which getTransactionType maps to UNDEFINED.
 */
package com.braberix.api.shared.operations

import com.braberix.api.shared.Parser
import com.braberix.api.shared.XmlTags

class GetEMVReportOperation : OperationWithoutParameters() {

	override val type = Operations.emvReport

	/**
	 * Passes getReport as the root name and a single Name entry holding EMVConfigurationParam to
	 * the XML builder.
	 */
	fun getData(): String {
		val map = HashMap<String, String>()
		map[XmlTags.Name.name] = XmlTags.EMVConfigurationParam.name
		return Parser.mapToXML(XmlTags.getReport.name, map)
	}

}
