package com.lanvetro.mobile.service.retro.model

/**
 * Logo images of a Klarna payment category.
 */
data class AssetUrls(val descriptive: String = "", val standard: String = "")
