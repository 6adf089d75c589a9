/*
 * Builds one payment-provider row. The per-instalment price is formatted in the app currency, and
 * the provider id plus the current store pick a logo and a title format string. The price is
 * written into the title and made bold, and an info icon opens the provider's info URL.
 */
package drarara

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanvetro.app.zalmelin.models.BNPLProvider
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.appsettings.Store
import assetview.HtmlAssetView
import com.gpshopper.boohooman.R
import app.databinding.ItemPaymentProviderRowBinding
import app.ui.PriceFormatter
import java.util.Locale

class BnplProviderViewHolder(private val binding: ItemPaymentProviderRowBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(data: BNPLProvider) {
        binding.provider = data
        // Per-instalment amount: for example a price of 60 over 4 instalments formats 15 in the
        // current currency code.
        val formattedPrice = PriceFormatter.formatPriceWithCurrency(
            binding.root.context,
            data.price / data.installmentCount,
            PriceFormatter.getCurrencyCode(binding.root.context)
        )

        // The store selects the region-specific strings and logos below.
        val currentStore = SettingsRepo(binding.root.context).currentStore

        binding.iconRight.setImageDrawable(
            ContextCompat.getDrawable(
                binding.root.context,
                getLogoRes(data.id, currentStore)
            )
        )

        // format string
        val titleText = binding.root.context.getString(getTitleRes(data.id, currentStore))
        // The format string takes the instalment price, the count and the interval as its
        // arguments.
        val title = titleText.format(
            formattedPrice,
            data.installmentCount,
            data.installmentInterval
        )

        // bold the instalment price inside the formatted title
        val spannableString = SpannableString(title)
        // indexOf finds the first match. The title must contain formattedPrice, since a start of
        // -1 would make setSpan throw.
        val start = title.indexOf(formattedPrice)
        val end = start + formattedPrice.length
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from becoming bold.
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.label.text = spannableString

        // set info button
        binding.iconLeft.apply {
            // INVISIBLE rather than GONE, so the icon keeps its layout space when there is no URL.
            visibility = if (data.infoUrl.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            setOnClickListener {
                openInfoLink(this, data, it)
            }
        }
    }

    private fun openInfoLink(
        imageView: AppCompatImageView,
        data: BNPLProvider,
        it: View
    ) {
        HtmlAssetView.openUrl(
            imageView.context, data.infoUrl, null, false
        )
    }

    @StringRes
    private fun getTitleRes(id: String, currentStore: Store): Int {
        // Uppercasing with Locale.ROOT makes the match case-insensitive and independent of the
        // device locale. For example, "afterpay" in the AU store gives the UK/AU Clearpay-Afterpay
        // string, and unknown ids fall back to the Zippay string.
        return when (id.toUpperCase(Locale.ROOT)) {
            "AFTERPAY" -> if (currentStore == Store.UK || currentStore == Store.AU) R.string.payment_calculator_clearpay_afterpay_uk_aus else R.string.payment_calculator_afterpay_us
            "ZIPPAY" -> R.string.payment_calculator_zippay
            "LAYBUY" -> if (currentStore == Store.UK || currentStore == Store.AU) R.string.payment_calculator_laybay_uk_aus else R.string.payment_calculator_laybay_us
            "KLARNA" -> if (currentStore == Store.UK) R.string.payment_calculator_klarna_uk else R.string.payment_calculator_klarna_us
            else -> R.string.payment_calculator_zippay
        }
    }

    @DrawableRes
    private fun getLogoRes(id: String, currentStore: Store): Int {
        // Only the UK store swaps Afterpay for the Clearpay logo, so AU uses the UK/AU title with
        // the Afterpay logo; unknown ids show the Laybuy logo.
        return when (id.toUpperCase(Locale.ROOT)) {
            "AFTERPAY" -> if (currentStore == Store.UK) R.drawable.ic_clearpay else R.drawable.ic_afterpay
            "ZIPPAY" -> R.drawable.ic_zippay
            "LAYBUY" -> R.drawable.ic_laybuy_border
            "KLARNA" -> R.drawable.ic_klarna
            else -> R.drawable.ic_laybuy_border
        }
    }
}
