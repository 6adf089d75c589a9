package app.product.filter

/** Turns the chosen refinements into product search parameters. */
object FilterMapper {

    /** {c_color: [black, red]} gives refine_1=c_color=black|red; attributes with no values are left out. */
    fun toFilterMap(refinements: Map<String, Set<String>>): Map<String, String> =
        refinements.filterValues { it.isNotEmpty() }.entries
            .mapIndexed { i, (attribute, values) -> "refine_${i + 1}" to "$attribute=${values.joinToString("|")}" }.toMap()
}
