/*
 * Models an error reply read from an error root, with a reason, an HTTP status and a list of
 * details read from a details wrapper.
 */
package com.braberix.api.shared.networking.crapi.model.response

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.api.shared.networking.crapi.ResponseUtils
import com.braberix.api.shared.networking.crapi.model.Detail

@JacksonXmlRootElement(localName = "error")
class ErrorResponse {
    var errorGuid: String? = null
    var httpStatus: Int = 0
    /**
     * Reading an empty reason gives the translated default error message instead.
     */
    var reason: String = ""
        get() = field.ifEmpty { I18n.translate(I18nStrings.TEXT_DEFAULT_ERROR_MSG) }

    @JacksonXmlElementWrapper(localName = "details")
    @JacksonXmlProperty(localName = "detail")
    var details: MutableList<Detail> = ArrayList()

    /**
     * Returns the name of the status that ResponseUtils maps httpStatus to.
     */
    fun getFinancialStatus(): String {
        return ResponseUtils.getFinancialStatus(httpStatus).name
    }

    /**
     * Uses the text of the first detail. When there are no details, or that text is null, it falls
     * back to the translated default message.
     */
    fun getMessage(): String {
        var reason = I18n.translate(I18nStrings.TEXT_DEFAULT_ERROR_MSG);
        if (details.isNotEmpty()) {
            reason = details.first().text ?: I18n.translate(I18nStrings.TEXT_DEFAULT_ERROR_MSG)
        }
        return reason
    }
}
