/*
 * Lists the products of an order in a RecyclerView. setItems swaps the whole list and redraws
 * every row. Each ViewHolder fills one inflated row binding from a ProductItem and loads its image
 * with Glide.
 */
package com.lanvetro.app.home.profile.orders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RowTrackOrderProductBinding
import com.bumptech.glide.Glide
import com.lanvetro.mobile.service.retro.model.product.ProductItem

/**
 * The products of an order, one row each: image, name, price, and colour, size and quantity.
 */
class ProductItemOrderedAdapter : RecyclerView.Adapter<ProductItemOrderedAdapter.ProductViewHolder>() {

    private var items: List<ProductItem> = emptyList()

    /**
     * The list is stored by reference, so a caller must pass a new or changed list here again.
     * notifyDataSetChanged rebinds every row, without item animations.
     */
    fun setItems(items: List<ProductItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProductViewHolder(RowTrackOrderProductBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) = holder.bind(items[position])

    class ProductViewHolder(private val binding: RowTrackOrderProductBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ProductItem) {
            binding.productOrderedName.text = item.product_name ?: item.name
            binding.productOrderedPrice.text = item.price_formatted
            // A null colour or size is dropped, and the quantity always shows. For example, colour
            // Black with a null size and quantity 2 gives "Black / x2".
            binding.productOrderedExtra.text = listOfNotNull(item.color, item.size, "x${item.quantity}").joinToString(" / ")
            // Glide is tied to the image view, so a recycled row's pending load is replaced by the
            // new one.
            Glide.with(binding.productOrderedImage).load(item.getImage_url()).into(binding.productOrderedImage)
        }
    }
}
