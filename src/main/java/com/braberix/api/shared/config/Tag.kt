/*
 * Describes one tag by id, content, format and text; toString omits text.
 */
package com.braberix.api.shared.config

class Tag {
  var content: String? = null
  var format: String? = null
  var id: String? = null
  var text: String? = null
  override fun toString(): String {
    return "Tag [id = $id, content = $content, format = $format]"
  }
}
