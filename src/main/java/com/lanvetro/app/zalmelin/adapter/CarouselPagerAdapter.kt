/*
 * Splits a product list into pages of at most six and shows each page as a three-column grid
 * inside one pager item. splitIntoGroups must run before the adapter is read, since getItemCount
 * and onBindViewHolder both use the groups it fills. Each bound holder then gets a fresh grid
 * layout manager and an AssetImageAdapter for its page.
 */
package com.lanvetro.app.zalmelin.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvetro.app.common.ResourceUtils
import com.lanvetro.app.databinding.ItemRecyclerBinding
import com.lanvetro.app.listener.AssetClickListener
import com.lanvetro.app.shop.Product
import com.lanvetro.app.ui.adapter.AssetImageAdapter
import com.gpshopper.boohooman.R

class CarouselPagerAdapter(private val assetListener: AssetClickListener?) : RecyclerView.Adapter<CarouselPagerAdapter.AssetImageViewHolder>() {

    var itemIndex = 0
    var groupCount = 0
    var groups = ArrayList<ProductGroup>()

    override fun getItemCount(): Int {
        return groups.size
    }

    /**
     * Clears the earlier groups first, so repeated calls replace them rather than append. With 14
     * products the loop yields groups of 6, 6 and 2; with no products it yields no groups.
     */
    fun splitIntoGroups(data: ArrayList<Product>) {
        this.groups.clear()
        itemIndex = 0
        groupCount = 0

        var productList = ArrayList<Product>() // holds up to six products per group

        for (i in data) {
            if (productList.size < 6 && itemIndex < data.size) {
                productList.add(i)
                itemIndex+=1
            } else if (productList.size == 6 && itemIndex < data.size) {
                // The list is cloned because productList is cleared and reused right after this;
                // groupCount equals groups.size here, so this appends.
                this.groups.add(groupCount, ProductGroup(productList.clone() as ArrayList<Product>))
                productList.clear()
                productList.add(i)
                groupCount+=1
                itemIndex+=1
            }
        }
        // Keeps the last group, which the loop never flushes.
        if (productList.isNotEmpty()) {
            groups.add(groupCount, ProductGroup(productList.clone() as ArrayList<Product>))
        }
    }

    override fun onBindViewHolder(holder: AssetImageViewHolder, position: Int) {
        holder.bind(groups[position].products, assetListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssetImageViewHolder {
        val binding = ItemRecyclerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AssetImageViewHolder(binding, assetListener)
    }

    inner class ProductGroup(var products: ArrayList<Product>)

    class AssetImageViewHolder(val binding: ItemRecyclerBinding, val clickListener: AssetClickListener?): RecyclerView.ViewHolder(binding.root) {

        fun bind(data: ArrayList<Product>, assetListener: AssetClickListener?) {
            val recyclerView = binding.recyclerView
            // Integer math: on a 1080 px wide screen this gives 1080 / 6 * 2 = 360 px, so three
            // cells fill the width.
            val displaySize = recyclerView.context.resources.displayMetrics.widthPixels / 6 * 2
            recyclerView.layoutManager = object : GridLayoutManager(recyclerView.context, 3) {
                // Gives every cell the computed width and a height scaled by the image ratio
                override fun checkLayoutParams(
                    layoutParams: RecyclerView.LayoutParams?
                ): Boolean {
                    val width = displaySize
                    val height = width * ResourceUtils.getFloat(recyclerView.context, R.dimen.usual_image_ratio)
                    layoutParams?.width = width
                    layoutParams?.height = height.toInt()
                    // Returning true after forcing the size applies it to every child the grid
                    // lays out.
                    return true
                }
            }
            val adapter = AssetImageAdapter(data, assetListener, measuredWidth = displaySize, keepOriginalRatio = true)
            recyclerView.adapter = adapter
        }
    }
}
