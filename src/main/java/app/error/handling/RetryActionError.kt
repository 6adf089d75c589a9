/*
 * Pairs a possibly null failure with an optional, reassignable retry callback.
 */
package app.error.handling

data class RetryActionError(val throwable: Throwable?, var onRetry: (() -> Unit)?)
