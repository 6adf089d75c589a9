/*
 * Callback that forwards each invocation to the retry function it was given.
 */
package com.lanvetro.app.shop.plp.products

internal class ErrorRetryAction(
    private val onRetry: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onRetry()
    }
}
