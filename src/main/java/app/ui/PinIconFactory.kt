/*
 * Rasterises a drawable resource into a bitmap at its intrinsic size and wraps that bitmap as a
 * map marker icon.
 */
package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/** Map marker icons drawn from drawables, vector ones included. */
object PinIconFactory {
    @JvmStatic
    fun create(context: Context, @DrawableRes drawableRes: Int): BitmapDescriptor {
        // Throws when the resource id resolves to no drawable.
        val drawable = ContextCompat.getDrawable(context, drawableRes)!!
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        // Bounds must cover the bitmap, or the drawable draws within its own bounds, which start
        // out empty.
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
        drawable.draw(Canvas(bitmap))
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}
