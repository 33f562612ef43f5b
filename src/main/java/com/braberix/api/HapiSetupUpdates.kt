/*
 * Handles all four update notifications (general, configuration, software and firmware) with the
 * same Hapi.update() call. The url passed with software and firmware updates is not forwarded.
 */
package com.braberix.api

import com.braberix.api.shared.InternalEvents

/**
 * Listens for update events and triggers an update.
 */
internal class HapiSetupUpdates : InternalEvents.Updates {

    override fun updateRequired() {
        Hapi.update()
    }

    override fun configUpdateRequired() {
        Hapi.update()
    }

    override fun softwareUpdateRequired(url: String) {
        Hapi.update()
    }

    override fun firmwareUpdateRequired(url: String) {
        Hapi.update()
    }
}
