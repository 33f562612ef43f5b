/*
 * Builds the request serialized under the XML root element reversal, linked to an earlier
 * transaction through originalGuid. The factory from copies terminal and identity values onto a
 * new instance. It derives f22 from a default POS data code by replacing three positions with the
 * card-input, authentication-method and authentication-entity codes. The transaction type is kept
 * only on the object and is never serialized.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.braberix.api.shared.TerminalType
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.enums.AuthenticationEntity
import com.braberix.api.shared.enums.AuthenticationMethod
import com.braberix.api.shared.enums.CardDataInputMode

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JacksonXmlRootElement(localName = "reversal")
class ReversalRequest : FinancialRequest(), LinkedFinancialRequest {
    override var originalGuid: String? = null

    /**
     * JsonIgnore keeps this out of the serialized request, so it exists only for local use of the
     * object.
     */
    @JsonIgnore
    var type: TransactionType = TransactionType.UNDEFINED

    companion object {
        fun from(
            terminalDateTime: String,
            cardAcceptorId: String,
            nonce: String,
            softwareVersion: String,
            firmwareVersion: String,
            configVersion: String,
            serialNumber: String,
            deviceType: TerminalType,
            terminalOsVersion: String,
            defaultPosDataCode: String,
            originalGuid: String,
            customerReference: String,
            type: TransactionType = TransactionType.UNDEFINED,
            cardDataInput: CardDataInputMode = CardDataInputMode.UNSPECIFIED,
            authenticationMethod: AuthenticationMethod = AuthenticationMethod.NOT_AUTHENTICATED,
            authenticationEntity: AuthenticationEntity = AuthenticationEntity.NOT_AUTHENTICATED
        ): ReversalRequest {
            val reversalRequest = ReversalRequest()
            reversalRequest.terminalDateTime = terminalDateTime
            reversalRequest.cardAcceptorId = cardAcceptorId
            reversalRequest.nonce = nonce
            reversalRequest.softwareVersion = softwareVersion
            reversalRequest.firmwareVersion = firmwareVersion
            reversalRequest.configVersion = configVersion
            reversalRequest.serialNumber = serialNumber
            // Stores the enum constant's name, not any other property of the terminal type.
            reversalRequest.deviceType = deviceType.name
            reversalRequest.terminalOsVersion = terminalOsVersion
            reversalRequest.f22 = getF22(defaultPosDataCode, cardDataInput, authenticationMethod, authenticationEntity)
            reversalRequest.originalGuid = originalGuid
            reversalRequest.customerReference = customerReference
            reversalRequest.type = type
            return reversalRequest
        }

        /**
         * Keeps characters 0 to 5 and everything from index 9 of the default code, and puts the
         * three codes in between. Example: default 123456789ABC with codes 1, 2 and 3 gives 123456
         * + 123 + ABC = 123456123ABC. The length stays the same only when each code is one
         * character long. A non-blank default shorter than 9 characters makes substring throw
         * StringIndexOutOfBoundsException.
         */
        @Suppress("MagicNumber", "MemberVisibilityCanBePrivate")
        internal fun getF22(
            defaultPosDataCode: String,
            cardDataInput: CardDataInputMode,
            authenticationMethod: AuthenticationMethod,
            authenticationEntity: AuthenticationEntity
        ): String? {
            // A blank default, meaning empty or whitespace only, yields null, and the NON_EMPTY
            // inclusion rule then leaves f22 out of the output.
            return if (defaultPosDataCode.isNotBlank()) {
                defaultPosDataCode.substring(0, 6) +
                        "${cardDataInput.code}${authenticationMethod.code}${authenticationEntity.code}" +
                        defaultPosDataCode.substring(9)
            } else {
                null
            }
        }
    }
}
