package com.braberix.api.shared.operations.mappers.salemappers

/**
 * Returned inside Result.Error when device, currency or options verification fails.
 */
class OtherAmountException: Exception()
