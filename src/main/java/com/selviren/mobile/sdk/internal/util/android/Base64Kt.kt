/*
 * Base64 helpers built on android.util.Base64 with NO_WRAP, so the encoded output has no line
 * breaks. Each helper catches any Throwable and logs it. It then returns an empty string, an empty
 * array or null instead of throwing.
 */
package com.selviren.mobile.sdk.internal.util.android

import android.util.Base64
import com.selviren.mobile.sdk.internal.logging.loge
import java.nio.charset.Charset

fun ByteArray.encodeToString(): String {
    return try {
        Base64.encodeToString(this, Base64.NO_WRAP)
    } catch (cause: Throwable) {
        loge(this, "Failed to encode byte array with exception: ${cause.message}")
        ""
    }
}

fun String.decodeToByteArray(): ByteArray {
    return try {
        Base64.decode(this, Base64.NO_WRAP)
    } catch (cause: Throwable) {
        loge(this, "Failed to decode string \"$this\" with exception: ${cause.message}")
        ByteArray(0)
    }
}

fun String.encode(): String {
    return try {
        // toByteArray() encodes the string as UTF-8 bytes before they are Base64-encoded.
        Base64.encodeToString(toByteArray(), Base64.NO_WRAP)
    } catch (cause: Throwable) {
        loge(this, "Failed to encode string \"$this\" with exception: ${cause.message}")
        ""
    }
}

fun String.decode(): String? {
    return try {
        Base64.decode(this, Base64.NO_WRAP)?.let { byteArray -> String(byteArray, Charset.defaultCharset()) }
    } catch (cause: Throwable) {
        loge(this, "Failed to decode string \"$this\" with exception: ${cause.message}")
        // Null marks a failure, so it can be told apart from a string that decodes to empty text;
        // decodeToByteArray returns an empty array instead.
        null
    }
}
