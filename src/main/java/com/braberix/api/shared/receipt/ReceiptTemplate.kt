/*
 * Groups a receipt's optional header, body and footer sections into one template.
 */
package com.braberix.api.shared.receipt

class ReceiptTemplate {
    var header: Header? = null
    var body: Body? = null
    var footer: Footer? = null

}
