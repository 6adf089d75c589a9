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
    fun calculate(): BigDecimal
    fun reset()
    fun getCurrency(): String
    fun calculateForCurrency(value: BigDecimal, context: Context): BigDecimal
}
