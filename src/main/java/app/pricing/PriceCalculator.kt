package app.pricing

import android.content.Context
import java.math.BigDecimal

/**
 * Generic interface that defines how to calculate a price
 */
interface PriceCalculator {
    /**
     * BigDecimal keeps money amounts exact, with no binary floating-point rounding.
     */
    fun getTotal(): BigDecimal
    fun reset()
    fun getCurrencyCode(): String
    fun convertAmount(value: BigDecimal, context: Context): BigDecimal
}
