package com.lanvetro.mobile.service.retro.model.payload

/**
 * Where in the app a stock subscription was asked for.
 */
enum class SubscriptionLocation(val value: String) {
    PDP("pdp"),
    PLP("plp"),
    DROP_STRIP("drop_strip"),
    NOTIFY_CTA("notify_cta")
}
