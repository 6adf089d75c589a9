/*
 * Shows one half of a two-part trouser size, either waist or leg length depending on the waistSize
 * flag, as a list of tappable cells, and records the shopper's choice on the PDPProduct it holds.
 * A click goes through onSizeClick, which stores the waist or length value on the product and,
 * once both are present, builds a variant name of waist followed by length code. It then resolves
 * that name against the product's size variants, sets selectedSizeValue and reports it through
 * onSizeSelected. Each bind reads the same product fields to choose an AVAILABLE, UNAVAILABLE or
 * SELECTED look. After every accepted click, updateOtherAdapter receives the product so the
 * counterpart list can be redrawn from the same selection.
 */
package com.lanvetro.app.shop.swatches

import androidx.core.graphics.drawable.toBitmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.databinding.RowSizeBinding

import app.ui.BrandUtils.isBoohoomanBrand

import com.lanvetro.mobile.service.retro.model.VariationAttrValue
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.gpshopper.boohooman.R


class LegLengthSizeAdapter(
    private val waistSize: Boolean,
    private var product: PDPProduct,
    val onSizeSelected: (String?) -> Unit,
    val updateOtherAdapter: (PDPProduct) -> Unit
) : RecyclerView.Adapter<SizeAdapter.SizeViewHolder>() {

    companion object {

        /**
         * Takes the adapter as an argument, so it works on that adapter's product and variants. An
         * unavailable size only repaints the cell. Otherwise the clicked value is stored and the
         * selection is treated as complete when the other half is already set. For example,
         * clicking waist "32" while length "R" is set builds "32R", and the first variant whose
         * name contains "32R" supplies selectedSizeValue. The list is always refreshed and the
         * product is always handed to updateOtherAdapter, even when no variant matched and
         * onSizeSelected was not called.
         */
        fun onSizeClick(
            adapter: LegLengthSizeAdapter,
            size: String,
            context: Context,
            holder: SizeAdapter.SizeViewHolder,
            view: View
        ) {
            if (adapter.isSizeUnavailable(size)) {
                adapter.updateCellState(SizeCellState.UNAVAILABLE, context, holder)
                adapter.notifyDataSetChanged()
            } else {
                adapter.updateCellState(SizeCellState.SELECTED, context, holder)

                val isCompleteSelection = if (adapter.waistSize) {
                    adapter.product.selectedWaistSizeValue = size
                    adapter.product.selectedLengthSizeValue != null
                } else {
                    adapter.product.selectedLengthSizeValue = size
                    adapter.product.selectedWaistSizeValue != null
                }

                if (isCompleteSelection) {
                    val variantName = String.format("%s%s", adapter.product.selectedWaistSizeValue, adapter.product.selectedLengthSizeValue)
                    val filteredVariations = adapter.filterVariants(variantName)
                    if (filteredVariations.isNotEmpty()) {
                        val selectedVariant = filteredVariations[0]
                        adapter.product.selectedSizeValue = selectedVariant.value

                        adapter.onSizeSelected(adapter.product.selectedSizeValue!!)
                    }
                }

                adapter.notifyDataSetChanged()
                adapter.updateOtherAdapter(adapter.product)
            }
        }
    }

    /**
     * Replaces the product that bind and click logic read from and redraws all cells. sizeList and
     * sizeVariants are not recomputed here.
     */
    fun setProduct(product: PDPProduct) {
        this.product = product
        notifyDataSetChanged()
    }

    enum class SizeCellState {
        AVAILABLE,
        UNAVAILABLE,
        SELECTED
    }

    /**
     * Chosen once at construction from the waistSize flag, so this list drives getItemCount and
     * the value bound to each position.
     */
    private var sizeList: ArrayList<String> = if (waistSize) {
        product.waistSizeList
    } else {
        product.lengthSizeList
    }

    /**
     * Variants of the product's current colour. These are recomputed in onColorSelected and
     * searched by every availability check.
     */
    private var sizeVariants = product.getSizeVariants()

    override fun getItemCount() = sizeList.size

    /**
     * Substring match on the variant name, so "32" matches "32S", "32R" and "32L", and one length
     * code matches every waist that ends with it. Returns an empty list when nothing matches.
     */
    fun filterVariants(name: String): ArrayList<VariationAttrValue> {
        val filteredList = ArrayList<VariationAttrValue>()
        for (item in sizeVariants) {
            if (item.name.contains(name)) {
                filteredList.add(item)
            }
        }
        return filteredList
    }

    /**
     * Needs the exact full variant name, such as waist plus length code. A coming-soon product
     * only needs the variant to exist; otherwise its orderable flag decides, and a missing variant
     * gives false.
     */
    fun isSizeOrderable(size: String): Boolean {
        val variation = sizeVariants.find { variationAttrValue ->
            variationAttrValue.name == size
        }
        return if (product.isComingSoon) {
            variation != null
        } else {
            variation?.orderable ?: false
        }
    }

    /**
     * Switches colour on the product and reloads the variants so availability is judged against
     * the new colour.
     */
    fun onColorSelected(colorId: String) {
        product.selectedColorId = colorId
        sizeVariants = product.getSizeVariants()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SizeAdapter.SizeViewHolder, position: Int) {
        val context = holder.itemView.context
        val size = sizeList[position]

        // Only length cells get the fixed cell size and cross icon from applyLayoutParams.
        if (!waistSize) {
            applyLayoutParams(holder, context)
        }

        // Waist cells show the raw value. Length codes map to labels: "S" is short, "R" is
        // regular, and any other code falls through to long.
        holder.sizeText.text =
            if (waistSize) size
            else when (size) {
                LegLengthSize.SHORT.size -> context.getString(R.string.leg_length_short)
                LegLengthSize.REGULAR.size -> context.getString(R.string.leg_length_regular)
                else -> context.getString(R.string.leg_length_long)
            }

        // Brand base styling runs first so updateCellState can override colours for the chosen
        // state.
        applyCellStyle(context, holder)

        // Branch order matters: a size with no orderable variant is greyed out before any
        // selection is considered. A fully resolved selection is then re-validated before the
        // single-dimension checks run.
        when {
            isSizeUnavailable(size) -> {
                updateCellState(SizeCellState.UNAVAILABLE, context, holder)
            }
            // A full variant is selected and this cell is one of its halves. The variant is looked
            // up again among those containing this size.
            product.selectedSizeValue != null &&
                    (size == product.selectedWaistSizeValue ||
                            size == product.selectedLengthSizeValue) -> {
                val filteredVariant =
                    filterVariants(size).find { it.value == product.selectedSizeValue }
                val isVariantOrdered = filteredVariant?.orderable ?: false
                if (filteredVariant != null && (isVariantOrdered || product.isComingSoon)) {
                    updateCellState(SizeCellState.SELECTED, context, holder)
                    // Splits the variant name back into its parts, taking the last character as
                    // the length code and the rest as the waist. For example, "32S" gives length
                    // "S" and waist "32".
                    product.selectedLengthSizeValue = filteredVariant.name.takeLast(1)
                    product.selectedWaistSizeValue = filteredVariant.name.take(filteredVariant.name.length - 1)
                } else {
                    // The stored variant is no longer valid for this cell, so the whole selection
                    // is cleared and listeners are told there is no size.
                    product.apply {
                        selectedSizeValue = null
                        selectedWaistSizeValue = null
                        selectedLengthSizeValue = null
                    }
                    updateCellState(SizeCellState.AVAILABLE, context, holder)
                    onSizeSelected(null)
                }
            }
            // On the length list with a waist chosen, a length is greyed out when the combined
            // name, such as "32" + "R" = "32R", cannot be ordered.
            !waistSize &&
                    product.selectedWaistSizeValue != null &&
                    !isSizeOrderable(product.selectedWaistSizeValue + size) -> {
                updateCellState(SizeCellState.UNAVAILABLE, context, holder)
            }
            // Mirror case for the waist list: the candidate waist is prefixed to the chosen length
            // code.
            waistSize &&
                    product.selectedLengthSizeValue != null &&
                    !isSizeOrderable(size + product.selectedLengthSizeValue) -> {
                updateCellState(SizeCellState.UNAVAILABLE, context, holder)
            }
            product.selectedWaistSizeValue != null && size == product.selectedWaistSizeValue -> {
                updateCellState(SizeCellState.SELECTED, context, holder)
            }
            product.selectedLengthSizeValue != null && size == product.selectedLengthSizeValue -> {
                updateCellState(SizeCellState.SELECTED, context, holder)
            }
            else -> {
                updateCellState(SizeCellState.AVAILABLE, context, holder)}
        }

        // The listener is set again on each bind so it captures this position's size and holder.
        holder.itemView.setOnClickListener {
            onSizeClick(this, size, context, holder, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SizeAdapter.SizeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = RowSizeBinding.inflate(inflater, parent, false)
        return SizeAdapter.SizeViewHolder(binding)
    }

    /**
     * For the boohooman brand only, this resets the frame colour, removes any selected-border
     * background from the text and forces a normal typeface, so a recycled cell starts from a
     * plain look.
     */
    fun applyCellStyle(context: Context, holder: SizeAdapter.SizeViewHolder) {
        if (isBoohoomanBrand()) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.sizeFrame))
            holder.sizeText.setBackgroundResource(0)
            holder.sizeText.setTypeface(Typeface.create(holder.sizeText.typeface, Typeface.NORMAL))
        }
    }

    /**
     * Sets enabled state, background, text colour, frame colour and cross visibility for the given
     * state. UNAVAILABLE disables clicks on the cell and shows the cross. SELECTED uses the
     * selected colours and, for boohooman, adds a border drawable that applyCellStyle removes on
     * the next bind.
     */
    fun updateCellState(state: SizeCellState, context: Context, holder: SizeAdapter.SizeViewHolder) {
        // Brand names are compared as fixed build values
        val defaultSizeColorFrame = if ("boohooman" != "nastygal") R.color.sizeFrame else R.color.defaultBackground
        when (state) {
            SizeCellState.AVAILABLE -> {
                holder.itemView.isEnabled = true
                if ("boohooman" != "nastygal") {
                    holder.sizeBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.sizeBackgroundAvailable))
                } else {
                    holder.sizeBackground.background =
                        context.resources.getDrawable(R.drawable.bg_square_selector)
                }
                holder.sizeText.setTextColor(ContextCompat.getColor(context, R.color.sizeTextAvailable))
                holder.sizeCross.visibility = View.GONE
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, defaultSizeColorFrame))
            }
            SizeCellState.UNAVAILABLE -> {
                holder.itemView.isEnabled = false
                if ("boohooman" != "nastygal") {
                    holder.sizeBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.sizeBackgroundAvailable))
                } else {
                    holder.sizeBackground.background =
                        context.resources.getDrawable(R.drawable.bg_square_selector)
                }
                // The unavailable text colour depends on the brand check, unlike the other colours
                // in this method.
                val textColor = if(isBoohoomanBrand()) R.color.sizeTextUnavailable else R.color.text
                holder.sizeText.setTextColor(ContextCompat.getColor(context, textColor))
                holder.sizeCross.visibility = View.VISIBLE
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, defaultSizeColorFrame))
            }
            SizeCellState.SELECTED -> {
                holder.sizeBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.sizeBackgroundSelected))
                holder.sizeText.setTextColor(ContextCompat.getColor(context, R.color.sizeTextSelected))
                holder.sizeCross.visibility = View.GONE
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.sizeFrameSelected))
                if (isBoohoomanBrand()) {
                    holder.sizeText.setBackgroundResource(R.drawable.size_selected_border)
                }
            }
        }
    }

    // Sizes the cell, and per brand its background, text or cross icon
    fun applyLayoutParams(holder: SizeAdapter.SizeViewHolder, context: Context) {
        val bgWidth = context.resources.getDimension(R.dimen.leg_length_width)
        val bgHeight = context.resources.getDimension(R.dimen.leg_length_height)
        // Picks a layout by brand string: fixed selected dimensions with inner views shrunk by
        // 10dp and 2dp, plain fixed leg-length dimensions, or fixed dimensions plus a resized
        // cross icon.
        when ("boohooman") {
            "nastygal" -> {
                holder.itemView.layoutParams = FrameLayout.LayoutParams(
                    context.resources.getDimension(R.dimen.leg_length_selected_width).toInt(),
                    context.resources.getDimension(R.dimen.leg_length_selected_height).toInt()
                )

                val sizeBackgroundLayoutParams = holder.sizeBackground.layoutParams
                sizeBackgroundLayoutParams.width = (holder.itemView.width - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f,
                    holder.itemView.context.resources.displayMetrics)).toInt()
                sizeBackgroundLayoutParams.height = (holder.itemView.height - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f,
                    holder.itemView.context.resources.displayMetrics)).toInt()
                holder.sizeBackground.layoutParams = sizeBackgroundLayoutParams

                val sizeTextLayoutParams = holder.sizeText.layoutParams
                sizeTextLayoutParams.width = (holder.sizeBackground.width - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f,
                    holder.itemView.context.resources.displayMetrics)).toInt()
                sizeTextLayoutParams.height = (holder.sizeBackground.width - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f,
                    holder.itemView.context.resources.displayMetrics)).toInt()
                holder.sizeText.layoutParams = sizeTextLayoutParams
            }
            "lanvetro" -> {
                holder.itemView.layoutParams = FrameLayout.LayoutParams(bgWidth.toInt(), bgHeight.toInt())
            }
            else -> {
                val crossWidth = context.resources.getDimension(R.dimen.leg_length_cross_width)
                val crossHeight = context.resources.getDimension(R.dimen.leg_length_cross_height)

                holder.itemView.layoutParams = FrameLayout.LayoutParams(bgWidth.toInt(), bgHeight.toInt())

                // Renders the cross drawable into a bitmap at the cross dimensions and wraps it as
                // a BitmapDrawable, so the icon shows at that pixel size.
                val originalDrawable= context.resources.getDrawable(R.drawable.ic_cross, null)

                val originalBitmap = originalDrawable.toBitmap(crossWidth.toInt(), crossHeight.toInt())
                val resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, crossWidth.toInt(), crossHeight.toInt(), true)
                holder.sizeCross.setImageDrawable(
                    BitmapDrawable(context.resources,
                        resizedBitmap
                    )
                )
            }
        }
    }

    /**
     * Uses substring matching, so a size is judged by every variant whose name contains it. When
     * nothing matches, all() on the empty list returns true, so the size counts as unavailable.
     * For a coming-soon product with at least one match, the size is never unavailable; otherwise
     * it is unavailable only when every match is not orderable.
     */
    fun isSizeUnavailable(size: String): Boolean {
        return if (filterVariants(size).isEmpty() || !product.isComingSoon)
            filterVariants(size).all { !it.orderable }
        else {
            false
        }
    }

    /**
     * Length codes that onBindViewHolder compares against the length list entries to choose the
     * short or regular label.
     */
    enum class LegLengthSize(val size: String) {
        SHORT("S"),
        REGULAR("R")
    }

}
