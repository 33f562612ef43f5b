package com.braberix.api.shared.dialogs.exceptions

/**
 * An [Exception] that needs to be thrown when a dialog is canceled by the user.
 */
class UserCancelled : Exception()
