/*
 * Holds client connection details; Gson serializes sessionId under the JSON key forterMobileUID.
 */
package com.lanvetro.mobile.service.retro.model.forter

import com.google.gson.annotations.SerializedName

data class ConnectionInformation(
    var customerIP: String = "",
    @SerializedName("forterMobileUID")
    val sessionId: String = "",
    var userAgent: String = ""
)
