/*
 * Exception type signalling that a unique message identifier could not be produced.
 */
package com.braberix.api.shared.networking.uniquemessageid

class CannotGenerateUniqueMessageId : Exception()
