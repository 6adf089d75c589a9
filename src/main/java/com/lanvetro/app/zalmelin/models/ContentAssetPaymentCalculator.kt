/*
 * Holds the BNPLProvider entries read from the payment_options key, with no default background
 * colour id and zero vertical padding.
 */
package com.lanvetro.app.zalmelin.models

import com.google.gson.annotations.SerializedName

class ContentAssetPaymentCalculator(
    @SerializedName("payment_options")
    var paymentOptions: List<BNPLProvider>,
) : ContentAsset() {
    override val defaultBackgroundColorId: Int? get() {
        return null
    }

    override val defaultVerticalPadding: Int get() {
        return 0
    }
}
