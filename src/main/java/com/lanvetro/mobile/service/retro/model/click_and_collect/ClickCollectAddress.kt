/*
 * Address of a pick-up point as ClickCollectLocation holds it; every part is nullable and defaults
 * to null.
 */
package com.lanvetro.mobile.service.retro.model.click_and_collect

import java.io.Serializable

class ClickCollectAddress(
    var firstLine: String? = null,
    var street: String? = null,
    var city: String? = null,
    var county: String? = null,
    var postCode: String? = null,
    var stateCode: String? = null,
    var countryCode: String? = null,
    var telephoneNumber: String? = null
) : Serializable
