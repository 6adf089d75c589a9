package com.lanvetro.app.checkout.payment.views.payment.option_creditcard

import java.util.Calendar

/** Checks the card fields typed on the payment screens. */
object PaymentInputValidator {

    /** 12 to 19 digits (spaces ignored) passing the Luhn check. */
    @JvmStatic
    fun validCardNumber(cardNumber: String?): Boolean {
        val digits = cardNumber.orEmpty().replace(" ", "")
        if (digits.length !in 12..19 || !digits.all { it.isDigit() }) return false
        val sum = digits.reversed().mapIndexed { i, c ->
            val d = (c - '0') * if (i % 2 == 1) 2 else 1
            if (d > 9) d - 9 else d
        }.sum()
        return sum % 10 == 0
    }

    /** "MM/YY", not before the current month. */
    @JvmStatic
    fun validExpiry(expiry: String?): Boolean {
        val parts = expiry.orEmpty().split("/")
        val month = parts.getOrNull(0)?.takeIf { it.length == 2 }?.toIntOrNull() ?: return false
        val year = parts.getOrNull(1)?.takeIf { it.length == 2 }?.toIntOrNull() ?: return false
        if (month !in 1..12) return false
        val now = Calendar.getInstance()
        val currentYear = now.get(Calendar.YEAR) % 100
        return year > currentYear || (year == currentYear && month >= now.get(Calendar.MONTH) + 1)
    }

    /** As many digits as the card type of [cardNumber] takes; 3 or 4 for an unknown type. */
    @JvmStatic
    fun validSecurityCode(securityCode: String?, cardNumber: String?): Boolean {
        val code = securityCode.orEmpty()
        if (!code.all { it.isDigit() }) return false
        val type = CreditCardPaymentHelper.getCardTypeForCardNumber(cardNumber.orEmpty())
        return if (type == CardRegex.UNKNOWN) code.length in 3..4 else code.length == type.ccvLength
    }
}
