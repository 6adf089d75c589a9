/*
 * Overrides a so that exception is kept as a suppressed throwable on cause.
 */
package throwable

import app.errors.a_2

open class ThrowableSuppressor : a_2() {
    override fun a(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
