package com.lanvetro.mobile.service.retro.model.product

import java.io.Serializable

/**
 * A product shown in a video from minute:second on.
 */
class VideoProduct(val sku: String? = null, val minute: Long? = null, val second: Long? = null) : Serializable
