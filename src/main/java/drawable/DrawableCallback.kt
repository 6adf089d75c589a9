/*
 * Receives the drawable for each load stage: placeholder, error or success.
 */
package drawable

import android.graphics.drawable.Drawable

interface DrawableCallback {
    fun onPlaceholder(drawable: Drawable?)
    fun onError(drawable: Drawable?)
    fun onSuccess(drawable: Drawable?)
}
