package com.lanvetro.mobile.service.retro.model.forter

/**
 * Every field defaults to empty; only customerIP and userAgent can change after construction.
 */
data class ConnectionInformation(
    var customerIP: String = "",
    val forterMobileUID: String = "",
    var userAgent: String = ""
)
