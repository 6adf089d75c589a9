package app.payment3

import androidx.recyclerview.widget.RecyclerView
import app.databinding.RowGiftCertificateBinding
import app.ui.PriceFormatter
import com.gpshopper.boohooman.R

class GiftVoucherViewHolder(val binding: RowGiftCertificateBinding) : RecyclerView.ViewHolder(binding.root) {
  
  /**
   * Puts the voucher, its formatted amount with a minus sign and the callback into the row's binding.
   */
  fun bind(giftVoucherDetail: GiftVoucher, currencyCode: String, callback: GiftVoucherCallback) {
    binding.setAddress(giftVoucherDetail)
    // The gift_value_with_minus_sign string needs one %s slot for the price formatted with the
    // currency code.
    binding.setLabel(
      String.format(
        binding.root.context.getString(
        R.string.gift_value_with_minus_sign),
        PriceFormatter.formatPriceWithCurrency(binding.root.context, giftVoucherDetail.cardAmount, currencyCode))
    )
    // Binds the callback into the row's own layout.
    binding.setCountry(callback)
  }
  
}
