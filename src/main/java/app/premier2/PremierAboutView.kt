/*
 * Builds the Premier about panel when it is constructed. It inflates its layout and loads a fixed
 * header asset. The body is filled from the product's short description, with links opened through
 * HtmlUtils, or from a named content asset when no product was given. The progress overlay is
 * hidden whenever the body view invokes its load listener.
 */
package app.premier2

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding.PremierAboutBinding
import app.ui.HtmlUtils
import com.lanvetro.app.home.premier.PremierPopupDialog
import com.lanvetro.mobile.service.retro.model.ContentAssetResult
import com.lanvetro.mobile.service.retro.model.product.PDPProduct

class PremierAboutView(context: Context, var product: PDPProduct?) : FrameLayout(context),
    PremierPopupDialog.ClickListener {
    init {
        populate()
    }

    private fun hideProgress(binding: PremierAboutBinding, loaded: Boolean) {
        binding.progressLayout.progressView.visibility = GONE
    }

    fun populate() {
        val binding = PremierAboutBinding.inflate(LayoutInflater.from(context), this, true)
        binding.contentAssetInfo.setLoadListener(fun(loaded: Boolean) {
            hideProgress(binding, loaded)
        })
        binding.contentAssetHeader.loadAsset("app-premier-about")
        if(product!=null) {

            val search = ContentAssetResult()
            // Copying the mutable property into a local val lets the compiler treat it as non-null
            // for the reads below.
            val product = product!!
            search.c_body = product.short_description
            binding.contentAssetInfo.setAsset(search,object : HtmlUtils.LinkClickListener{
                override fun onLinkClick(url: String, genericGoTo: Boolean?) {
                    HtmlUtils.openUrl(url, context)
                }
            }, null)

        }else{
            binding.contentAssetInfo.loadAsset("mobile-app_premier-about-us")
        }
    }

    override fun onOpened() {
    }


}
