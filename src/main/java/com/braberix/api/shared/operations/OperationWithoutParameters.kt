/*
 * Base for parameterless operations, defaulting to a newly constructed Options.
 */
package com.braberix.api.shared.operations

import com.braberix.api.shared.options.Options

abstract class OperationWithoutParameters( options: Options = Options() ) : BaseOperation(options)
