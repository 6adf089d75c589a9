/*
 * Maps payment method names to a fixed set of tags. Matching ignores case, two alias names fold
 * into existing tags, and any other name becomes UNKNOWN.
 */
package com.lanvetro.app.checkout.payment.views.payment

import java.util.Locale

enum class PaymentMethodTag(val tag: String)
{
    CARD("card"),
    PAYPAL("paypal"),
    KLARNA("klarna"),
    AFTERPAY("afterpay"),
    LAYBUY("laybuy"),
    ZIPPAY("zippay"),
    COD("cod"),
    GOOGLEPAY("googlepay"),
    UNKNOWN("we_added_new_method");

    val tagName: String
        get() = tag

    companion object
    {
        // Lowercasing with Locale.ROOT keeps matching independent of the device language. For
        // example, "QuadPay" becomes quadpay and maps to ZIPPAY.
        fun fromMethod(methodName: String): PaymentMethodTag
            = when (methodName.toLowerCase(Locale.ROOT)) {
                "card" -> CARD
                "paypal" -> PAYPAL
                "quadpay" -> ZIPPAY
                "clearpay" -> AFTERPAY  // ClearPay = UK brand name of AfterPay
                "klarna" -> KLARNA
                "afterpay" -> AFTERPAY
                "laybuy" -> LAYBUY
                "zippay" -> ZIPPAY
                "cod" -> COD
                "googlepay" -> GOOGLEPAY
                else -> UNKNOWN
            }
    }
}
