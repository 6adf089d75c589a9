package com.lanvetro.mobile.service.retro.model

/**
 * Customer.gender as the API codes it.
 */
enum class Gender(val value: Int) { MALE(1), FEMALE(2) }
