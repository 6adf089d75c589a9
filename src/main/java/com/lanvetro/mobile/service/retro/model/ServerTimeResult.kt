/*
 * Carries one server time reading as two strings, a time and an epoch.
 */
package com.lanvetro.mobile.service.retro.model

data class ServerTimeResult(
    val time: String,
    val epoch: String
)
