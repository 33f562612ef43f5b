/*
 * Holds the element names of the EMV package sections and a reflective helper that writes a tag's
 * text through a String setter chosen by the tag id.
 */
package com.braberix.api.shared.networking.crapi.model

import com.braberix.api.shared.Logger
import java.lang.reflect.InvocationTargetException
import java.util.Locale

object EmvXmlUtil {
    const val ID_E0 = "E0"
    const val ID_E1 = "E1"
    const val ID_E2 = "E2"
    const val ID_E3 = "E3"

    // Calls the String setter named after the tag id with the tag text
    @JvmStatic
    fun setTagforObject(`object`: Any, tag: Tag) {
        try {
            // For the id "aid" this builds "setAid". A null or empty id throws here, and the
            // catches below do not handle that.
            val methodName = "set${tag.id!!.substring(0, 1).uppercase(Locale.getDefault())}${tag.id!!.substring(1)}"
            `object`.javaClass.getMethod(methodName, String::class.java).invoke(`object`, tag.text)
        } catch (e: IllegalAccessException) {
            Logger.error(e)
        } catch (e: InvocationTargetException) {
            Logger.error(e)
        } catch (e: NoSuchMethodException) {
            Logger.error(e)
        }
    }
}
