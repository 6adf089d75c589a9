package core

import android.net.Uri

/**
 * Reads a deep link as an entity and an id. An app-scheme link carries them as host and path
 * ("scheme://category/123"), a web link as its first and last path segments
 * ("https://site/landing-page/summer").
 */
object UriParser {

    private fun isWebLink(uri: Uri) = uri.scheme == "http" || uri.scheme == "https"

    @JvmStatic
    fun getEntity(uri: Uri?): String? =
        uri?.let { if (isWebLink(it)) it.pathSegments.firstOrNull() else it.host }

    /** The last path segment after the entity, or "" when the link has none. */
    @JvmStatic
    fun getCategoryId(uri: Uri?): String {
        val segments = uri?.pathSegments ?: return ""
        val ids = if (isWebLink(uri)) segments.drop(1) else segments
        return ids.lastOrNull() ?: ""
    }
}
