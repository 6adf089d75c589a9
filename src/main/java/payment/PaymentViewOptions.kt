/*
 * Display settings for a payment view: whether to show the icon, and an optional threshold error.
 */
package payment

data class PaymentViewOptions(val showIcon:Boolean = false, val thresholdError:String? = null)
