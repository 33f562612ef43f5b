/*
 * Single-method contract that converts a value of type F into T.
 */
package com.braberix.api.shared.operations.mappers

interface Mapper<F,T> {
    fun mapFrom(from: F) : T
}
