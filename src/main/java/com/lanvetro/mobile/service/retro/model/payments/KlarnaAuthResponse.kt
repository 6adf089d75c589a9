package com.lanvetro.mobile.service.retro.model.payments

import com.google.gson.annotations.SerializedName

/**
 * The authorisation token Klarna gave for a session; empty when it declined.
 */
class KlarnaAuthResponse(@SerializedName("authorization_token") val apToken: String = "")
