/*
 * Backs a RecyclerView of size cells for one product, one row per entry in the list it reads from
 * the product's size variants. updateVariants is the only place that list is filled: it runs from
 * init and again when a new color is chosen. Each bind first resets secondary-brand styling and
 * then applies one of three looks: selected, available or unavailable. Presses store the chosen
 * size back into the shared product, report it through onSizeSelected and rebind every row so the
 * selected look moves.
 */
package com.lanvetro.app.shop.swatches

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import app.databinding.RowSizeBinding
import app.ui.SyteSettings
import app.ui.BrandUtils.isSecondaryBrand
import com.lanvetro.mobile.service.retro.model.VariationAttrValue
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.gpshopper.boohooman.R
import kotlin.math.roundToInt

// Size selector RecyclerView adapter
class SizeAdapter(private val product: PDPProduct, private val onSizeSelected: (String) -> Unit) : RecyclerView.Adapter<SizeAdapter.SizeViewHolder>() {

    /**
     * Keeps direct references to the text, background and cross views so the style helpers can
     * restyle them without going through the binding.
     */
    class SizeViewHolder(val binding: RowSizeBinding) : RecyclerView.ViewHolder(binding.root) {
        var sizeText: TextView = binding.sizeText
        var sizeBackground: View = binding.sizeBackground
        var sizeCross: ImageView = binding.sizeNotAvailableCross
    }

    /**
     * Assigned by updateVariants from init, so it is set before getItemCount or any bind reads it.
     */
    private lateinit var sizeVariantList: ArrayList<VariationAttrValue>

    init {
        updateVariants(null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SizeViewHolder {
        val binding = RowSizeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Brand check: these size cell adjustments apply only to the "brandbeta" brand
        if("brandalpha" == "brandbeta") {
            val lp = FrameLayout.LayoutParams(binding.root.layoutParams)
            lp.height = binding.root.layoutParams.height
            val lp1 = binding.sizeBackground.layoutParams
            lp1.height = binding.sizeBackground.layoutParams.height
            val lp2 = binding.sizeText.layoutParams
            lp2.height = binding.sizeText.layoutParams.height

            if (sizeVariantList.size == 1) {
                lp.width = binding.root.layoutParams.width * ((sizeVariantList.first().name.length / 4) + 1)
                lp1.width = (binding.root.layoutParams.width * (((sizeVariantList.first().name.length / 4) + 0.75))).roundToInt()
                lp2.width = (binding.root.layoutParams.width * (((sizeVariantList.first().name.length / 4) + 0.5))).roundToInt()
            } else if (sizeVariantList.first().name.length > 2) {
                lp.width = (binding.root.layoutParams.width * ((sizeVariantList.first().name.length * 0.15) + 1)).toInt()
                lp1.width = (binding.root.layoutParams.width * (((sizeVariantList.first().name.length * 0.15) + 0.75))).roundToInt()
                lp2.width = (binding.root.layoutParams.width * (((sizeVariantList.first().name.length * 0.15) + 0.5))).roundToInt()
            }

            binding.root.layoutParams = lp
            binding.sizeBackground.layoutParams = lp1
            binding.sizeText.layoutParams = lp2
        }
        return SizeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SizeViewHolder, position: Int) {
        val sizeVariant = sizeVariantList[position]
        // Equals skuEnabled || (imageEnabled && !orderable); for example, with both endpoints off
        // it is false even for a non-orderable size.
        val unavailableStockLogic = !(!SyteSettings.isSkuEndpointEnabled(holder.binding.root.context) && (!SyteSettings.isImageEndpointEnabled(holder.binding.root.context) || sizeVariant.orderable))

        // Recycled rows may still carry the border or bold type set by applySelectedStyle, so
        // those are cleared before the state-specific style is applied.
        applyHighlightStyle(holder.binding.root.context, holder)

        // In this branch a selected size keeps its real orderable flag, so a selected size that
        // cannot be ordered still shows the cross.
        if (unavailableStockLogic) {
            if (sizeVariant.value == product.selectedSizeValue) {
                applySelectedStyle(holder.binding.root.context, holder, sizeVariant.orderable)
            } else if (sizeVariant.orderable || product.isComingSoon) {
                applyAvailableStyle(holder.binding.root.context, holder)
            } else {
                applyUnavailableStyle(holder.binding.root.context, holder)
            }
        }
        else {
            // Here a selected size is always drawn as in stock, and a size counts as unavailable
            // only when it is neither orderable nor part of a coming-soon product.
            if (sizeVariant.value == product.selectedSizeValue) {
                applySelectedStyle(holder.binding.root.context, holder, true)
            } else if (!sizeVariant.orderable && !product.isComingSoon) {
                applyUnavailableStyle(holder.binding.root.context, holder)
            } else {
                applyAvailableStyle(holder.binding.root.context, holder)
            }
        }
        // Reads bindingAdapterPosition when pressed rather than the bound position, and ignores
        // the press if the row no longer has an adapter position.
        val handleItemPressed = {
            val pressedPosition = holder.bindingAdapterPosition
            if (pressedPosition != RecyclerView.NO_POSITION) {
                val newVal = sizeVariantList[pressedPosition]
                product.selectedSizeValue = newVal.value
                onSizeSelected(product.selectedSizeValue!!)
            }
        }

        // Simulate "clicking" on the first item if there's only one size
        if (sizeVariantList.size == 1) {
            // With a single size, every bind of that row selects it again and calls
            // onSizeSelected, so the callback can run more than once.
            handleItemPressed()
        }

        // Set size text
        holder.sizeText.text = if("brandalpha" == "brandbeta") sizeVariant.name else sizeVariant.name.replace(" ", "\n")

        // Click listener callback
        holder.binding.root.setOnClickListener {
            handleItemPressed()
            // Rebinds every row so the previously selected cell loses its selected style and the
            // new one gains it.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = sizeVariantList.size

    /**
     * A null skuId keeps the current color. Otherwise the color is stored on the product before
     * the size list is read again, and all rows are refreshed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateVariants(skuId: String?) {
        skuId?.let {
            product.selectedColorId = skuId
        }
        sizeVariantList = product.getSizeVariants()
        notifyDataSetChanged()
    }

    /**
     * Shows the cross; on the secondary brand the text uses the unavailable color, otherwise the
     * general text color.
     */
    private fun applyUnavailableStyle(context: Context, holder: SizeViewHolder) {
        holder.binding.root.setBackgroundColor(ContextCompat.getColor(context, if("brandalpha" == "brandbeta") R.color.defaultBackground else R.color.sizeFrame))
        if("brandalpha" == "brandbeta") {
            holder.sizeBackground.background = context.resources.getDrawable(R.drawable.bg_square_selector)
        } else {
            holder.sizeBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.sizeBackgroundAvailable))
        }
        holder.sizeText.setTextColor(if(isSecondaryBrand()) ContextCompat.getColor(context, R.color.sizeTextUnavailable) else ContextCompat.getColor(context, R.color.text))
        holder.sizeCross.visibility = View.VISIBLE
    }

    /**
     * Same frame and background as unavailable, but with the available text color and the cross
     * hidden.
     */
    private fun applyAvailableStyle(context: Context, holder: SizeViewHolder) {
        holder.binding.root.setBackgroundColor(ContextCompat.getColor(context, if("brandalpha" == "brandbeta") R.color.defaultBackground else R.color.sizeFrame))
        if("brandalpha" == "brandbeta") {
            holder.sizeBackground.background = context.resources.getDrawable(R.drawable.bg_square_selector)
        } else {
            holder.sizeBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.sizeBackgroundAvailable))
        }
        holder.sizeText.setTextColor(ContextCompat.getColor(context, R.color.sizeTextAvailable))
        holder.sizeCross.visibility = View.GONE
    }

    /**
     * On the secondary brand, a selected size that cannot be ordered gets normal weight and the
     * unavailable text color. This overrides the selected color set a few lines earlier. The cross
     * follows stockAvailable for every brand.
     */
    private fun applySelectedStyle(context: Context, holder: SizeViewHolder, stockAvailable: Boolean) {
        holder.binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.sizeFrameSelected))
        holder.sizeBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.sizeBackgroundSelected))
        holder.sizeText.setTextColor(ContextCompat.getColor(context, R.color.sizeTextSelected))
        if (isSecondaryBrand()) {
            holder.sizeText.setBackgroundResource(R.drawable.size_selected_border)
            holder.sizeText.setTypeface(holder.sizeText.typeface, if (stockAvailable) Typeface.BOLD else Typeface.NORMAL)

            if (!stockAvailable)
                holder.sizeText.setTextColor(ContextCompat.getColor(context, R.color.sizeTextUnavailable))
        }
        holder.sizeCross.visibility = if (!stockAvailable) View.VISIBLE else View.GONE
    }

    /**
     * Does nothing unless the brand is the secondary one; it resets the frame color, text
     * background and weight.
     */
    private fun applyHighlightStyle(context: Context, holder: SizeViewHolder) {
        if(isSecondaryBrand()) {
            holder.binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.sizeFrame))
            holder.sizeText.setBackgroundResource(0)
            holder.sizeText.setTypeface(Typeface.create(holder.sizeText.typeface, Typeface.NORMAL))
        }
    }
}
