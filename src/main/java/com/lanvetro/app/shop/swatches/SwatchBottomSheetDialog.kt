/*
 * Shows a product's color swatches in a full-width bottom sheet, together with the price and a
 * colour label. When a swatch is picked, the color is stored on the product, the labels are
 * refreshed and onColorSelected is notified. The grid is built in a posted block after the content
 * view is set, while the labels are filled straight away in onCreate. onColorSelected must be
 * assigned before the dialog is shown, because onCreate already calls it with the product's
 * current color.
 */
package com.lanvetro.app.shop.swatches

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.BottomSheetSwatchBinding
import app.product2.BaseProduct
import app.ui.StringUtils
import app.ui.BrandUtils.isSecondaryBrand
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gpshopper.boohooman.R
import swatch.SwatchAdapter
import swatch.computeSpanCount

class SwatchBottomSheetDialog(context: Context, private val product: BaseProduct) : BottomSheetDialog(context) {

    lateinit var binding: BottomSheetSwatchBinding

    /**
     * Receives the chosen color id; it stays null unless the caller sets it.
     */
    var onColorSelected: ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = BottomSheetSwatchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window?.setLayout(
            context.resources.displayMetrics.widthPixels,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Deferred until the recycler's view has been laid out, so the span count is computed
        // against a measured view.
        binding.swatchAdapterRecycler.post {
            val spanCount = if (isSecondaryBrand()) {
                computeSpanCount(
                    binding.swatchAdapterRecycler,
                    context.resources.getDimension(R.dimen.swatch_size_bottom_sheet).toInt()
                )
            } else {
                // Other brands always use eight columns.
                8
            }

            binding.swatchAdapterRecycler.layoutManager = GridLayoutManager(context, spanCount)
            // Stores the color before updateLabels so the label and price read the new selection,
            // and only then tells the listener.
            binding.swatchAdapterRecycler.adapter = SwatchAdapter(context, product) {
                product.selectedColorId = it
                updateLabels()
                onColorSelected?.invoke(it)
            }
        }

        // Reports the current color at creation, but only to a listener that is already attached.
        product.currentColorId?.let {
            onColorSelected?.invoke(it)
        }
        binding.closeButton.setOnClickListener {
            dismiss()
        }


        updateLabels()
    }

    private fun updateLabels() {
        binding.priceView.bindPriceModel(
            product.booPrice,
            false
        )
        binding.labelText.text = context.getString(R.string.Colour_format)
            .format(StringUtils.toTitleCase(product.colorName, false))
    }
}
