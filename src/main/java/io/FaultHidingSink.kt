package io

import java.io.IOException
import okio.Buffer
import okio.ForwardingSink
import okio.Sink
/**
 * A sink that stops forwarding once a write, flush or close has failed; the first
 * [IOException] is passed to [onException] and later writes are discarded.
 */
internal open class FaultHidingSink(
    delegate: Sink, private val onException: (IOException) -> Unit
) : ForwardingSink(delegate) {

    private var failed = false
    override fun b(source: Buffer, byteCount: Long) {
        if (failed) {
            // Bytes are still consumed from source, so callers see the write as done.
            source.skip(byteCount)
            return
        }
        try {
            super.b(source, byteCount)
        } catch (e: IOException) {
            // Set before the callback, so a write made from onException is discarded.
            failed = true
            onException.invoke(e)
        }
    }

    override fun close() {
        // After a failure close and flush do nothing, so onException is called at most once.
        if (failed) return
        try {
            super.close()
        } catch (e: IOException) {
            failed = true
            onException.invoke(e)
        }
    }

    override fun flush() {
        if (failed) return
        try {
            super.flush()
        } catch (e: IOException) {
            failed = true
            onException.invoke(e)
        }
    }
}
