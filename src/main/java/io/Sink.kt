/*
 * Declares a contract to flush and to get a timeout, which may be null and may throw IOException.
 */
package io

import java.io.IOException
import okio.Sink
interface Sink {

    fun flush()

    @Throws(IOException::class)
    fun timeout(): Sink?
}
