/*
 * Describes a gift voucher: fixed code and PIN, changeable amount.
 */
package app.payment3

interface GiftVoucher {

    val cardCode: String

    val cardPin: String

    var cardAmount: Double
}
