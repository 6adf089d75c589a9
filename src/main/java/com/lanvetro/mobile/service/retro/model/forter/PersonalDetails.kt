/*
 * Holds a person's email and name, each defaulting to empty.
 */
package com.lanvetro.mobile.service.retro.model.forter

data class PersonalDetails (
    val email: String = "",
    val firstName: String = "",
    val lastName: String = ""
)
