/*
 * Describes a template by id, with nullable lists of tags and templateDrl entries.
 */
package com.braberix.api.shared.config

class Template {
  var id: String? = null
  var tag: List<Tag>? = null
  var templateDrl: List<TemplateDrl>? = null

  override fun toString(): String {
    return "Template [id = $id, templateDrl = $templateDrl, tag = $tag]"
  }


}
