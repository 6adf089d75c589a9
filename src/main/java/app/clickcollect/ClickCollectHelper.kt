/*
 * Stateless helpers, static for Java callers, used by the click & collect screens. Each reads only
 * its arguments, resources and the country config, and none keeps anything between calls.
 */
package app.clickcollect

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import app.di.CountryCache
import app.ui.PinIconFactory
import com.google.android.gms.maps.model.BitmapDescriptor
import com.gpshopper.boohooman.R
import com.lanvetro.mobile.service.retro.model.ShippingMethod
import com.lanvetro.mobile.service.retro.model.OrderAddress
import com.lanvetro.mobile.service.retro.model.click_and_collect.ClickCollectLocation

/** Click & collect: whether it is offered, its delivery methods, and the pick-up points on the map. */
object ClickCollectHelper {

    @JvmStatic
    fun isEnabled(context: Context): Boolean = CountryCache.getAppConfig(context).isPudoEnabled

    /** Collection methods for a chosen pick-up point, the others for a delivery address. */
    @JvmStatic
    fun filterMethods(methods: List<ShippingMethod>?, address: OrderAddress?, location: ClickCollectLocation?): List<ShippingMethod> =
        methods.orEmpty().filter { if (location != null && address == null) it.isClickAndCollection() else !it.isClickAndCollection() }

    @JvmStatic
    fun openDirections(context: Context, location: ClickCollectLocation) {
        // The google.navigation scheme takes latitude then longitude. With no app to handle it,
        // startActivity throws ActivityNotFoundException.
        val uri = Uri.parse("google.navigation:q=${location.latitude},${location.longitude}")
        // NEW_TASK lets the call start an activity from a context that is not an activity.
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * The distance goes into the string resource as it stands; nothing is converted here.
     */
    @JvmStatic
    fun formatDistance(context: Context, location: ClickCollectLocation): String =
        context.getString(R.string.click_collect_distance, location.distance)

    /**
     * The supplier is not read, so every pick-up point gets the iconTint colour.
     */
    @JvmStatic
    fun getSupplierColor(context: Context, supplier: String?): Int = ContextCompat.getColor(context, R.color.iconTint)

    /**
     * Every supplier, including null, maps to the same pin drawable.
     */
    @JvmStatic
    fun mapSupplier(supplier: String?): Int = R.drawable.ic_pin

    @JvmStatic
    fun markerIcon(context: Context, iconRes: Int): BitmapDescriptor = PinIconFactory.create(context, iconRes)
}
