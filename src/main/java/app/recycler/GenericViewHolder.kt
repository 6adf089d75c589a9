/*
 * Holder that exposes its item view as its concrete type T, so adapters need no cast to reach it.
 */
package app.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GenericViewHolder<T : View>(val view: T) : RecyclerView.ViewHolder(view)
