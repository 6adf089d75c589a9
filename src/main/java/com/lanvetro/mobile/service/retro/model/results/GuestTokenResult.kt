package com.lanvetro.mobile.service.retro.model.results

/**
 * The guest customer a guest token was issued for; the token itself comes in a response header.
 */
class GuestTokenResult(var customer_id: String? = null, var auth_type: String? = null) : ApiResult()
