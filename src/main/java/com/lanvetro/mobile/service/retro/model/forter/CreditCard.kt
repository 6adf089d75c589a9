/*
 * Holds card details with empty-string defaults, except bin and token, which start null, and
 * verificationResults, which starts as a new VerificationResults.
 */
package com.lanvetro.mobile.service.retro.model.forter

data class CreditCard(
    var bin: String? = null,
    var token: String? = null,
    var cardBrand: String = "",
    var expirationMonth: String = "",
    var expirationYear: String = "",
    var lastFourDigits: String = "",
    var nameOnCard: String = "",
    var verificationResults: VerificationResults = VerificationResults()
)
