/*
 * Carries a client IP and user agent, both required strings.
 */
package com.lanvetro.mobile.service.retro.model.forter

data class RequestInfoResponse(
    val clientIp: String,
    val userAgent: String
)
