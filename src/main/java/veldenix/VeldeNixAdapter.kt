/*
 * Shows product images in a RecyclerView and tracks one selected row; each image is cropped to its
 * product's bounds and sized to the screen's aspect ratio. onCreateViewHolder builds each row and
 * adds a pre-draw listener that resizes the image while the row is on screen. onBindViewHolder
 * starts a Glide bitmap request for the row and sets its click handler. A click sets
 * selectedPosition, which rebinds every row so the border moves, and then passes the position to
 * onImageSelected. The holder keeps its current request, so a rebind clears the old request and a
 * late bitmap is not shown in a reused row.
 */
package veldenix

import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ViewVeldeNixPlpBinding
import com.bumptech.glide.Glide
import app.ui.HtmlUtils
import app.ui.BrandUtils.isBoohoomanBrand
import com.lanvetro.mobile.service.retro.model.visual_search.VeldeNixPLPModel
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.gpshopper.boohooman.R

/**
 * The models are read by adapter position both during binding and inside the image callback, and
 * onImageSelected receives the clicked position.
 */
class VeldeNixAdapter(
    private val veldeNixModels: List<VeldeNixPLPModel>,
    private val onImageSelected: (Int) -> Unit
) : RecyclerView.Adapter<VeldeNixViewHolder>() {

    /**
     * -1 means no row is selected. Any assignment, even of the same value, rebinds every row
     * through notifyDataSetChanged, so the border follows the selection.
     */
    var selectedPosition = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    init {
        // A non-empty list starts with the first row selected; an empty list stays at -1.
        if(veldeNixModels.isNotEmpty()){
            selectedPosition = 0
        }
    }

    override fun onBindViewHolder(holder: VeldeNixViewHolder, position: Int) {
        val ivProductImage = holder.binding.veldeNixProductImage
        with(holder.binding) {
            // Clearing the holder's previous request first stops a slow load for the item this
            // holder showed before from continuing.
            holder.imageTarget?.let { Glide.with(ivProductImage).clear(it) }
            holder.imageTarget = Glide.with(ivProductImage)
                .applyDefaultRequestOptions(RequestOptions().skipMemoryCache(true).disallowHardwareConfig())
                .asBitmap()
                .load(veldeNixModels[position].imageUri)
                .listener(object : RequestListener<Bitmap> {
                    // Returning true below tells Glide the listener has handled the bitmap, so the
                    // bitmap is not delivered to the future target; the listener sets it on the
                    // view instead.
                    override fun onResourceReady(
                        bitmap: Bitmap,
                        model: Any,
                        t: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        val width = bitmap?.width ?: 0
                        val height = bitmap?.height ?: 0
                        // Example: a 1000x800 bitmap with left 0.2, top 0.1, right 0.7 and bottom
                        // 0.6 is cropped at x 200, y 80, 500 wide and 400 high.
                        val rect = veldeNixModels[position].rect
                        // submit() calls back on Glide's own thread; views change only on the main thread.
                        ivProductImage.post {
                        // If the holder was rebound in the meantime, its imageTarget is a newer
                        // request, so this bitmap belongs to an older item and is dropped.
                        if (holder.imageTarget !== t) return@post
                        ivProductImage.scaleType = ImageView.ScaleType.CENTER_CROP
                        // Crop the bitmap to the product's bounds, given as fractions of the image size
                        ivProductImage.setImageBitmap(Bitmap.createBitmap(
                            bitmap!!,
                            (width*rect.left).toInt(),
                            (height *rect.top).toInt(),
                            (width *rect.right).toInt() - (width*rect.left).toInt(),
                            (height *rect.bottom).toInt() - (height*rect.top).toInt(),
                            null,
                            true
                        ))
                        // When the brand check passes, the selected row gets padding over a
                        // coloured background, which shows as a border. Other rows lose both, so a
                        // reused view does not keep an old border.
                        if(isBoohoomanBrand()){
                            val size = HtmlUtils.toPixelsFromXdpi(holder.itemView.context, 5)
                            if(selectedPosition == position){
                                ivProductImage.setPadding(size, size, size, size)
                                ivProductImage.background = ColorDrawable(ContextCompat.getColor(holder.itemView.context, R.color.visual_search_image_border))
                            } else {
                                ivProductImage.setPadding(0, 0, 0, 0)
                                ivProductImage.background = null
                            }
                        }
                        }
                        return true
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        t: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false leaves failure handling to Glide, and the image view is
                        // left as it is.
                        return false
                    }
                }).submit()
        }
        with(holder.binding.veldeNixResultItem) {
            setOnClickListener {
                // The selection is updated first, so rows repaint before the caller is told which
                // item was picked.
                selectedPosition = position
                notifyDataSetChanged()
                onImageSelected(position)
            }
        }
    }

    override fun getItemCount() = veldeNixModels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VeldeNixViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val binding = ViewVeldeNixPlpBinding.inflate(inflater, parent, false)
        // Makes the image's height-to-width ratio match the screen's. For example, width 300 on a
        // 1080x2340 display gives height 650. While the row is attached, the listener runs before
        // every draw; returning true lets drawing continue.
        val preDrawListener = ViewTreeObserver.OnPreDrawListener {
                // Setting the layout params asks for another layout pass, so it is done only when the height changes.
                val height = (binding.veldeNixProductImage.width * context.resources.displayMetrics.heightPixels) / context.resources.displayMetrics.widthPixels
                if (binding.veldeNixProductImage.layoutParams.height != height)
                // The cast requires the image's layout params to be RelativeLayout.LayoutParams;
                // any other parent layout throws here.
                binding.veldeNixProductImage.layoutParams = (binding.veldeNixProductImage.layoutParams as RelativeLayout.LayoutParams).also {
                    it.height = height
                }
                return@OnPreDrawListener true
            }
        // The listener is added on attach and removed on detach, so it stays registered only while
        // the row is on screen, and a recycled row gets it back when it is attached again.
        binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.viewTreeObserver.addOnPreDrawListener(preDrawListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                v.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
            }
        })

        return VeldeNixViewHolder(binding)
    }
}
