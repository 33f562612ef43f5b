/*
 * Maps content-type strings to a fixed set of enum values, each carrying its MIME tag, which
 * toString returns.
 */
package com.braberix.api.shared.networking.files

import kotlin.jvm.JvmStatic

enum class ContentType(val tag: String) {
  APPLICATION_OCTET_STREAM("application/octet-stream"),
  IMAGE_JPG("image/jpeg"),
  TEXT_HTML("text/html");

  companion object{
    @JvmStatic
    fun parse(contentType: String?): ContentType{
      return when{
        // Matches either the tag or the constant name, so "image/jpeg" and "IMAGE_JPG" both give
        // IMAGE_JPG; null or unknown input falls to the default below.
        ContentType.values().any{ t -> t.tag == contentType || t.name == contentType}-> ContentType.values()
          .first { it.tag == contentType || it.name == contentType }

        //default to application/octet-stream
        else -> APPLICATION_OCTET_STREAM
      }

    }
  }

  override fun toString() = tag
}
