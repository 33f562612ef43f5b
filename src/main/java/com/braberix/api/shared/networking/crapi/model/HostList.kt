/*
 * Wraps a single HostBlock. Its getter replaces a missing block with built-in defaults, and the
 * companion converts it into the config HostList.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class HostList  {
    /**
     * Reads never return null. When the field is unset, each read builds a new default block and
     * does not store it.
     */
    var hostBlock: HostBlock? = null
        get() = field ?: getDefaultHostBlock()

    private fun getDefaultHostBlock(): HostBlock{
        val block = HostBlock()
        block.finMainAddr = "gw1.gateway.example"
        block.finMainPort = "443"
        block.finMainContextRoot = "viscus"
        block.finSecAddr = "gw2.gateway.example"
        block.finSecPort = "443"
        block.finSecContextRoot = "viscus"
        block.mntMainAddr = "tm.gateway.example"
        block.mntMainPort = "443"
        block.mntMainContextRoot = "viscus"
        block.mntSecAddr = "tm.gateway.example"
        block.mntSecPort = "443"
        block.mntSecContextRoot = "viscus"
        block.connectTimeout = "35"
        block.responseTimeout = "60"
        block.swDownloadTimeout = "1000"
        return block
    }

    companion object {
        fun toHostList(list: HostList?) : com.braberix.api.shared.config.HostList {
            val hostList = com.braberix.api.shared.config.HostList()
            // Because the getter never returns null, the empty HostBlock() is used only when list
            // itself is null. It then carries all-null fields, not the defaults.
            hostList.hostBlock = HostBlock.toHostBlock(list?.hostBlock ?: HostBlock())
            return hostList
        }
    }

}
