/*
 * Builds a row of colour swatch thumbnails for a product, fitting as many frames as the container
 * width allows and ending with a "more" tile when some do not fit. populateSwatches takes the
 * frame and thumbnail sizes from the SwatchType, builds thumbnail URLs, then clears and rebuilds
 * its child views, loading images with Glide and marking the selected colour. Tapping a swatch
 * changes the product's selected colour, tells the listener and calls populateSwatches again with
 * the same arguments to redraw. Tapping the more tile asks the listener to change the row type.
 */
package com.lanvetro.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space

import androidx.core.view.updateLayoutParams

import app.product2.BaseProduct
import app.product2.ProductActionListener

import com.gpshopper.boohooman.R

import app.databinding.SwatchPreviewBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import kotlin.math.min

import app.ui.ImageUrlBuilder
import app.ui.BrandUtils.isSecondaryBrand

class SwatchPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Safe to call repeatedly, because it removes all old children before adding new ones. pos is
     * only forwarded to the listener as the row index.
     */
    fun populateSwatches(
        product: BaseProduct,
        productActionListener: ProductActionListener?,
        pos: Int,
        containerWidth: Int,
        swatchType: SwatchType,
    ) {
        val swatchPreviewUrlList = mutableListOf<String>()
        val sizeFrame = when (swatchType) {
            SwatchType.PLP_1x1 -> context.resources.getDimension(R.dimen.swatch_size_frame_1x1)
            SwatchType.PLP_2x2 -> context.resources.getDimension(R.dimen.swatch_size_frame_2x2)
            SwatchType.PDP -> context.resources.getDimension(R.dimen.swatch_size_frame_pdp_set)
            SwatchType.BOTTOM_SHEET -> context.resources.getDimension(R.dimen.swatch_size_frame_bottom_sheet)
        }.toInt()

        val sizeThumb = when (swatchType) {
            SwatchType.PLP_1x1 -> context.resources.getDimension(R.dimen.swatch_size_1x1)
            SwatchType.PLP_2x2 -> context.resources.getDimension(R.dimen.swatch_size_2x2)
            SwatchType.PDP -> context.resources.getDimension(R.dimen.swatch_size_pdp_set)
            SwatchType.BOTTOM_SHEET -> context.resources.getDimension(R.dimen.swatch_size_bottom_sheet)
        }.toInt()

        val spacing = resources.getDimensionPixelSize(R.dimen.space_between_swatches_preview)
        var totalHorizontalSpacing = spacing
        val totalSwatches = product.colorSwatches.size

        // Each slot is counted as one frame plus one spacing, even the first, which has no spacer
        // before it. Example: a 300 px container with 40 px frames and 8 px spacing gives 300 / 48
        // = 6 slots, using integer division.
        val totalPlusSpacing = totalHorizontalSpacing + sizeFrame
        val spaceAvailable = containerWidth / totalPlusSpacing

        // Only the first spaceAvailable swatches get a URL, so displayedSwatchesSize is never
        // larger than spaceAvailable.
        product.colorSwatches.forEachIndexed { i, swatch ->
            if (i < spaceAvailable) {
                ImageUrlBuilder.buildThumbnailUrl(
                    context,
                    product.productId,
                    swatch.value,
                    swatch.name,
                    sizeThumb
                ).also {
                    swatchPreviewUrlList.add(it)
                }
            }
        }

        val displayedSwatchesSize = swatchPreviewUrlList.size

        // INVISIBLE keeps the row's space in the layout. Returning before removeAllViews leaves
        // any earlier children attached but hidden.
        if (swatchPreviewUrlList.isEmpty() || product.isProductSet) {
            visibility = View.INVISIBLE
            return
        }

        visibility = View.VISIBLE
        removeAllViews()

        // Leave room for the "more" swatch when not all swatches fit
        val swatchSubList = if (totalSwatches > spaceAvailable) {
            swatchPreviewUrlList.subList(0, min((spaceAvailable - 1), displayedSwatchesSize))
        } else {
            swatchPreviewUrlList.subList(0, min(spaceAvailable, displayedSwatchesSize))
        }

        swatchSubList.forEachIndexed { index, url ->
            val binding =
                SwatchPreviewBinding.inflate(LayoutInflater.from(context), this, false)

            binding.root.layoutParams = (binding.root
                .layoutParams as LinearLayout.LayoutParams)
                .apply {
                    width = sizeFrame
                    height = sizeFrame
                }

            binding.root.setOnClickListener {
                // The index within the sublist equals the index in colorSwatches, because the
                // sublist always starts at 0.
                onSwatchClick(
                    product,
                    index,
                    productActionListener,
                    pos,
                    this,
                    containerWidth,
                    swatchType
                )
            }

            Glide.with(this)
                .applyDefaultRequestOptions(
                    RequestOptions().dontAnimate()
                )
                .load(url)
                .into(binding.swatchImage)

            // If the selected colour lies past the displayed swatches, or no index is found, no
            // swatch shows the selected frame.
            val selectedIndex = product.getIndexOfColor(product.selectedColorId)
            binding.swatchSelectedFrame.visibility =
                if (selectedIndex != null &&
                    index == selectedIndex
                ) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }

            // Spacers go only between swatches, never before the first one.
            if (index != 0) {
                addView(createSpacer(spacing))
            }

            addView(binding.root)
        }

        if (totalSwatches > spaceAvailable) {
            val binding =
                SwatchPreviewBinding.inflate(LayoutInflater.from(context), this, false)
            binding.root.layoutParams = (binding.root
                .layoutParams as LinearLayout.LayoutParams)
                .apply {
                    height = sizeFrame
                    width = sizeFrame
                }

            binding.swatchImage.setImageResource(R.drawable.ic_more_options)

            binding.root.setOnClickListener {
                onMoreClick(productActionListener, pos, it)
            }

            // For the secondary brand, the icon is resized to its own dimension, the horizontal
            // centring rule is cleared (a value of 0 removes the rule), and the inner frame's
            // background is dropped.
            if (isSecondaryBrand()) {
                val containerSize =
                    context.resources.getDimension(R.dimen.more_swatch_size_plp).toInt()

                binding.apply {
                    swatchImage.updateLayoutParams<FrameLayout.LayoutParams> {
                        width = containerSize
                        height = containerSize
                    }

                    swatchInnerFrame.updateLayoutParams<RelativeLayout.LayoutParams> {
                        addRule(RelativeLayout.CENTER_HORIZONTAL, 0)
                    }
                    swatchInnerFrame.background = null
                }
            }

            // A spacer is always added before the more tile, even when no swatch precedes it.
            addView(createSpacer(spacing))
            addView(binding.root)
        }
    }

    companion object {
        private fun onSwatchClick(
            product: BaseProduct,
            swatchIndex: Int,
            productActionListener: ProductActionListener?,
            rowIndex: Int,
            view: SwatchPreview,
            containerWidth: Int,
            swatchType: SwatchType,
        ) {
            // The listener is called before selectedColorId changes. The rebuild that follows then
            // reads the new selection to move the selected frame.
            val newColor = product.getColorAt(swatchIndex)

            productActionListener?.onSwatchSelected(rowIndex, newColor)
            product.selectedColorId = newColor

            view.populateSwatches(
                product,
                productActionListener,
                rowIndex,
                containerWidth,
                swatchType
            )
        }

        private fun onMoreClick(
            productActionListener: ProductActionListener?,
            rowIndex: Int,
            view: View
        ) {
            productActionListener?.onRowTypeChanged(rowIndex)
        }

        /**
         * A fixed-width gap with zero height, so it only adds horizontal space in the row.
         */
        private fun SwatchPreview.createSpacer(spacing: Int): Space =
            Space(context).apply {
                layoutParams = LinearLayout.LayoutParams(spacing, 0)
            }
    }
}
