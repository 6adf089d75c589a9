/*
 * A property delegate that holds its value through a WeakReference. Reads return null before any
 * assignment, or once the value has been garbage-collected. Each set replaces the reference.
 */
package com.selviren.mobile.sdk.internal.util

import java.lang.ref.WeakReference
import kotlin.reflect.KProperty

class WeakReferenceDelegate<T> {
    private var reference: WeakReference<T>? = null

    constructor()

    constructor(value: T) {
        reference = WeakReference(value)
    }

    operator fun getValue(thisRef: Any, property: KProperty<*>): T? = reference?.get()
    operator fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        reference = WeakReference(value)
    }
}
