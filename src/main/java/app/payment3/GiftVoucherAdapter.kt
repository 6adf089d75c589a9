/*
 * Feeds a list of gift vouchers to a RecyclerView: for each position, the voucher is bound into an
 * inflated row together with the adapter-wide currency code and callback.
 */
package app.payment3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RowGiftCertificateBinding
import com.gpshopper.boohooman.R
import java.util.ArrayList

/**
 * Shows each entry of [paymentInstrumentArray] in a row_gift_certificate row.
 */
class GiftVoucherAdapter(
  val paymentInstrumentArray: ArrayList<GiftVoucher>,
  val currencyCode: String,
  val callback: GiftVoucherCallback
) : RecyclerView.Adapter<GiftVoucherViewHolder>() {
  
  /**
   * The row count is the list size, so an empty list shows no rows.
   */
  override fun getItemCount(): Int {
    return paymentInstrumentArray.size
  }
  
  override fun onBindViewHolder(holder: GiftVoucherViewHolder, position: Int) {
    holder.bind(paymentInstrumentArray[position], currencyCode, callback)
  }
  
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftVoucherViewHolder {
    // The row is inflated with attachToParent false because RecyclerView attaches rows itself.
    val view =
      DataBindingUtil.inflate<RowGiftCertificateBinding>(LayoutInflater.from(parent.context), R.layout.row_gift_certificate, parent, false)
    return GiftVoucherViewHolder(view)
  }
  
}
