/*
 * Declares the two calls that every content asset row holder must provide: bind, which takes an
 * asset and optional actions, and recycle.
 */
package app.zalmelin.banner

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.content2.ContentActions
import com.lanvetro.app.zalmelin.models.ContentAsset

abstract class ContentAssetViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(actions: ContentActions?, data: ContentAsset)
    abstract fun recycle()
}
