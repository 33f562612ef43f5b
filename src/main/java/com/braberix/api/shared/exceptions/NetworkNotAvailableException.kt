/*
 * A message-less Exception subclass that adds no fields or behaviour.
 */
package com.braberix.api.shared.exceptions

class NetworkNotAvailableException : Exception()
