package com.lanvetro.mobile.service.retro.model.results

import com.lanvetro.mobile.service.retro.model.ShippingMethod

class ShippingMethodResult(
    val applicable_shipping_methods: List<ShippingMethod> = emptyList(),
    val default_shipping_method_id: String? = null
) : ApiResult() {
    fun getApplicableShippingMethods(): List<ShippingMethod> = applicable_shipping_methods

    fun getDefaultShippingMethodId(): String? = default_shipping_method_id

    fun hasPrecise(): Boolean = applicable_shipping_methods.any { it.isPrecise }
}
