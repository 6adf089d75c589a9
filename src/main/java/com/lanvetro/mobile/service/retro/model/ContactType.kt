/*
 * Contact channels; value is the string a ContactOption's option holds.
 */
package com.lanvetro.mobile.service.retro.model

enum class ContactType(val value: String) { WHATSAPP("whatsapp"), FACEBOOK("facebook"), TWITTER("twitter") }
