/*
 * Runs a lambda and turns any thrown Throwable into a null result.
 */
package com.selviren.mobile.sdk.internal.util

inline fun <T> evaluateSafely(expression: () -> T?): T? = try {
    expression()
} catch (t: Throwable) {
    null
}
