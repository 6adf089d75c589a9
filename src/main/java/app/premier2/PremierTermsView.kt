/*
 * Inflates its layout, loads the content asset named by assetId, and hides the progress overlay
 * once the asset view invokes its load listener.
 */
package app.premier2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding.PremierTermsBinding

/**
 * Because assetId comes first and has a default, positional callers must name context to keep the
 * default id.
 */
class PremierTermsView(
    val assetId: String = "mobile-app_premier-terms",
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    init {
        val binding = PremierTermsBinding.inflate(LayoutInflater.from(context), this, true)
        binding.contentAssetView.setLoadListener(fun(loaded: Boolean) {
            hideProgress(binding, loaded)
        })
        binding.contentAssetView.loadAsset(assetId)
    }

    private fun hideProgress(binding: PremierTermsBinding, loaded: Boolean) {
        binding.progressLayout.progressView.visibility = GONE
    }
}
