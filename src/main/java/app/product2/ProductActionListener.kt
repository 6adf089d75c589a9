package app.product2

import android.view.View

/**
 * Callbacks from product rows. Only onNotifyMeClick accepts a null adapterPosition.
 */
interface ProductActionListener {

    /** Click on product */
    fun onAddToWishlist(product: BaseProduct)

    /** Click on product image */
    fun onProductImageClicked(product: BaseProduct, view: View, adapterPosition: Int)

    /** Click wishlist */
    fun onRemoveFromWishlist(product: BaseProduct)

    /** Select size */
    fun onAddToBag(product: BaseProduct, adapterPosition: Int)

    /** Notify me click */
    fun onNotifyMe(product: BaseProduct, add: Boolean, adapterPosition: Int?)

    /** Change row type */
    fun onRowTypeChanged(rowTypeIndex: Int)

    /** Click on a color swatch */
    fun onSwatchSelected(adapterPosition: Int, colorId: String)
}
