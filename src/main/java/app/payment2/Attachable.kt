package app.payment2

/** The card payment method parameters a Google Pay request carries, from the app config. */
class Attachable(
    val type: String = "CARD",
    val parameters: Map<String, Any> = emptyMap(),
    val tokenizationSpecification: Map<String, Any> = emptyMap()
)
