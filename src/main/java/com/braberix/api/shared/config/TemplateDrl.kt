/*
 * Pairs an id with a nullable list of tags.
 */
package com.braberix.api.shared.config

class TemplateDrl {
  var id: String? = null
  var tag: List<Tag>? = null

  override fun toString(): String {
    return "Template [id = $id, tag = $tag]"
  }
}
