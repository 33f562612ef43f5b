/*
 * Exception subclass that carries only a message string and adds no fields.
 */
package com.braberix.api.shared.networking.microservices

class XMLParseException(msg: String) : Exception(msg)
