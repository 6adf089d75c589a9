/*
 * Turns an incoming link string into a Uri on the app's own scheme, wrapped in an RxJava Single.
 * The when branches are tried in order, so a recognised product code wins over search, promo,
 * landing-page and same-scheme checks, and only links matching none of them cost a backend call to
 * look up a category.
 */
package app.ui

import android.content.Context
import android.net.Uri
import androidx.core.net.toUri
import app.service.boopi.BoopiServiceLocator
import com.lanvetro.mobile.service.retro.model.deeplink.DeeplinkCategory
import com.gpshopper.boohooman.R
import io.reactivex.Single
import java.net.URI

class DeeplinkResolver(
    val context: Context
) {
    @Suppress("TooGenericExceptionCaught", "ComplexMethod")
    fun resolveUri(deeplink: String?): Single<Uri> {
        // A null link emits an error through the Single instead of throwing.
        if (deeplink == null) {
            return Single.error(Throwable("No deeplink"))
        }
        val segments = deeplink.split("/").filterNot {
            it.isBlank()
        }

        // A string with no slash opens the home screen.
        return if (!deeplink.contains("/")) {
            Single.just(getUriScheme("home").toUri())
        } else {
            val uri = deeplink.toUri()

            val productId = UrlHelper.extractProductCode(uri.lastPathSegment?.removeSuffix(".html"))
            val isPromoUrl = segments.any {
                it.startsWith("promo", ignoreCase = true)
            }

            when {
                productId != null -> {
                    Single.just(getUriScheme("branch_product/$productId").toUri())
                }
                // Search links are forwarded only when they carry a query string, which is copied
                // as is.
                deeplink.contains("/search?") && uri.query != null -> {
                    Single.just(getUriScheme("branch_search/?${uri.query}").toUri())
                }
                // A promo segment anywhere in the path makes the last path segment the category.
                isPromoUrl -> {
                    Single.just(getUriScheme("branch_cat/?cat=${uri.lastPathSegment}").toUri())
                }
                deeplink.contains("/landing-page") -> {
                    Single.just(deeplink.toUri())
                }
                // Links on the app's own scheme already name their screen as HomeActivity reads it
                uri.scheme == context.getString(R.string.scheme) -> Single.just(uri)
                // Unknown paths are resolved to a category through the backend, without the query
                else -> fetchCategory(
                    categoryUrl = uri.run {
                        // The multi-argument java.net.URI constructor re-quotes characters that
                        // Uri returned decoded in the path.
                        URI(scheme, authority, path, null, fragment)
                    }.toString(),
                ).flatMap { category ->
                    Single.just(getUriScheme("branch_cat/?cat=${category.categoryId}").toUri())
                }
            }
        }
    }

    /**
     * Errors from the backend call propagate through the returned Single.
     */
    fun fetchCategory(categoryUrl: String): Single<DeeplinkCategory> =
        BoopiServiceLocator.getFacade(context).getDeeplinkCategory(categoryUrl + "?getCategoryID")

    fun getUriScheme(category: String): String {
        return context.getString(R.string.scheme) + "://" + category
    }
}
