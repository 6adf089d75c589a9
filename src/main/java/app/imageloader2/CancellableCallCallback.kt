package app.imageloader2

import cp.a0_2
import cp.e_2
import cp.f_2
import kotlinx.coroutines.CancellableContinuation
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Resumes [continuation] with the result of [call]; invoking it cancels the call. */
class CancellableCallCallback(
    private val call: e_2,
    private val continuation: CancellableContinuation<a0_2>,
) : f_2, (Throwable?) -> Unit {
    override fun onFailure(call: e_2, e: IOException) {
        // A failure that comes from cancelling the call is dropped instead of resuming the
        // continuation with it.
        if (!call.isCanceled()) {
            continuation.resumeWithException(e)
        }
    }

    override fun onResponse(call: e_2, response: a0_2) {
        continuation.resume(response)
    }

    override fun invoke(cause: Throwable?) {
        try {
            // Errors thrown while cancelling are swallowed, so this handler never throws.
            call.cancel()
        } catch (_: Throwable) {
        }
    }
}
