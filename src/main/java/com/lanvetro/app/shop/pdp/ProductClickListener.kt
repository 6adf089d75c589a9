/*
 * Handles a click on a product card. When the current destination is pdp, it opens a new PDP for
 * that product with the tapped view as a shared element. In every case it then records a
 * product-click analytics event.
 */
package com.lanvetro.app.shop.pdp

import android.content.Context
import android.view.View
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import com.lanvetro.app.Analytics
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.gpshopper.boohooman.R
import androidx.core.view.ViewCompat
import app.product2.BaseProduct
import app.di.NavigationDirections

internal class ProductClickListener(
    private val context: Context,
    private val fragment: PDPFragment
) : (BaseProduct, View, Int) -> Unit {
    override fun invoke(product: BaseProduct, view: View, i: Int) {
        // The image URL is the shared-element transition name and is also passed on as the title
        // image URL.
        val transitionName = product.getImageUrl(context, null)

        val navigator = fragment.findNavController()
        val destination = navigator.currentDestination
        // Navigation is skipped when there is no current destination or it is not pdp, but the
        // analytics call below still runs.
        if (destination != null && destination.id == R.id.pdp) {
            ViewCompat.setTransitionName(view, transitionName)
            val extras = FragmentNavigatorExtras(view to transitionName)
            val directions = NavigationDirections.navigateToPdp(product.productId)
            directions.setTitleImageUrl(transitionName)
            directions.setSelectedColorId(product.currentColorId)
            // A null productSets gives a null array, not an empty one.
            directions.setProductSetList(product.productSets?.toTypedArray())
            view.findNavController().navigate(directions, extras)
        }

        // The cast throws ClassCastException if the clicked product is not a PDPProduct.
        Analytics.create(context.applicationContext).trackProductClick(product as PDPProduct)
    }
}
