/*
 * Binds one product into the 3x4 tile: border styling, the price or product-set "from" text, a
 * sized image, and an image click that reports the tile position to the ProductActionListener.
 */
package app.plp.rows

import android.view.View
import app.databinding.RowPlp3x4Binding
import app.product2.BaseProduct
import app.product2.ProductActionListener
import com.bumptech.glide.Glide
import app.ui.PriceFormatter
import app.ui.BrandUtils.isBorderedLayout
import com.bumptech.glide.request.RequestOptions
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.shop.plp.products.RowType
import com.gpshopper.boohooman.R
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
/**
 * Binds product row tile 3x4
 */
class Row3x4ViewHolder(
    private val binding: RowPlp3x4Binding,
    private val productListener: ProductActionListener,
    private val usStore: Boolean
) : ProductRowViewHolder(binding.root) {

    override fun bind(product: BaseProduct, position: Int, rowType: RowType) {
        val ctx = binding.root.context
        // True for a non-zero discount on a product that is not a set; it is used only to adjust
        // price text sizes for MENA stores.
        val hasValidPrice = product.booPrice.discountPercentage != null &&
                               product.booPrice.discountPercentage != 0 &&
                               !product.isProductSet

        PlpBorders.applyBorder(binding.root, ctx)

        // brand flavor check
        if ("boohooman" == "nastygal" || isBorderedLayout()) {
            // The price shows only for a non-zero current price on a product that is not a set.
            // INVISIBLE rather than GONE keeps the space the price takes.
            if (product.booPrice.currentPrice != null &&
                product.booPrice.currentPrice != 0.0 &&
                !product.isProductSet
            ) {
                binding.rowPrice.visibility = View.VISIBLE

                binding.rowPrice.bindPriceModel(product.booPrice, false)
                if (hasValidPrice && SettingsRepo(ctx).currentStore.isMENA()) {
                    binding.rowPrice.updateTextSizes()
                }
            } else {
                binding.rowPrice.visibility = View.INVISIBLE
            }

            // Show product set indicator
            if (product.isProductSet && product.price != 0.0) {
                // Product sets show a "from" price in the app currency instead. US stores get an
                // asterisk appended after the formatted price.
                binding.productSetText.visibility = View.VISIBLE
                val formattedPrice = PriceFormatter.formatPriceWithCurrency(
                        ctx,
                        product.price,
                        PriceFormatter.getCurrencyCode(ctx)
                )
                val from = String.format(
                        binding.root.context.getString(R.string.product_set_price_from),
                        if (usStore) "$formattedPrice*" else formattedPrice
                )
                binding.productSetText.text = from
            } else {
                binding.productSetText.visibility = View.INVISIBLE
            }
        }

        // Posting defers the load until after layout, so measuredWidth is set. The request size is
        // width by 1.5 × width, so a tile 200 px wide loads at 200 × 300, and the same width is
        // used to pick the image URL.
        binding.root.post {
            val width = binding.root.measuredWidth
            Glide.with(binding.row3x4Image)
                    .load(product.getImageUrl(ctx, width))
                    .apply(RequestOptions()
                                   .skipMemoryCache(true)
                                   .override(width, (width * 1.5f).toInt())
                    )
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .into(binding.row3x4Image)
        }

        // The divider under the image appears only in the bordered layout.
        binding.imageBottomDivider.visibility = if (isBorderedLayout()) View.VISIBLE else View.GONE

        // The image view is passed as the shared element together with the bound position.
        binding.row3x4Image.setOnClickListener {
            productListener.onProductImageClicked(product, binding.row3x4Image, position)
        }

    }
}
