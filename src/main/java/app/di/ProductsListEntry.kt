/*
 * Value type pairing a product id with a quantity; two entries are equal only when both fields
 * match, and hashCode combines the same two fields.
 */
package app.di

class ProductsListEntry(val product_id: String, val quantity: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductsListEntry) return false

        if (if (product_id != null) product_id != other.product_id else other.product_id != null) return false
        return quantity == other.quantity
    }

    override fun hashCode(): Int {
        var result = if (product_id != null) product_id.hashCode() else 0
        // For example, equal ids with quantities 1 and 3 give hashes that differ by 2.
        result = 31 * result + quantity
        return result
    }

    override fun toString(): String {
        return "ProductsList(product_id=" + product_id +
                ", quantity=" + quantity +
                ")"
    }
}
