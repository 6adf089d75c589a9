package core

import android.content.Context
import app.di.AppPrefs

/**
 * Deep-link paths kept from loaded content: the joined step challenge (pedometer) and the landing
 * page of the challenge banner.
 */
class ConfigRepository private constructor(private val prefs: AppPrefs) {

    val pedometerPath: String?
        get() = prefs.stepChallengeUid

    val pedometerLandingPath: String?
        get() = prefs.profileStepNav

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = ConfigRepository(AppPrefs.forContext(context))
    }
}
