/*
 * Receives an action on a gift voucher, with a Context to act in.
 */
package app.payment3

import android.content.Context

interface GiftVoucherCallback {
  
  fun onVoucherAction(context:Context, paymentInstrument: GiftVoucher)
  
}
