package app.tracking

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.provider.Settings
import com.forter.mobile.fortersdk.api.ForterClient
import com.forter.mobile.fortersdk.models.NavigationType
import com.forter.mobile.fortersdk.models.TrackType

/** Reports screens and taps to the fraud-check SDK; its session id is the device id sent with orders. */
object ScreenTracker {

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getSessionId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    @JvmStatic
    fun init(application: Application, siteId: String?) {
        ForterClient.getInstance().init(application, siteId, getSessionId(application))
    }

    @JvmStatic
    fun trackNavigation(type: NavigationType, screenName: String) =
        ForterClient.getInstance().trackNavigation(type, screenName)

    @JvmStatic
    fun trackAction(type: TrackType, value: String) = ForterClient.getInstance().trackAction(type, value)

    @JvmStatic
    fun setUserId(customerId: String?) = ForterClient.getInstance().setAccountUID(customerId)

    /** Forgets the signed-in customer, on log-out. */
    @JvmStatic
    fun reset() = setUserId(null)
}
