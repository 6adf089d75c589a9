/*
 * Gson model of a store credit reply: success flag plus optional credit data.
 */
package com.lanvetro.mobile.service.retro.model.payments

import com.google.gson.annotations.SerializedName

data class StoreCreditResponse(
    val success: Boolean,
    @SerializedName("data")
    val storeCredit: StoreCredit?,
)
