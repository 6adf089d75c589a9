package app.product2

import android.view.View

/**
 * Callbacks from product rows. Only onNotifyMeClick accepts a null adapterPosition.
 */
interface ProductActionListener {

    /** Click on product */
    fun onProductClick(product: BaseProduct)

    /** Click on product image */
    fun onImageClick(product: BaseProduct, view: View, adapterPosition: Int)

    /** Click wishlist */
    fun onWishlistClick(product: BaseProduct)

    /** Select size */
    fun onSizeSelected(product: BaseProduct, adapterPosition: Int)

    /** Notify me click */
    fun onNotifyMeClick(product: BaseProduct, add: Boolean, adapterPosition: Int?)

    /** Change row type */
    fun onRowTypeChanged(rowTypeIndex: Int)

    /** Click on a color swatch */
    fun onSwatchSelected(adapterPosition: Int, colorId: String?)
}
