/*
 * A plain Exception subclass that carries only a caller-supplied message.
 */
package com.braberix.api.shared.exceptions

class CipheringException(message : String) : Exception(message) {
}
