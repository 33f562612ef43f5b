package com.braberix.api.shared.extensions

import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import kotlin.reflect.full.isSupertypeOf
import kotlin.reflect.full.memberProperties

/**
 * Copies into this object's mutable properties the values of the same-named, type-compatible
 * properties of [fromObject]; when [props] is empty all of [fromObject]'s properties are considered.
 */
fun <T : Any, R : Any> T.copy(fromObject: R, vararg props: KProperty<*>) {
    val withObject = this
    // Only mutable properties of the receiver can be written. Read-only properties are never
    // changed.
    val originMembersKMutableProperty: MutableCollection<KMutableProperty<*>> = withObject::class.memberProperties
        .filterIsInstance<KMutableProperty<*>>().toMutableList()

    // Explicit props are read through their getters on fromObject, so they must be properties of
    // fromObject's class.
    @Suppress("NAME_SHADOWING") val props = if (props.isEmpty()) {fromObject::class.memberProperties} else {props.toList()}

    originMembersKMutableProperty.forEach { miMutableProperty ->
        props.find { it.name == miMutableProperty.name && miMutableProperty.returnType.isSupertypeOf(it.returnType) }?.let {
            miMutableProperty.setter.call(withObject, it.getter.call(fromObject))
        }
    }
}
