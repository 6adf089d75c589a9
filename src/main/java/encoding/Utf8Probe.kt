package encoding

import java.io.EOFException
import okio.Buffer

/**
 * Returns true if the first ~16 characters at the current position are printable ISO characters,
 * decoded using UTF-8.
 */
fun Buffer.isProbablyUtf8(): Boolean {
    try {
        val prefix = Buffer()
        // At most 64 bytes are copied, and 16 code points never need more than that in UTF-8. The
        // receiver itself is not consumed.
        val byteCount = size.coerceAtMost(64L)
        copyTo(prefix, 0, byteCount)
        for (i in 0 until 16) {
            if (prefix.exhausted()) {
                break
            }
            val codePoint = prefix.readUtf8CodePoint()
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        return true
    } catch (_: EOFException) {
        return false
    }
}
