/*
 * Handles a tap on a call-to-action asset. A step-challenge asset navigates in-app to the
 * pedometer screen. Any other asset with a link passes that link to the supplied listener.
 */
package com.lanvetro.app.contentassets.viewholders

import android.view.View
import androidx.navigation.findNavController
import com.lanvetro.app.contentassets.models.ContentAsset
import com.lanvetro.app.contentassets.models.ContentAssetCta
import app.di.NavigationDirections as HomeNavigationDirections
import shared.mobile.app.contentassets.AssetClickListener

internal class CtaClickListener(
    private val asset: ContentAsset,
    private val callback: AssetClickListener?
) : View.OnClickListener {
    override fun onClick(view: View) {
        // This unchecked cast throws if the asset is not a ContentAssetCta. CtaViewHolder only
        // builds this listener after making the same cast.
        val cta = asset as ContentAssetCta

        if (cta.stepChallenge != null && cta.stepChallenge == true) {
            // For example, a navigation value of "challenges/steps/42" passes "42", and a value
            // with no slash passes whole. A null navigation makes the tap do nothing.
            cta.navigation?.let {
                // Step challenges navigate in-app using the last path segment.
                val action = HomeNavigationDirections.navigateToPedometer(it.substringAfterLast("/"))

                view.findNavController().navigate(action)
            }
        } else if (cta.navigation != null) {
            // If the callback is null, the tap does nothing. The customer-details flag comes from
            // the asset itself.
            callback?.onCtaClick(cta.navigation, cta.name, asset.addCustomerDetails)
        }
    }
}
