/*
 * Requests a change of log level; data gives the chosen level's level value as text, read fresh on
 * each access.
 */
package com.braberix.api.shared.operations

import com.braberix.api.shared.LogLevel

class SetLogLevelOperation(var logLevel: LogLevel) : OperationWithoutParameters() {

  override val type: Operations get() = Operations.setLogLevel

  val data: String get() = logLevel.level.toString()
}
