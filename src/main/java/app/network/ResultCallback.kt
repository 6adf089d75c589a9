package app.network

/**
 * Receives the result of a call, or its failure: the fault message and the HTTP status (0 when
 * the call never got an answer).
 */
interface ResultCallback<T> {
    fun onResult(result: T)

    fun onStatusChanged(message: String?, code: Int)
}
