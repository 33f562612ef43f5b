/*
 * Holds one host's settings as mutable nullable strings and builds the main gateway URL from the
 * main address, port and context root.
 */
package com.braberix.api.shared.config

class HostBlock(
    var cardAcceptorId: String? = null,
    var finMainAddr: String? = null,
    var defaultPosDataCode: String? = null,
    var finSecPort: String? = null,
    var mntMainContextRoot: String? = null,
    var finSecContextRoot: String? = null,
    var connectTimeout: String? = null,
    var mntMainAddr: String? = null,
    var responseTimeout: String? = null,
    var swDownloadTimeout: String? = null,
    var mntMainPort: String? = null,
    var mntSecAddr: String? = null,
    var signatureReqTimeout: String? = null,
    var finSecAddr: String? = null,
    var mntSecPort: String? = null,
    var mntSecContextRoot: String? = null,
    var finMainContextRoot: String? = null,
    var finMainPort: String? = null,
    var singleMessageForEMV: String = "1") {

  val gatewayMainUrl: String
  get() {
    val baseUrl = finMainAddr
    val port = finMainPort
    val contextRoot = finMainContextRoot
    // Only the exact string "80" selects http; any other port, such as "8080" or null, gives
    // https.
    val protocol = if (port == "80") "http" else "https"
    return "$protocol://$baseUrl:$port/$contextRoot/"
  }

}
