/*
 * Holds the product list behind a product listing grid and maps each entry to a view type, span
 * size and holder. Null entries are placeholders: a null at position 0 renders as a
 * ContentAssetView for the slot, and any later null renders as the loading spinner. Subclasses
 * supply product holders through createHolder, while addProducts, clearProducts and setLoadingMore
 * edit the list and send matching notify calls. Holder actions arriving through
 * ProductActionListener go to whichever lambda the screen registered, and nothing happens if none
 * is set.
 */
package app.plp.rows

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.product2.BaseProduct
import app.product2.ProductActionListener
import app.recycler.GenericViewHolder
import com.lanvetro.app.shop.plp.products.RowType
import com.lanvetro.app.views.contentslot.ContentAssetView
import com.gpshopper.boohooman.R
import timber.log.Timber
abstract class ProductListAdapterBase(
    private val slotId: String?,
    private val loaderEnabled: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ProductActionListener {

    companion object
    /** The list of products */
    private val products: ArrayList<BaseProduct?> = ArrayList()

    /** True when we have a null item in the list and display the "loading more" icon */
    private var loadingMore = false

    private var clickListener: ((BaseProduct) -> Unit)? = null

    private var imageClickListener: ((BaseProduct, View, Int) -> Unit)? = null

    private var longClickListener: ((BaseProduct) -> Unit)? = null
    private var indexClickListener: ((BaseProduct, Int) -> Unit)? = null

    private var wishlistListener: ((BaseProduct, Boolean, Int?) -> Unit)? = null

    /** Current row type used to bind the viewholders */
    private var rowType: RowType = RowType.ROW_2x2

    private var positionListener: ((BaseProduct, Int) -> Unit)? = null

    fun setRowType(rowType: RowType){
        this.rowType = rowType
    }

    override fun getItemCount(): Int = products.size

    /**
     * Loader and content asset holders are built here. All product view types (3, 4 and 5) go to
     * createHolder, which picks the layout from rowType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> GenericViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_plp_loader, parent, false)
            )
            2 -> GenericViewHolder(ContentAssetView(parent.context))
            else -> createHolder(parent.context)
        }
    }

    protected abstract fun createHolder(ctx: Context): RecyclerView.ViewHolder

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProductRowViewHolder) {
            // Only non-null positions yield product view types, so a ProductRowViewHolder never
            // meets a null here.
            holder.bind(products[position]!!, position, rowType)
        } else if (holder.itemView is ContentAssetView) {
            // The asset gets full width, wrapped height and a bottom margin before it prefetches
            // the content for slotId.
            val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            params.bottomMargin = holder.itemView.context.resources.getDimensionPixelSize(
                    R.dimen.plp_top_content_asset_bottom_margin
            )

            holder.itemView.layoutParams = params
            (holder.itemView as ContentAssetView).prefetchAsset(slotId)
        }
    }

    /**
     * The row type is part of the view type, so after setRowType the RecyclerView stops reusing
     * holders inflated for the old layout and calls onCreateViewHolder again.
     */
    override fun getItemViewType(position: Int) = when (products[position]) {
        null -> if (position == 0) 2 else 1
        else -> when (rowType) {
            RowType.ROW_1x1 -> 3
            RowType.ROW_2x2 -> 4
            RowType.ROW_3x4 -> 5
        }
    }

    fun addProducts(newProducts: List<BaseProduct>) {
        // remove the null holder if the most recent element is null
        if (products.isNotEmpty() && products[products.size - 1] == null) {
            // With loaderEnabled, a null at index 0 is the content asset header rather than a
            // spinner, so it is kept: [null] plus two products becomes [null, p1, p2]. For [p1,
            // p2, null], the null at index 2 is removed and index 2 is notified.
            if (!loaderEnabled || (products.size - 1 != 0)) {
                products.removeAt(products.size - 1)
                notifyItemRemoved(products.size)
                Timber.d("PLP null removed")
            }
        }

        products.addAll(newProducts)
        // The insert range starts at the old end: two items plus three new ones gives
        // notifyItemRangeInserted(2, 3).
        notifyItemRangeInserted(products.size - newProducts.size, newProducts.size)
        Timber.d("PLP range inserted")
    }

    fun clearProducts() {
        val size = products.size
        products.clear()

        Timber.d("PLP clear")
        notifyItemRangeRemoved(0, size)

        // The re-added null sits at position 0, so it shows the content asset, not the loader.
        if (loaderEnabled) {
            products.add(null)
            notifyItemInserted(0)
            Timber.d("PLP null inserted")
        }
    }

    fun getRowType(): RowType = rowType

    override fun onSwatchSelected(position: Int, swatchId: String) {
        // Setting the colour and then rebinding lets the holder show the chosen swatch; the
        // position must hold a product.
        products[position]!!.selectedColorId = swatchId
        notifyItemChanged(position)
    }

    /**
     * Wishlist adds are forwarded to the lambda set by setClickListener, and wishlist removals
     * below go to the one set by setLongClickListener.
     */
    override fun onAddToWishlist(product: BaseProduct) {
        clickListener?.invoke(product)
    }

    override fun onProductImageClicked(product: BaseProduct, sharedElementView: View, position: Int) {
        imageClickListener?.invoke(product, sharedElementView, position)
    }

    override fun onRemoveFromWishlist(product: BaseProduct) {
        longClickListener?.invoke(product)
    }

    override fun onAddToBag(product: BaseProduct, position: Int) {
        indexClickListener?.invoke(product, position)
    }

    override fun onRowTypeChanged(position: Int) {
        positionListener?.invoke(products[position]!!, position)
    }

    /**
     * ROW_1x1 takes 6, ROW_2x2 takes 3 and ROW_3x4 takes 2. Measured against the 6 of a loader or
     * asset item, one, two or three products fit in the same width.
     */
    fun getSpanSize(position: Int) = when {
        getItemViewType(position) == 1 || getItemViewType(position) == 2 -> 6
        else -> when (rowType) {
            RowType.ROW_1x1 -> 6
            RowType.ROW_2x2 -> 3
            RowType.ROW_3x4 -> 2
        }
    }

    fun setClickListener(listener: ((BaseProduct) -> Unit)?) {
        this.clickListener = listener
    }

    fun setImageClickListener(listener: ((BaseProduct, View, Int) -> Unit)?) {
        this.imageClickListener = listener
    }

    fun setLongClickListener(listener: ((BaseProduct) -> Unit)?) {
        this.longClickListener = listener
    }

    fun setIndexClickListener(listener: ((BaseProduct, Int) -> Unit)?) {
        this.indexClickListener = listener
    }

    fun setPositionListener(listener: ((BaseProduct, Int) -> Unit)?) {
        this.positionListener = listener
    }

    fun setLoadingMore(loading: Boolean) {
        // Appending null shows the spinner after the last product. On an empty list the null would
        // land at position 0 and render as the content asset instead.
        if (loading) {
            products.add(null)
            Timber.d("PLP notify loading more")
            notifyItemInserted(products.size - 1)
        }
        else {
            // Stopping removes a trailing null under the same rule as addProducts, so the
            // position-0 header survives when loaderEnabled is true.
            if (products.isNotEmpty() && products[products.size - 1] == null) {
                if (!loaderEnabled || (products.size - 1 != 0)) {
                    products.removeAt(products.size - 1)
                    Timber.d("PLP notify not loading more anymore")
                    notifyItemRemoved(products.size)
                }
            }
         }
        loadingMore = loading
    }

    fun setWishlistListener(listener: ((BaseProduct, Boolean, Int?) -> Unit)?) {
        this.wishlistListener = listener
    }

    override fun onNotifyMe(product: BaseProduct, isWishlisted: Boolean, quantity: Int?) {
        wishlistListener?.invoke(product, isWishlisted, quantity)
    }
}
