/*
 * Binds one saved payment instrument to a payment-method row: it dims and disables invalid
 * instruments, highlights the preferred one, and fills in the card icon, shortened number, holder
 * and expiry. A tap on the row passes the instrument wrapped in CheckoutPaymentInstrumentWrapper
 * to onCardClick, while the delete button passes the bare instrument to onInstrumentClick; either
 * callback may be null and is then ignored.
 */
package app.payment

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.checkout.CheckoutPaymentInstrumentWrapper
import app.databinding.PaymentMethodRowBinding
import app.ui.DateUtils
import com.lanvetro.app.checkout.payment.views.payment.option_creditcard.CreditCardPaymentHelper
import com.lanvetro.mobile.service.retro.model.payments.PaymentInstrument
import com.gpshopper.boohooman.BuildConfig
import com.gpshopper.boohooman.R

class PaymentInstrumentViewHolder(val binding: PaymentMethodRowBinding,

                                  private val onCardClick: ((CheckoutPaymentInstrumentWrapper) -> Unit)?,
                                  private val onInstrumentClick: ((PaymentInstrument) -> Unit)?,
                                  private val preferredInstrumentId: String?):
        RecyclerView.ViewHolder(binding.root) {

    /**
     * Captured once at construction so a recycled holder that last showed the preferred row can
     * return to the layout's original background and icon visibility.
     */
    private val defaultBackground = binding.root.background
    private val defaultSelectedIconVisibility = binding.selectedIcon.visibility

    private fun onItemClick(instrument: PaymentInstrument, view: View) {
        if (onCardClick != null) {
            onCardClick.invoke(CheckoutPaymentInstrumentWrapper(instrument))
        }
    }

    private fun onSelectClick(instrument: PaymentInstrument, view: View) {
        if(onInstrumentClick != null) {
            onInstrumentClick.invoke(instrument)
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun bind(instrument: PaymentInstrument) {
        val card = instrument.payment_card

        // Only the build flavor named here restyles the delete button; other flavors keep the
        // layout's style.
        if(BuildConfig.FLAVOR == "oasis"){
            binding.deleteButton.setTextAppearance(itemView.context, R.style.TertiaryButton)
        }

        binding.root.apply {
            // Invalid instruments are drawn at 38% opacity and the row ignores clicks, while the
            // delete button listener below is still set.
            alpha = if(PaymentInstrument.isValid(instrument)) 1f else 0.38f
            isEnabled = PaymentInstrument.isValid(instrument)
            setOnClickListener { onItemClick(instrument, it) }
            if (instrument.payment_instrument_id == preferredInstrumentId) {
                background = ContextCompat.getDrawable(context, R.drawable.bg_preferred)
                binding.selectedIcon.visibility = View.VISIBLE
            } else {
                background = defaultBackground
                binding.selectedIcon.visibility = defaultSelectedIconVisibility
            }
        }
        binding.deleteButton.setOnClickListener { onSelectClick(instrument, it) }

        binding.cardIcon.setImageResource(
                CreditCardPaymentHelper.getImageResourceIdForCard(card.card_type))

        // Ellipsis followed by the last five characters of the masked card label
        val cardNumber = card.maskedCardLabel().substring(card.maskedCardLabel().length - 5)
        binding.cardNumber.text = "...$cardNumber"

        binding.holderName.text = card.holder
        val year = card.expiration_year
        // expiration_month is 1-based text turned into a 0-based index for getMonthName, e.g. "03"
        // becomes 2.
        val month = card.expiration_month.toInt() - 1
        val monthStr = DateUtils.getMonthName(itemView.context, month, true)
        binding.expiryDate.text = String.format(itemView.context.getString(R.string.Expiry_date_colon_s), "$monthStr $year")
    }
}
