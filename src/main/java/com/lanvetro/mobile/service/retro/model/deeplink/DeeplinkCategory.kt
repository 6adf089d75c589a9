package com.lanvetro.mobile.service.retro.model.deeplink

import com.google.gson.annotations.SerializedName

/**
 * The category a web page of the shop shows.
 */
class DeeplinkCategory(@SerializedName("category_id") val categoryId: String? = null)
