/*
 * Gson model of the whole Jigsaw balance reply, wrapping the balance payload with a numeric
 * status, its description, messages and a partner reference.
 */
package com.lanvetro.mobile.service.retro.model.payments.jigsaw

import com.google.gson.annotations.SerializedName

data class JigsawBalanceResponse (
    @SerializedName("status")
    val status: Int,

    @SerializedName("status_description")
    val status_description: String,

    @SerializedName("messages")
    val messages: List<String>,

    @SerializedName("PartnerRef")
    val partnerRef: String,

    @SerializedName("data")
    val data: JigsawBalanceData
)
