/*
 * Holds the merchant name, which defaults to a placeholder store name.
 */
package app.payment2

data class MerchantInfo(val merchantName: String = "Example Store")
