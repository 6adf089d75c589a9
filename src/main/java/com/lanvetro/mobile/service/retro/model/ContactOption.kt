package com.lanvetro.mobile.service.retro.model

import java.io.Serializable

/**
 * A way to contact customer care offered on the help screen: a ContactType value and its link.
 */
class ContactOption(val option: String? = null, val link: String? = null, val enabled: Boolean? = null) : Serializable
