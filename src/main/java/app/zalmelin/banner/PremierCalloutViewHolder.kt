/*
 * Binds the premier call-out banner and chooses between an expired-renewal message and a
 * new-customer message. Each path puts the optional promo price and then the base price into a
 * string resource. When a nonzero promo exists, the trailing base price is struck through to show
 * the discount. Both paths read all their data from premierStatusPrice on the model.
 */
package app.zalmelin.banner

import android.text.SpannableStringBuilder
import android.text.style.StrikethroughSpan
import android.widget.TextView
import app.content2.ContentActions
import app.databinding.PremierCallOutItemBinding
import app.ui.PriceFormatter
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.zalmelin.models.ContentAssetPremierLandingPageCallOutBanner
import com.gpshopper.boohooman.R

class PremierCalloutViewHolder(val binding: PremierCallOutItemBinding) :
    ContentAssetViewHolder(binding.root) {
    override fun bind(viewModel: ContentActions?, item: ContentAsset) {
        val model: ContentAssetPremierLandingPageCallOutBanner = item as ContentAssetPremierLandingPageCallOutBanner

        // Only an expired customer who may also be shown the expired state gets the renewal text;
        // a null price block or customer falls through to bindNew.
        if (model.premierStatusPrice?.premierCustomer?.isExpired == true &&
            model.premierStatusPrice?.premierCustomer?.canShowExpired(model.showExpired) == true) {

            bindExpired(model)
        } else {
            bindNew(model)
        }
    }

    private fun bindExpired(model: ContentAssetPremierLandingPageCallOutBanner) {
        binding.premierCallOutMessage.setText(model.statusExpired)
        // The first format argument is the promo price, or an empty string when it is null or 0.0;
        // the second is always the base price.
        val premierRawPriceText = String.format(
            binding.root.context.getString(R.string.premier_renew),
            if (model.premierStatusPrice?.promoPrice != null && model.premierStatusPrice?.promoPrice != 0.0)
                PriceFormatter.formatPriceWithCurrency(
                    binding.root.context,
                    model.premierStatusPrice?.promoPrice,
                    PriceFormatter.getCurrencyCode(binding.root.context)

                )
            else "",
            PriceFormatter.formatPriceWithCurrency(
                binding.root.context,
                model.premierStatusPrice?.basePrice,
                PriceFormatter.getCurrencyCode(binding.root.context)

            ),
        )
        // A promo of 0.0 counts as no promo, so no strikethrough is applied.
        if (model.premierStatusPrice?.promoPrice != null && model.premierStatusPrice?.promoPrice != 0.0) {
            // The base price is formatted again only to get its length, which must match the text
            // placed in the string above.
            val length = PriceFormatter.formatPriceWithCurrency(
                binding.root.context,
                model.premierStatusPrice?.basePrice,
                PriceFormatter.getCurrencyCode(binding.root.context)
            ).length
            val spannableText = SpannableStringBuilder(premierRawPriceText)
            // The span covers the last length characters, which assumes the template ends with the
            // base price; e.g. 22 characters of text with a 6-character price strikes 16 to 22.
            spannableText.setSpan(
                StrikethroughSpan(),
                premierRawPriceText.length - length,
                premierRawPriceText.length,
                0
            )
            // SPANNABLE keeps the strikethrough span when the text is set.
            binding.premierPrice.setText(spannableText, TextView.BufferType.SPANNABLE)
        } else {
            binding.premierPrice.text = premierRawPriceText
        }
    }

    /**
     * Same steps as bindExpired, but with the new-customer message and the premier_just template.
     */
    private fun bindNew(model: ContentAssetPremierLandingPageCallOutBanner) {
        binding.premierCallOutMessage.setText(model.statusNew)
        val premierRawPriceText = String.format(
            binding.root.context.getString(R.string.premier_just),
            if (model.premierStatusPrice?.promoPrice != null && model.premierStatusPrice?.promoPrice != 0.0)
                PriceFormatter.formatPriceWithCurrency(
                    binding.root.context,
                    model.premierStatusPrice?.promoPrice,
                    PriceFormatter.getCurrencyCode(binding.root.context)
                )
            else "",
            PriceFormatter.formatPriceWithCurrency(
                binding.root.context,
                model.premierStatusPrice?.basePrice, PriceFormatter.getCurrencyCode(binding.root.context)
            )
        )
        if (model.premierStatusPrice?.promoPrice != null && model.premierStatusPrice?.promoPrice != 0.0) {
            val length = PriceFormatter.formatPriceWithCurrency(
                binding.root.context,
                model.premierStatusPrice?.basePrice, PriceFormatter.getCurrencyCode(binding.root.context)
            ).length
            val spannableText = SpannableStringBuilder(premierRawPriceText)
            spannableText.setSpan(
                StrikethroughSpan(),
                premierRawPriceText.length - length,
                premierRawPriceText.length,
                0
            )
            binding.premierPrice.setText(spannableText, TextView.BufferType.SPANNABLE)
        } else {
            binding.premierPrice.text = premierRawPriceText
        }
    }

    /**
     * Nothing is held between binds, so there is nothing to release.
     */
    override fun recycle() {}
}
