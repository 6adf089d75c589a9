package app.ui

import android.content.Context
import app.di.CountryCache
import java.util.Locale

/**
 * Builds product image links on the image library named by the app config: "<base><product>_<colour>_xl",
 * the tile image id appended when there is one, and the width asked for as a "w" query.
 */
object ImageUrlBuilder {

    fun buildThumbnailUrl(
        context: Context,
        productId: String?,
        colorId: String?,
        colorName: String?,
        width: Int? = null,
        productTileImageId: String? = null
    ): String {
        val name = listOfNotNull(productId, colorName?.replace(' ', '-'), "xl", productTileImageId)
            .joinToString("_").lowercase(Locale.ROOT)
        return addWidthParam(CountryCache.getAppConfig(context).amplience_base_url + name, width)!!
    }

    fun addWidthParam(url: String?, width: Int?): String? = if (url == null || width == null) url else "$url?w=$width"

    /** The part of an image link that names the image [imageId]; the same in every store. */
    fun getMenaSuffix(context: Context, imageId: String?): String = imageId ?: ""
}
