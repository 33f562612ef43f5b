/*
 * Parameterless log request; getTransactionType maps its type to UNDEFINED.
 */
package com.braberix.api.shared.operations

class GetLogsOperation : OperationWithoutParameters() {

	override val type = Operations.getLogs

}
