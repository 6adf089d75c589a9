/*
 * Factory functions that create a WeakReferenceDelegate, either empty or already holding a value.
 */
package com.selviren.mobile.sdk.internal.util

fun <T : Any> weak() = WeakReferenceDelegate<T>()

fun <T : Any> weak(value: T) = WeakReferenceDelegate(value)
