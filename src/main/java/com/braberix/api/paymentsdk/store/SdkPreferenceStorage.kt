/*
 * Singleton flags defaulting to receipts as URLs and hidden UI components.
 */
package com.braberix.api.paymentsdk.store

import java.io.Serializable

object SdkPreferenceStorage : Serializable {

    var receiptsAsUrls: Boolean = true

    var showUIComponents: Boolean = false
}
