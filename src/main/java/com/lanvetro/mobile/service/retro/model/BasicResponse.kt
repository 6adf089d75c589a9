package com.lanvetro.mobile.service.retro.model

class BasicResponse(val success: Boolean = false, val message: String? = null)
