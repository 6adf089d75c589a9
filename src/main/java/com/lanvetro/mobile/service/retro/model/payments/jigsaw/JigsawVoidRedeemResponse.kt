/*
 * Void-redeem reply with the same status envelope as JigsawRedeemResponse, but carrying
 * JigsawVoidRedeemData.
 */
package com.lanvetro.mobile.service.retro.model.payments.jigsaw

import com.google.gson.annotations.SerializedName

/**
 * Gson binds by the annotated keys, so PartnerRef must keep its capital letters.
 */
data class JigsawVoidRedeemResponse(
    @SerializedName("status")
    val status: Int,
    @SerializedName("status_description")
    val status_description: String,
    @SerializedName("messages")
    val messages: List<String>,
    @SerializedName("PartnerRef")
    val partnerRef: String,
    @SerializedName("data")
    val data: JigsawVoidRedeemData
)
