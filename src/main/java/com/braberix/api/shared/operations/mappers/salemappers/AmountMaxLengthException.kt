/*
 * Error for a sale amount longer than twelve characters.
 */
package com.braberix.api.shared.operations.mappers.salemappers

class AmountMaxLengthException: Exception()
