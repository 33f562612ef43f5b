package com.braberix.api.shared

/**
 * No-op callback for callers that need no notice of completion or failure.
 */
class EmptyAsyncTaskCompletion : AsyncTaskCompletion {
    override fun failed() {
        // This method is intentionally left blank.
    }

    override fun completed() {
        // This method is intentionally left blank.
    }

}
