/*
 * Declares an abstract RelativeLayout that holds an image scale type, a Boolean asset-load
 * callback and an HTML link listener, plus a companion that routes URLs. openUrl parses the URL
 * and compares its scheme with the app's own through UriHelper. Matching URIs become in-app
 * deeplinks, and any other URL opens ContentAssetWebViewActivity with the URL and both flags as
 * extras.
 */
package assetview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.app.views.ContentAssetWebViewActivity
import app.di.UriHelper
import app.ui.ContextUtils
import app.ui.HtmlUtils

abstract class HtmlAssetView protected constructor() : RelativeLayout(null) {

    lateinit var scaleTypeForImageAsset: ImageView.ScaleType

    var assetLoadListener: ((Boolean) -> Unit)? = null

    var htmlClickListener: HtmlUtils.LinkClickListener? = null

    companion object UrlNavigator {

        // Links the app handles itself go to HomeActivity; anything else opens in the web view.
        fun openUrl(
            context: Context,
            url: String?,
            bundle: Bundle? = null,
            addCustomerDetails: Boolean,
            smartzer: Boolean? = false
        ) {
            // Null, empty or whitespace-only URLs return here without starting anything.
            if (url.isNullOrBlank()) {
                return
            }
            val uri = Uri.parse(url)
            if (UriHelper.isSameScheme(context, uri)) {
                // Outside HomeActivity, the deeplink goes to a new HomeActivity and the current
                // activity finishes, so the as? cast below yields null and navigateToDeeplink runs
                // only when already inside HomeActivity.
                if (ContextUtils.getActivity(context) !is HomeActivity) {
                    HomeActivity.startForDeeplink(ContextUtils.getActivity(context), uri, bundle)
                    ContextUtils.getActivity(context).finish()
                }
                (ContextUtils.getActivity(context) as? HomeActivity)?.navigateToDeeplink(uri, bundle)
            } else {
                val intent = Intent(context, ContentAssetWebViewActivity::class.java)
                intent.putExtra("assetWebViewUrl", uri.toString())
                intent.putExtra("ADD_CUSTOMER_DETAILS", addCustomerDetails)
                intent.putExtra("SMARTZER", smartzer)
                context.startActivity(intent)
            }
        }
    }
}
