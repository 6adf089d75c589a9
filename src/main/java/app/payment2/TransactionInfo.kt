/*
 * Describes a transaction's total price, price status, country and currency, all stored as
 * strings.
 */
package app.payment2

data class TransactionInfo(val totalPrice: String,
val totalPriceStatus : String,
                           val countryCode : String,
                           val currencyCode : String,
)
