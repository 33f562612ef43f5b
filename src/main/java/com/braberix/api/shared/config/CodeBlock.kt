/*
 * Plain holder for a code, pin and name, with a bracketed toString listing each.
 */
package com.braberix.api.shared.config

class CodeBlock(var code: String? = null, var pin: String? = null, var name: String? = null) {

    override fun toString(): String {
        return "CodeBlock [code = " + code + ", pin = " + pin + ", name = " + name + "]"
    }
}
