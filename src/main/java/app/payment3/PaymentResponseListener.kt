/*
 * Receives payment results for display: loading state, an order, errors, messages with an optional
 * retry action, or dismissal.
 */
package app.payment3

import com.lanvetro.mobile.service.retro.model.payments.OrderResponse

interface PaymentResponseListener {
  fun dismiss()
  fun showEmptyState()
  fun setLoading(loading: Boolean)
  fun showError(error: Throwable?)
  fun showOrder(order: OrderResponse?)
  fun showMessage(message: String?)
  fun showMessageWithAction(message: String, retryAction: Runnable?)
}
