/*
 * Runs the wrapped Runnable, or does nothing when it is null.
 */
package com.lanvetro.app.shop.pdp

internal class RetryAction(private val onRetry: Runnable?) : () -> Unit {
    override fun invoke() {
        onRetry?.run()
    }
}
