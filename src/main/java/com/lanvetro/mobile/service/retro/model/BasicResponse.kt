/*
 * A call's outcome flag and message, defaulting to false and null.
 */
package com.lanvetro.mobile.service.retro.model

data class BasicResponse(val success: Boolean = false, val message: String? = null)
