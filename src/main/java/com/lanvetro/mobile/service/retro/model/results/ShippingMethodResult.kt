/*
 * Holds the applicable shipping methods and the default method's id, and exposes the snake_case
 * fields through camel-case getters.
 */
package com.lanvetro.mobile.service.retro.model.results

import com.lanvetro.mobile.service.retro.model.ShippingMethod

class ShippingMethodResult(
    val applicable_shipping_methods: List<ShippingMethod> = emptyList(),
    val default_shipping_method_id: String? = null
) : ApiResult() {
    val applicableShippingMethods: List<ShippingMethod> get() = applicable_shipping_methods

    val defaultShippingMethodId: String? get() = default_shipping_method_id

    /**
     * True once any applicable method is precise; an empty list gives false.
     */
    fun hasPrecise(): Boolean = applicable_shipping_methods.any { it.isPrecise }
}
