package com.braberix.api.shared

/**
 * Callers use the string values as keys, so keep their exact spelling when renaming properties.
 */
object OptionalParameters {
    /**
     * Parameter key for the budget number.
     */
    val Budget = "BugdetNumber"

    /**
     * Parameter key for the customer reference.
     */
    val CustomerReference = "CustomerReference"
}
