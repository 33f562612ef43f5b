/*
 * Error for a sale amount of zero, returned inside Result.Error.
 */
package com.braberix.api.shared.operations.mappers.salemappers

class AmountIsZeroException: Exception()
