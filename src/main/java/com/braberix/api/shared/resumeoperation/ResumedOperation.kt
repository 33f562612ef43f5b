/*
 * Signals that an operation was resumed; a plain exception with no fields.
 */
package com.braberix.api.shared.resumeoperation

class ResumedOperation : Exception()
