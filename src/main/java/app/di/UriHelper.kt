/*
 * Small null-tolerant helpers for reading URI parts and comparing a scheme against the app's
 * R.string.scheme resource.
 */
package app.di

import android.content.Context
import android.net.Uri
import com.gpshopper.boohooman.R

object UriHelper {
    @JvmStatic
    fun getFirstPathSegment(uri: Uri?): String {
        if (uri == null) {
            return ""
        }
        return if (uri.getPathSegments().size > 0) uri.getPathSegments().get(0) else ""
    }

    fun getAuthority(uri: Uri?): String? {
        return if (uri == null) {
            null
        } else uri.authority
    }

    fun getSchemeString(context: Context?): String {
        return if (context == null) {
            ""
        } else context.getString(R.string.scheme) ?: ""
    }

    fun isSameScheme(context: Context, uri: Uri): Boolean {
        // The comparison is case-sensitive, and a URI without a scheme has a null scheme, so it
        // never matches.
        return getSchemeString(context).equals(uri.scheme)
    }

    fun isSchemeMatching(context: Context?, urlString: String?): Boolean {
        return getSchemeString(context).equals(Uri.parse(urlString).scheme)
    }
}
