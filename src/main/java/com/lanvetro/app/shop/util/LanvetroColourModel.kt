package com.lanvetro.app.shop.util

/** One entry of the colours asset: a colour id as products carry it, and its display name. */
class LanvetroColourModel(val id: Int = 0, val name: String? = null)
