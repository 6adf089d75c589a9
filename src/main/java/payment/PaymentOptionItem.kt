/*
 * Data for one payment option row: label, icon resource, tag and a second icon id.
 */
package payment

import androidx.annotation.DrawableRes

class PaymentOptionItem(
    val name: String,
    @DrawableRes val iconResId: Int,
    val tag: String,
    val oldLayoutIconResId: Int
)
