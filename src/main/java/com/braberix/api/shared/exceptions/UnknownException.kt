/*
 * An Exception subclass that takes a nullable message and passes it straight to Exception.
 */
package com.braberix.api.shared.exceptions

class UnknownException(s: String?) : Exception(s) {

}
