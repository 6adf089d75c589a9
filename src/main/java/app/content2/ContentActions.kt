package app.content2

import android.content.Context
import com.lanvetro.app.NotifyMeHelper
import com.lanvetro.app.zalmelin.models.AccordionModelForScrolling
import com.lanvetro.app.zalmelin.models.ContentAssetBanner
import com.lanvetro.app.zalmelin.models.ContentAssetChristmasCodeReveal
import com.lanvetro.app.zalmelin.models.ContentAssetPremierProfileBanner
import com.lanvetro.app.zalmelin.models.ContentAssetUltimateBanner
import com.lanvetro.mobile.service.retro.model.payload.SubscriptionLocation

/**
 * Every callback has an empty default body, so an implementer overrides only the events it handles
 * and ignores the rest.
 */
interface ContentActions {
    fun onAccordionClicked(model: AccordionModelForScrolling) {
        // default impl does nothing
    }

    fun onCategorySelected(cgid: String, title: String) {
        // default impl does nothing
    }

    fun onProductClicked(productId: String) {
        // default impl does nothing
    }

    fun onBannerClicked(data: ContentAssetBanner) {
        // default impl does nothing
    }

    fun onUltimateBannerClicked(data: ContentAssetUltimateBanner) {
        // default impl does nothing
    }

    fun onPremierProfileBannerClicked(data: ContentAssetPremierProfileBanner) {
        // default impl does nothing
    }

    fun onProductSelected(productId: String) {
        // default impl does nothing
    }

    fun onShareRequested(shareUrl: String) {
        // default impl does nothing
    }

    /**
     * The reveal argument is nullable, so an override must handle a click that carries no reveal
     * data.
     */
    fun onChristmasRevealClicked(reveal: ContentAssetChristmasCodeReveal?) {
        // default impl does nothing
    }

    fun onCleared() {
        // default impl does nothing
    }

    fun onProductNotifyToggled(productId: String, enabled: Boolean) {
        // default impl does nothing
    }

    fun onNotifyMeRequested(
        type: NotifyMeHelper.TYPE,
        productId: String,
        dropStrip: SubscriptionLocation
    ) {
        // default impl does nothing
    }

    /**
     * Unlike onNotifyMeRequested, this passes a Context, and it may be null.
     */
    fun onNotifyMeClicked(
        context: Context?,
        type: NotifyMeHelper.TYPE,
        productId: String,
        dropStrip: SubscriptionLocation
    ) {
        // default impl does nothing
    }

    /**
     * The smartzer flag is nullable and defaults to false when the caller omits it.
     */
    fun onNavigationClicked(
        navigationUri: String?,
        title: String?,
        addCustomerDetails: Boolean,
        smartzer: Boolean? = false
    ) {
        // default impl does nothing
    }
}
