package com.lanvetro.mobile.service.retro.model.product

import java.io.Serializable

/**
 * The variant a search hit stands for; its id reads productId-colorId-size.
 */
class RepresentedProduct(val id: String = "") : Serializable
