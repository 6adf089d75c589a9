/*
 * Defines a closed set of states: loading, empty, error, retryable error with a retry callback,
 * and success that carries PremierData.
 */
package app.premier

sealed class PremierState {

    object Loading : PremierState()

    object Empty : PremierState()

    class Error(val error: Throwable): PremierState()

    class RetryableError(val error: Throwable, val onRetry: () -> Unit): PremierState()

    class Success(val data: PremierData): PremierState()

}
