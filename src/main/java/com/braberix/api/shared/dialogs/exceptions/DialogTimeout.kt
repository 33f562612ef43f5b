package com.braberix.api.shared.dialogs.exceptions

/**
 * An [Exception] that needs to be thrown when a dialog goes on timeout.
 */
class DialogTimeout : Exception()
