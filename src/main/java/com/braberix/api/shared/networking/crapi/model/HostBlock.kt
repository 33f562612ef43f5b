/*
 * Holds one host's gateway settings, mapped to the XML element hostBlock, as nullable strings for
 * financial (fin) and maintenance (mnt) endpoints, each with a main and a secondary address, port
 * and context root. Three private mappers pick the address, port and root for a GatewayUrlType,
 * and gatewayUrl joins them into a URL. Only the primary financial URL is public. The companion
 * converts an instance into the config HostBlock by copying each field.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.braberix.api.shared.JSONify
import com.braberix.api.shared.networking.GatewayUrlType

@JacksonXmlRootElement(localName = "hostBlock")
class HostBlock : JSONify {
    var cardAcceptorId: String? = null
    var finMainAddr: String? = null
    var defaultPosDataCode: String? = null
    var finSecPort: String? = null
    var mntMainContextRoot: String? = null
    var finSecContextRoot: String? = null
    var connectTimeout: String? = null
    var mntMainAddr: String? = null
    var responseTimeout: String? = null
    var swDownloadTimeout: String? = null
    var mntMainPort: String? = null
    var mntSecAddr: String? = null
    /**
     * signatureReqTimeout is kept as a String and only converted to Int on demand via getter.
     */
    private var signatureReqTimeout: String? = null
    var finSecAddr: String? = null
    var mntSecPort: String? = null
    var mntSecContextRoot: String? = null
    var finMainContextRoot: String? = null
    var finMainPort: String? = null
    /**
     * This is the only non-null field. It stays "1" unless the source sets it, and it is copied as
     * is by toHostBlock.
     */
    var singleMessageForEMV: String = "1"

    /**
     * Returns whatever toJSON from JSONify produces for this instance.
     */
    override fun toString(): String = this.toJSON()

    /**
     * Parses only when called. If the field is null, the !! throws NullPointerException, and
     * non-numeric text throws NumberFormatException, so a value must be set first.
     */
    fun getSignatureReqTimeout(): Int = this.signatureReqTimeout!!.toInt()

    /**
     * Stores the raw string, null included, without checking it.
     */
    fun setSignatureReqTimeout(signatureReqTimeout: String?) {
        this.signatureReqTimeout = signatureReqTimeout
    }

    /**
     * The when has no else, so it must cover every GatewayUrlType. A new constant fails to compile
     * until it is added here and in the port and context-root mappers.
     */
    private fun getHostForGatewayUrlType(type: GatewayUrlType): String? {
        return when (type) {
            GatewayUrlType.SECONDARY -> this.finSecAddr
            GatewayUrlType.MAINTENANCE_PRIMARY -> this.mntMainAddr
            GatewayUrlType.MAINTENANCE_SECONDARY -> this.mntSecAddr
            GatewayUrlType.PRIMARY -> this.finMainAddr
        }
    }

    private fun getPortForGatewayUrlType(type: GatewayUrlType): String? {
        return when (type) {
            GatewayUrlType.SECONDARY -> this.finSecPort
            GatewayUrlType.MAINTENANCE_PRIMARY -> this.mntMainPort
            GatewayUrlType.MAINTENANCE_SECONDARY -> this.mntSecPort
            GatewayUrlType.PRIMARY -> this.finMainPort
        }
    }

    private fun getContextRootForGatewayUrlType(type: GatewayUrlType): String? {
        return when (type) {
            GatewayUrlType.SECONDARY -> this.finSecContextRoot
            GatewayUrlType.MAINTENANCE_PRIMARY -> this.mntMainContextRoot
            GatewayUrlType.MAINTENANCE_SECONDARY -> this.mntSecContextRoot
            GatewayUrlType.PRIMARY -> this.finMainContextRoot
        }
    }

    private fun gatewayUrl(type: GatewayUrlType): String {
        val host = getHostForGatewayUrlType(type)
        val port = getPortForGatewayUrlType(type)
        val contextRoot = getContextRootForGatewayUrlType(type)
        // Only an exact "80" selects http. "443", "8080" or a null port all give https.
        val protocol = if(port == "80") "http" else "https"
        return "$protocol://$host:$port/$contextRoot/"
    }

    /**
     * Uses only finMainAddr, finMainPort and finMainContextRoot.
     */
    fun gatewayMainUrl(): String = gatewayUrl(GatewayUrlType.PRIMARY)

    companion object {
        fun toHostBlock(remoteHostBlock: HostBlock): com.braberix.api.shared.config.HostBlock {
            val block = com.braberix.api.shared.config.HostBlock()
            block.cardAcceptorId = remoteHostBlock.cardAcceptorId
            block.finMainAddr = remoteHostBlock.finMainAddr
            block.defaultPosDataCode = remoteHostBlock.defaultPosDataCode
            block.finSecPort = remoteHostBlock.finSecPort
            block.mntMainContextRoot = remoteHostBlock.mntMainContextRoot
            block.finSecContextRoot = remoteHostBlock.finSecContextRoot
            block.connectTimeout = remoteHostBlock.connectTimeout
            block.mntMainAddr = remoteHostBlock.mntMainAddr
            block.responseTimeout = remoteHostBlock.responseTimeout
            block.swDownloadTimeout = remoteHostBlock.swDownloadTimeout
            block.mntMainPort = remoteHostBlock.mntMainPort
            block.mntSecAddr = remoteHostBlock.mntSecAddr
            // Reads the private string directly rather than the Int getter, so a null value is
            // copied without throwing.
            block.signatureReqTimeout = remoteHostBlock.signatureReqTimeout
            block.finSecAddr = remoteHostBlock.finSecAddr
            block.mntSecPort = remoteHostBlock.mntSecPort
            block.mntSecContextRoot = remoteHostBlock.mntSecContextRoot
            block.finMainContextRoot = remoteHostBlock.finMainContextRoot
            block.finMainPort = remoteHostBlock.finMainPort
            block.singleMessageForEMV = remoteHostBlock.singleMessageForEMV
            return block
        }
    }

}
