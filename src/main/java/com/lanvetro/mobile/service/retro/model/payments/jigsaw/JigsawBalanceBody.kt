package com.lanvetro.mobile.service.retro.model.payments.jigsaw

import com.google.gson.annotations.SerializedName

/**
 * POJOs for getting balances for Jigsaw card numbers
 */
data class JigsawBalanceBody (

    @SerializedName("cardData")
    val cardData: List<JigsawCardData>
)
