/*
 * Holds an optional product id and a shouldLogin flag, both defaulting to unset.
 */
package app.product2

data class WishlistAction(val productId: String? = null, val shouldLogin: Boolean = false)
