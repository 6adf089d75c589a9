/*
 * Waits for the app bar to reach full expansion and then opens the zoom screen with the image as a
 * shared element. On the first callback with offset 0 it removes itself from the app bar and
 * clears the fragment's expanding flag, so later offset changes do not navigate again.
 */
package com.lanvetro.app.shop.pdp

import android.widget.ImageView
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.google.android.material.appbar.AppBarLayout
import com.gpshopper.boohooman.R
import androidx.core.view.ViewCompat
import app.pdp.nav.PDPFragmentDirections as PdpDirections

// Opens the zoom screen once the app bar has been fully expanded.
class ZoomTransitionListener(
    private val fragment: PDPFragment,
    private val imageView: ImageView,
    private val imageUrl: String,
    private val product: PDPProduct
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // An offset of 0 means the bar is fully expanded. Any other offset is ignored.
        if (verticalOffset == 0) {
            fragment.binding.appBar.removeOnOffsetChangedListener(this)
            fragment.setAppBarExpanding(false)
            val destination = fragment.findNavController().currentDestination
            // If the current destination is no longer pdp, the listener still removes itself but
            // does not navigate.
            if (destination != null && destination.id == R.id.pdp) {
                ViewCompat.setTransitionName(imageView, "zoom")
                val extras = FragmentNavigatorExtras(imageView to "zoom")
                // The zoom screen receives both the image URL and the whole product.
                val directions = PdpDirections.navigateToZoom(imageUrl, product)
                fragment.findNavController().navigate(directions, extras)
            }
        }
    }
}
