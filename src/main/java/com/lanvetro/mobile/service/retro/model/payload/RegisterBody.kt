/*
 * Registration request: the password and the Customer to create.
 */
package com.lanvetro.mobile.service.retro.model.payload

import com.lanvetro.mobile.service.retro.model.Customer

data class RegisterBody(val password: String, val customer: Customer)
