/*
 * A view target that can also be told to redraw itself.
 */
package drawable

import android.view.View

interface ViewUpdater<T : View?> : ViewTarget<T> {
    fun invalidate()
}
