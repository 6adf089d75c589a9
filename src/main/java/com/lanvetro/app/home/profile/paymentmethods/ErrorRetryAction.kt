/*
 * Wraps an optional retry callback; invoking it does nothing when the callback is null.
 */
package com.lanvetro.app.home.profile.paymentmethods

internal class ErrorRetryAction(private val onRetry: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        onRetry?.invoke()
    }
}
