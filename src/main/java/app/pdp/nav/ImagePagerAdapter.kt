/*
 * Holds a URL list that setImages replaces whole, and builds each page in code as an ImageView.
 * Each bind loads its URL with Glide and sets a tap listener for that URL. A flag shared by all
 * pages makes the loaded listener fire only once for the adapter, however many pages load.
 */
package app.pdp.nav

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * The PDP's image pager: one full-size image a page. The first image to load is reported to the
 * loaded listener, a tap on an image to the click listener.
 */
class ImagePagerAdapter(
    private val activity: Activity,
    private val productId: String?,
    private val loadedListener: OnImageLoadedListener,
    private val clickListener: OnImageClickListener
) : RecyclerView.Adapter<ImagePagerAdapter.PageHolder>() {

    interface OnImageLoadedListener {
        fun onImageLoaded()
    }

    interface OnImageClickListener {
        fun onImageClick(imageView: ImageView, imageUrl: String)
    }

    class PageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    private var images: List<String> = emptyList()
    /**
     * Set on the first successful load and not reset, not even by setImages, so a new image list
     * is not reported again.
     */
    private var loaded = false

    fun setImages(images: List<String>) {
        this.images = images
        notifyDataSetChanged()
    }

    /**
     * Gives null for an index outside the list, such as -1 or images.size.
     */
    fun urlForIndex(index: Int): String? = images.getOrNull(index)

    /** The product whose images are shown. */
    fun selectedSku(): String? = productId

    override fun getItemCount() = images.size

    /**
     * The page has no layout file; it is a bare ImageView that fills the pager and crops to fill.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PageHolder(ImageView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        scaleType = ImageView.ScaleType.CENTER_CROP
    })

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val url = images[position]
        // Captures this bind's URL, so a recycled holder reports the image it now shows.
        holder.imageView.setOnClickListener { clickListener.onImageClick(holder.imageView, url) }
        Glide.with(activity).load(url).listener(object : RequestListener<Drawable> {
            // Returning false leaves Glide to handle the failure as usual.
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean) = false

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                if (!loaded) {
                    loaded = true
                    loadedListener.onImageLoaded()
                }
                // Returning false lets Glide still set the drawable on the ImageView.
                return false
            }
        }).into(holder.imageView)
    }
}
