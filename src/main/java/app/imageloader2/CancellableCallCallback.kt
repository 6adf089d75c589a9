/*
 * Bridges an OkHttp callback to a suspended coroutine. The callback resumes the continuation with
 * the response or the failure, and the same object acts as a handler that cancels the call.
 */
package app.imageloader2

import okhttp3.Response
import okhttp3.Call
import okhttp3.Callback
import kotlinx.coroutines.CancellableContinuation
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Resumes [continuation] with the result of [call]; invoking it cancels the call. */
class CancellableCallCallback(
    private val call: Call,
    private val continuation: CancellableContinuation<Response>,
) : Callback, (Throwable?) -> Unit {
    override fun onFailure(call: Call, e: IOException) {
        // Failures of a call that was cancelled are dropped, so only other failures reach the
        // continuation.
        if (!call.isCanceled()) {
            continuation.resumeWithException(e)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        continuation.resume(response)
    }

    override fun invoke(cause: Throwable?) {
        try {
            call.cancel()
        } catch (_: Throwable) {
        }
    }
}
