package payment

import androidx.annotation.DrawableRes

/**
 * One selectable row. The tag is handed back with the row's container when that row is selected.
 */
class PaymentOption2(
    val name: String,
    @DrawableRes val iconResId: Int,
    val tag: String,
    val sortOrder: Int
)
