package app.product2

data class PriceSummary(
    val base: Double?,
    val promo: Double?,
    val currency: String,
    val discountPercentage: Int? = null
) {
    /** The price the product sells at: the promo price when there is one. */
    val currentPrice: Double? get() = promo ?: base

    /**
     * The log text names this class BooPrice, not PriceSummary.
     */
    override fun toString(): String =
        "BooPrice(base=$base, promo=$promo, currency=$currency, discountPercentage=$discountPercentage)"
}
