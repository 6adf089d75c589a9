/*
 * Renders a product price either as one current price or as a struck-through base price beside a
 * promotional price, optionally with a discount percentage and an asterisk marker. Each public
 * binder (bindProduct, bindPriceModel, bindPriceSplit, setPrices) stores price, promoPrice,
 * currency, percentageOff or flags, then calls setPriceTexts. setPriceTexts reads that shared
 * state and rewrites the views of the inflated binding. Text sizes come from styled attributes
 * once at construction, and updateTextSizes can later replace the old-price sizes. Every amount
 * passes through formatPriceText, whose output depends on brand, store and locale.
 */
package com.lanvetro.app.views

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.appsettings.Store
import com.lanvetro.app.startup.StartupRepo
import com.lanvetro.mobile.service.retro.model.PricingStyling
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.gpshopper.boohooman.R
import app.di.ConfigStore
import app.databinding.PriceViewBinding
import app.logging.AppLogger
import app.product2.PriceSummary
import app.ui.PriceFormatter
import app.ui.StringUtils
import app.ui.BrandUtils.isSecondaryBrand
import app.ui.parseColorOrDefault

class PriceView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attach-to-parent true and declared before the init block, so the child views
     * exist when init sets their sizes.
     */
    var binding: PriceViewBinding = PriceViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Base price. While null, setPriceTexts only logs and leaves the views unchanged. Assigning it
     * directly does not re-render.
     */
    var price: Double? = null
    /**
     * When non-null, the base price is shown struck through and this value becomes the current
     * price.
     */
    private var promoPrice: Double? = null
    /**
     * Set only by bindPriceSplit and never reset by the other binders. Together with isSmallScreen
     * it chooses oldPriceNewRow over oldPrice.
     */
    private var isSplitPrice: Boolean = false

    /**
     * Shown only when strictly greater than the app config discountPercentageThreshold.
     */
    private var percentageOff: Int? = null

    var currency: String = ""

    /**
     * Only true adds the asterisk. Null and false both leave it off.
     */
    var displayPricingAsterisk: Boolean? = false

    init {

        // The TypedArray must be recycled, hence the try/finally below.
        val attributes: TypedArray = context.theme.obtainStyledAttributes(
                attrs, R.styleable.PriceView, 0, 0)
        try {

            // Index 1 holds the price text size, index 0 the promotion text size
            val priceTextSize: Float = attributes.getDimension(1,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14F, attributes.resources.displayMetrics)
            )
            // getDimension returns pixels, and the sp defaults are converted to pixels too. That
            // is why every size below is applied with COMPLEX_UNIT_PX.
            val promoTextSize: Float = attributes.getDimension(0, TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, if ("brand_one" == "brand_two") 14F else 12F, attributes.resources.displayMetrics
            ))

            binding.apply {

                price.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceTextSize)
                oldPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, promoTextSize)
                oldPriceNewRow.setTextSize(TypedValue.COMPLEX_UNIT_PX, promoTextSize)
                discount.setTextSize(TypedValue.COMPLEX_UNIT_PX, promoTextSize)
            }


        } finally {
            attributes.recycle()
        }
    }


    /**
     * Chooses between two layouts. When the brand check holds and pricingStyling has a non-empty
     * priceOverride list, it builds one TextView per entry inside priceView. Otherwise it fills
     * the fixed oldPrice/oldPriceNewRow/price/discount views. showDiscount gates the percentage
     * text in both paths.
     */
    private fun setPriceTexts(showDiscount: Boolean) {

        price ?: run { AppLogger.log("Price not set"); return }

        val pricingStyling: PricingStyling? = ConfigStore.getInstance(this.binding.root.context).pricingStyling()

        if ("brand_one" == "brand_two" && pricingStyling?.priceOverride != null && !pricingStyling.priceOverride.isNullOrEmpty()) {

            // The fixed views are hidden so that only the generated views show the price.
            binding.oldPrice.visibility = GONE
            binding.oldPriceNewRow.visibility = GONE
            binding.price.visibility = GONE
            binding.pricingAsterisk.visibility = GONE

            val views = mutableListOf<TextView>()
            // 4dp in pixels, for example 10 px at density 2.5.
            val gap = (4 * resources.displayMetrics.density).toInt()

            // Clears views from an earlier call so that rebinding does not duplicate them.
            binding.priceView.removeAllViews()

            // One view per override entry, in the configured order
            pricingStyling.priceOverride.forEach {

                // A view is created and added for every entry. Unrecognised keys, and cases whose
                // condition fails, leave an empty view that still gets padding.
                AppCompatTextView(context).apply {

                    when (it) {

                        "was" -> {
                            // Without a promotion the base price is the current price, so no "was"
                            // text is set.
                            if (this@PriceView.promoPrice != null) {

                                // Copies the paint flags of the fixed old-price view this layout
                                // would use, then adds strike-through.
                                val oldPriceVal = if (this@PriceView.isSplitPrice && this@PriceView.isSmallScreen()) {
                                    binding.oldPriceNewRow.paintFlags
                                } else {
                                    binding.oldPrice.paintFlags
                                }

                                paintFlags = oldPriceVal or Paint.STRIKE_THRU_TEXT_FLAG
                                setTextColor(ContextCompat.getColor(context, R.color.priceText))
                                text = PriceFormatter.formatPriceWithCurrency(this@PriceView.context, this@PriceView.price!!, currency)

                                // The asterisk goes on "was" when a promotion exists and on "now"
                                // when it does not, so at most one of the two gets it.
                                if (displayPricingAsterisk == true && promoPrice != null) {

                                    text = "$text*"
                                }
                            }
                        }

                        "now" -> {
                            val priceColor = pricingStyling.nowPriceColour.parseColorOrDefault(R.color.priceText, context)

                            // Shows the promotional price when present, otherwise the base price.
                            text = PriceFormatter.formatPriceWithCurrency(this@PriceView.context,
                                    this@PriceView.promoPrice ?: this@PriceView.price!!, currency)

                            if (priceColor != null) {

                                setTextColor(priceColor)
                            }

                            setTypeface(typeface, Typeface.BOLD)

                            if (displayPricingAsterisk == true && promoPrice == null) {

                                text = "$text*"
                            }
                        }

                        "percentage_off" -> {

                            // Text appears only when there is a promotion, percentage-off is
                            // enabled in config, showDiscount is true and percentageOff exceeds
                            // the threshold. For example, with threshold 10, 15 shows and 10 does
                            // not.
                            val percentageColor: Int? = pricingStyling.percentageColour.parseColorOrDefault(R.color.priceText, context)

                            if (promoPrice != null && ConfigStore.getInstance(binding.root.context).isPercentageOffEnabled() && showDiscount) {

                                this@PriceView.percentageOff?.let { percent ->

                                    if (percent > StartupRepo(context).getAppConfig().discountPercentageThreshold) {

                                        text = binding.root.context.getString(R.string.ng_discount, percent.toString())

                                        if (percentageColor != null) {

                                            setTextColor(percentageColor)
                                        }
                                    }
                                }

                                // Bold is applied even when the threshold check leaves the text
                                // empty.
                                setTypeface(typeface, Typeface.BOLD)
                            }
                        }
                    }

                    views.add(this)
                }
            }
            views.forEach {

                // Right padding only, applied to the last view as well.
                it.setPadding(0, 0, gap, 0)
                binding.priceView.addView(it)
            }
        } else {
            if (promoPrice == null) {
                binding.oldPrice.visibility = GONE
                // INVISIBLE rather than GONE in the split small-screen case, so the empty row
                // keeps its layout space.
                binding.oldPriceNewRow.visibility = if (isSplitPrice && isSmallScreen()) INVISIBLE else GONE
                binding.discount.visibility = GONE
                // Resets the colour first, so a null result from parsing nowPriceColour leaves the
                // default instead of a colour from an earlier binding.
                binding.price.setTextColor(ContextCompat.getColor(context, R.color.priceText))
                binding.price.text = formatPriceText(PriceFormatter.formatPriceWithCurrency(context, price!!, currency))

                val nowPriceColor: Int? = pricingStyling?.nowPriceColour.parseColorOrDefault(R.color.priceText, context)


                if (nowPriceColor != null) {

                    binding.price.setTextColor(nowPriceColor)
                }

                binding.pricingAsterisk.visibility = if (displayPricingAsterisk == true) VISIBLE else GONE
            } else {
                // In the split small-screen case the struck base price moves to its own row
                // instead of sitting beside the current price.
                if (isSplitPrice && isSmallScreen()) {
                    binding.oldPriceNewRow.apply {
                        visibility = VISIBLE
                        // ORing keeps the existing flags. Strike-through is only ever added here,
                        // never removed.
                        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        text = formatPriceText(PriceFormatter.formatPriceWithCurrency(context, price!!, currency))
                    }
                } else {
                    binding.oldPrice.apply {
                        visibility = VISIBLE
                        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        text = formatPriceText(PriceFormatter.formatPriceWithCurrency(context, price!!, currency))
                    }
                }
                binding.price.setTextColor(ContextCompat.getColor(context, if (isSecondaryBrand())
                    R.color.priceText else R.color.priceTextPromo))
                binding.price.text = formatPriceText(PriceFormatter.formatPriceWithCurrency(context, promoPrice!!, currency))

                // Called without the default colour arguments used elsewhere in this method.
                val nowPriceColor = pricingStyling?.nowPriceColour.parseColorOrDefault()

                if (nowPriceColor != null) {

                    binding.price.setTextColor(nowPriceColor)
                }

                if ("brand_one" == "brand_two" && showDiscount) {
                    // With no percentage, or one at or below the threshold, the discount view's
                    // visibility is not changed here.
                    percentageOff?.let {
                        if (it > StartupRepo(context).getAppConfig().discountPercentageThreshold) {

                            binding.discount.visibility = VISIBLE
                            binding.discount.text = binding.root.context.getString(R.string.ng_discount, it.toString())
                        }
                    }

                    val percentageColor: Int? = pricingStyling?.percentageColour.parseColorOrDefault(R.color.priceText, context)

                    if (percentageColor != null) {

                        binding.discount.setTextColor(percentageColor)
                    }
                }

                binding.pricingAsterisk.visibility = if (displayPricingAsterisk == true) VISIBLE else GONE
            }
        }

    }

    /**
     * Applies at most one of three rules. In MENA stores and Swedish stores it returns
     * normalizePrice and sanitizePrice results for the secondary brand. For split prices it
     * applies normalizePrice under the brand check. Otherwise it returns the input unchanged.
     * showDecimal is true for any store language other than "en".
     */
    fun formatPriceText(priceText: String): String {
        var text = priceText
        val showDecimal = !SettingsRepo(this.context).storeLocale.getLanguage().equals("en")

        if (isSecondaryBrand()) {

            if (SettingsRepo(this.context).currentStore.isMENA()) {

                text = StringUtils.normalizePrice(priceText, showDecimal)
                return text
            }
        }

        if (isSecondaryBrand()) {

            if (SettingsRepo(this.context).currentStore.isSwedish()) {

                text = StringUtils.sanitizePrice(priceText, showDecimal)
                return text
            }
        }

        if (isSplitPrice) {
            if ("brand_one" == "brand_three") {

                text = StringUtils.normalizePrice(priceText, false)
            }
        }

        return text
    }

    /**
     * Compares system display width in dp against 360. For example, 1080 px at density 3 is
     * 360 dp and is not small.
     */
    fun isSmallScreen() = Resources.getSystem().displayMetrics.let { it.widthPixels / it.density } < 360

    /**
     * Multiplies both prices by quantity, so the view shows a line total: basePrice 20.0 with
     * quantity 3 renders 60.0. A null basePrice yields a null price, and rendering then stops at
     * the log. percentageOff is not scaled.
     */
    fun bindProduct(product: PDPProduct, quantity: Int = 1, showDiscount: Boolean, displayPricingAsterisk: Boolean? = false) {

        price = product.basePrice?.times(quantity)
        promoPrice = product.promoPrice?.times(quantity)
        currency = product.currency
        percentageOff = product.booPrice.discountPercentage
        this.displayPricingAsterisk = displayPricingAsterisk

        setPriceTexts(showDiscount)
    }

    /**
     * A null price keeps the previous one, while promoPrice is always replaced, so passing null
     * removes the promotion. Currency stays unchanged and the discount is never shown.
     */
    fun setPrices(price: Double?, promoPrice: Double?) {

        price?.let { this.price = it }
        this.promoPrice = promoPrice

        setPriceTexts(false)
    }

    /**
     * Sets the asterisk only for the US store, replacing any earlier value.
     */
    fun bindPriceModel(price: PriceSummary, showDiscount: Boolean) {

        this.price = price.base
        this.promoPrice = price.promo
        this.currency = price.currency
        this.percentageOff = price.discountPercentage
        this.displayPricingAsterisk = SettingsRepo(binding.root.context).currentStore == Store.US

        setPriceTexts(showDiscount)
    }

    fun bindPriceSplit(price: PriceSummary, showDiscount: Boolean, isSplitPrice: Boolean) {

        // Must be stored before bindPriceModel, because rendering reads it.
        this.isSplitPrice = isSplitPrice

        bindPriceModel(price, showDiscount)
    }

    /**
     * Replaces the sizes set in init with the dimension resource. oldPriceNewRow changes only when
     * isSplitPrice is already set, so this call belongs after bindPriceSplit.
     */
    fun updateTextSizes() {

        binding.oldPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.resources.getDimension(R.dimen.discount_percentage_text_size))

        if (isSplitPrice) {

            binding.oldPriceNewRow.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.resources.getDimension(R.dimen.discount_percentage_text_size))
        }
    }

}
