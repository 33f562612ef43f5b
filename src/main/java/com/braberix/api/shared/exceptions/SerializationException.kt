/*
 * An Exception subclass whose only content is its required, non-null message.
 */
package com.braberix.api.shared.exceptions

class SerializationException(message:String) : Exception(message)
