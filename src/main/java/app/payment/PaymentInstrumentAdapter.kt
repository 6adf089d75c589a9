/*
 * Feeds saved payment instruments to a RecyclerView, creating view holders that receive both click
 * callbacks and the preferred instrument id. setInstruments replaces the list, clears the
 * preferred id when no instrument matches it, and redraws every row.
 */
package app.payment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.checkout.CheckoutPaymentInstrumentWrapper
import app.databinding.PaymentMethodRowBinding
import com.lanvetro.mobile.service.retro.model.payments.PaymentInstrument

class PaymentInstrumentAdapter(
        private val onCardClick: ((CheckoutPaymentInstrumentWrapper) -> Unit)?,
        private val onInstrumentClick: ((PaymentInstrument) -> Unit)?,
        private var preferredInstrumentId: String?)
    : RecyclerView.Adapter<PaymentInstrumentViewHolder>() {

    private var instruments: List<PaymentInstrument> = emptyList()

    override fun getItemCount(): Int {
        return instruments.size
    }

    /**
     * With a preferred id, returns the matching instrument or null; without one, falls back to the
     * first instrument.
     */
    fun getSelectedInstrument(): PaymentInstrument? {
        return if (preferredInstrumentId != null) {
            instruments.firstOrNull { it.payment_instrument_id == preferredInstrumentId }
        } else {
            instruments.first()
        }
    }

    override fun onBindViewHolder(holder: PaymentInstrumentViewHolder, position: Int) {
        holder.bind(instruments[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentInstrumentViewHolder {
        val binding = PaymentMethodRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The preferred id is copied into each holder when it is created, so a holder compares
        // against the value current at that moment.
        return PaymentInstrumentViewHolder(binding, onCardClick, onInstrumentClick, preferredInstrumentId)
    }

    fun setInstruments(instruments: List<PaymentInstrument>) {
        this.instruments = instruments
        val newInstrumentIds = instruments.map { it.payment_instrument_id }

        // Drop the preferred id when it is no longer among the instruments
        if (!newInstrumentIds.contains(preferredInstrumentId)) {
            preferredInstrumentId = null
        }

        // Full redraw, since no diff is computed between the old and new lists.
        notifyDataSetChanged()
    }
}
