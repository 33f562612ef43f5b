/*
 * Mutable SDK settings with defaults such as three send attempts and the en_US locale.
 */
package com.braberix.api

class Settings {

    var getReceiptsAsURLs = false
    var showSDKUIComponents = false
    var automaticReconnection = true
    var autoRecoverTransactionResult = true

    var sendToDeviceMaxAttempts = 3

    var timeBetweenAttempts = 5000

    var locale = "en_US"

}
