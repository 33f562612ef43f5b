/*
 * Contract for any request that carries a nullable originalGuid.
 */
package com.braberix.api.shared.networking.crapi.model

interface LinkedFinancialRequest {
    var originalGuid: String?
}
