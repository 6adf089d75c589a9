package com.lanvetro.mobile.service.retro.model.forter

import android.content.Context
import com.lanvetro.app.SecurePrefs
import com.lanvetro.mobile.service.retro.model.OrderAddress

/**
 * Who pays and where the card is billed: the basket's billing address and the signed-in email.
 */
data class BillingDetails(
    val personalDetails: PersonalDetails = PersonalDetails(),
    val address: ForterAddress? = null,
    val phone: List<Phone> = emptyList()
) {
    constructor(billingAddress: OrderAddress?, context: Context) : this(
        PersonalDetails(
            SecurePrefs.getOrCreate(context).getEmail(),
            billingAddress?.first_name.orEmpty(),
            billingAddress?.last_name.orEmpty()
        ),
        billingAddress?.let { ForterAddress(it) },
        listOfNotNull(billingAddress?.phone?.let { Phone(it) })
    )
}
