package core

import android.app.Activity
import java.lang.ref.WeakReference

/** Remembers the activity last resumed, without keeping it alive. */
object ActivityTracker {
    private var current: WeakReference<Activity>? = null

    @JvmStatic
    fun setCurrentActivity(activity: Activity) {
        current = WeakReference(activity)
    }
}
