/*
 * Supplies one host block, falling back to fixed gateway defaults when none has been set.
 */
package com.braberix.api.shared.config

class HostList {
  /**
   * Reads never return null because an unset value is replaced by the default block.
   */
  var hostBlock: HostBlock? = null
    get() = field ?: defaultHostBlock

  /**
   * This is built anew on each read, so changes to a returned default are not kept.
   */
  private val defaultHostBlock: HostBlock
    get() = HostBlock().apply {
      finMainAddr = "gw1.gateway.example"
      finMainPort = "443"
      finMainContextRoot = "viscus"
      finSecAddr = "gw2.gateway.example"
      finSecPort = "443"
      finSecContextRoot = "viscus"
      mntMainAddr = "tm.gateway.example"
      mntMainPort = "443"
      mntMainContextRoot = "viscus"
      mntSecAddr = "tm.gateway.example"
      mntSecPort = "443"
      mntSecContextRoot = "viscus"

      connectTimeout = "35"
      responseTimeout = "60"
      swDownloadTimeout = "1000"
    }

}
