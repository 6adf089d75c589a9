/*
 * Holds a processor's response code and text, both defaulting to empty.
 */
package com.lanvetro.mobile.service.retro.model.forter

data class VerificationResults (
    val processorResponseCode: String = "",
    val processorResponseText: String = ""
)
