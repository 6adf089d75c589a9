/*
 * Groups a recipient's address, personal details and phones; all fields have defaults.
 */
package com.lanvetro.mobile.service.retro.model.forter

data class PrimaryRecipient (
    val address: ForterAddress = ForterAddress(),
    val personalDetails: PersonalDetails = PersonalDetails(),
    val phone: List<Phone> = listOf()
)
