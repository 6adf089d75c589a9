/*
 * Extra identifiers for the order: only merchantId, null by default.
 */
package com.lanvetro.mobile.service.retro.model.forter

data class AdditionalIdentifiers(val merchantId: String? = null)
