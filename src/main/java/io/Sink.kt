package io

import java.io.IOException
import rp.y_2

interface Sink {

    fun flush()

    /**
     * May return null, and may throw IOException.
     */
    @Throws(IOException::class)
    fun timeout(): y_2?
}
