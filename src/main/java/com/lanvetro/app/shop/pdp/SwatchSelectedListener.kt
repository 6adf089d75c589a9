/*
 * Applies a colour picked from the swatches to the PDP. It stores the colour on the product and on
 * the view model's selected product, then rebuilds the image URLs and rebinds the price and
 * wishlist views.
 */
package com.lanvetro.app.shop.pdp

import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.appsettings.Store
import com.lanvetro.mobile.service.retro.model.product.PDPProduct

internal class SwatchSelectedListener(private val product: PDPProduct, private val fragment: PDPFragment) : (String?) -> Unit {
    override fun invoke(colorId: String?) {
        product.selectedColorId = colorId

        // This is skipped when selectedProduct holds no value.
        fragment.viewModel.selectedProduct.value?.selectedColorId = colorId

        fragment.viewModel.parsePdpImageUrls(
            product.getImages(fragment.requireContext()),
            fragment.args.imageUrl,
            product.getColorNameFromId(fragment.requireContext())
        )

        // The last flag is true only when the saved store setting is Store.US.
        fragment.binding.priceView.bindProduct(product, 1, true, SettingsRepo(fragment.binding.root.context).store == Store.US)
        fragment.binding.imagePager.setCurrentItem(0, true)
        fragment.binding.wishlist.setProduct(product)
    }
}
