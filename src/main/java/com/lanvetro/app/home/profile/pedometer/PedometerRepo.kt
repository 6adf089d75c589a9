/*
 * Connects the pedometer feature to the step-challenge back end, the fitness history API and local
 * preferences. Fitness calls build an account from the given FitnessOptions and read daily step
 * buckets. Challenge calls go through BoopiServiceLocator's facade using the customer id from
 * preferences. Preferences also hold the joined account id, the challenge uid and the last step
 * count reported to analytics. trackChallengeUpdates compares against that count to decide which
 * events are new, and leaveChallenge clears it.
 */
package com.lanvetro.app.home.profile.pedometer

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.di.AppPrefs
import io.reactivex.Completable
import io.reactivex.Observable
import app.service.boopi.BoopiServiceLocator
import app.ui.ifAllNotNull3
import com.lanvetro.app.Analytics
import com.lanvetro.app.push.LanvetroNotificationManager
import com.lanvetro.mobile.service.retro.model.pedometer.Challenge
import com.lanvetro.mobile.service.retro.model.pedometer.ChallengeUserInfo
import com.lanvetro.mobile.service.retro.model.pedometer.LeaderBoard
import com.lanvetro.mobile.service.retro.model.pedometer.LeaderBoardCustomer
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.tasks.Task
import java.util.concurrent.TimeUnit

class PedometerRepo(val context: Context,
                    private val prefs: AppPrefs) {
    private val googleFitPackage = "com.google.android.apps.fitness"

    fun hasFitnessPermissions(fitnessOptions: FitnessOptions): Boolean {
        return hasPermissions(fitnessOptions)
    }

    fun getGoogleAccount(options: FitnessOptions): GoogleSignInAccount {
        return GoogleSignIn.getAccountForExtension(context, options)
    }

    /**
     * Returns an empty string when no uid is stored.
     */
    fun getAccountId(): String {
        return prefs.stepChallengeUid.orEmpty()
    }

    /**
     * start and end are in seconds. The response holds one aggregated step-count bucket per day in
     * the range.
     */
    fun readStepHistory(start: Long, end: Long, fitnessOptions: FitnessOptions): Task<DataReadResponse> {
        return Fitness.getHistoryClient(context, GoogleSignIn.getAccountForExtension(context, fitnessOptions))
            .readData(DataReadRequest.Builder()
                .aggregate(DataType.AGGREGATE_STEP_COUNT_DELTA)
                .bucketByTime(1, TimeUnit.DAYS)
                .setTimeRange(start, end, TimeUnit.SECONDS)
                .build())
    }

    fun isGoogleFitInstalled(): Boolean {
        var installed = false
        // True only when the package exists and its application is enabled. A missing package is
        // caught, so the result stays false.
        try {
            installed = context.packageManager.getPackageInfo(googleFitPackage, 0).applicationInfo?.enabled == true
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return installed
    }

    fun isStoredAccount(accountId: String): Boolean {
        // Compares against the id saved by setAccountId; after leaveChallenge the stored value is
        // empty.
        return prefs.liveChallengeJoined == accountId
    }

    fun trackChallengeUpdates(
            stepCount: Int?,
            completedChallenges: ArrayList<Challenge>?,
            activeChallenges: ArrayList<Challenge>?
    ): Boolean {
        // Does nothing and returns false unless all three inputs are non-null and the step count
        // has risen above the stored one.
        var showModal = false
        ifAllNotNull3(stepCount, completedChallenges, activeChallenges) { i, completed, active ->
            if (i > prefs.analyticsLastReportedStepCount) {
                // A completed challenge whose target lies above the last reported count was
                // crossed since that report. For example, with last 4,000 and now 6,000, a 5,000
                // target logs COMPLETE and asks for the modal, while a 3,000 target does not.
                completed.forEach { challenge ->
                    if (challenge.stepsToComplete > prefs.analyticsLastReportedStepCount) {
                        Analytics.create(context.applicationContext)
                            .logStepChallenge(
                                challenge.title,
                                challenge.stepsPromo.orEmpty(),
                                Analytics.StepChallengeEvent.COMPLETE
                            )
                        showModal = true
                    }
                }
                // START events are logged only while the stored count is 0, as it is after
                // leaveChallenge resets it.
                if (active.size > 0 && prefs.analyticsLastReportedStepCount == 0) {
                    active.forEach { challenge ->
                        Analytics.create(context.applicationContext)
                            .logStepChallenge(
                                challenge.title,
                                challenge.stepsPromo.orEmpty(),
                                Analytics.StepChallengeEvent.START
                            )
                    }
                }
                // The count is stored only when it grew, so a lower reading never lowers the
                // baseline.
                prefs.analyticsLastReportedStepCount = i
            }
        }
        return showModal
    }

    /**
     * prefs.customerId must be set, because it is force-unwrapped here.
     */
    fun fetchChallengeCustomers(challengeId: String): Observable<LeaderBoardCustomer> {
        return BoopiServiceLocator.getFacade(context)
            .fetchCustomerRank(challengeId, prefs.customerId!!)
    }

    fun fetchLeaderBoard(challengeId: String): Observable<LeaderBoard> {
        return BoopiServiceLocator.getFacade(context)
            .fetchLeaderBoard(challengeId)
    }

    fun hasPermissions(options: FitnessOptions) = GoogleSignIn.hasPermissions(getGoogleAccount(options), options)

    /**
     * Sends the endpoint update with the current login state, then fetches and registers the push
     * token, using a new manager instance for each step.
     */
    fun resetNotifications() {
        LanvetroNotificationManager(context).updateEndpoint(AppPrefs.forContext(context).isLoggedIn())
        LanvetroNotificationManager(context).fetchAndRegisterToken()
    }

    fun joinChallenge(challengeId: String): Completable {
        val customerId = prefs.customerId.toString()
        return BoopiServiceLocator.getFacade(context)
                .registerStepChallenge(customerId, challengeId)
    }

    /**
     * Preferences are cleared and the opt-out is logged before the returned Completable is
     * subscribed. So these changes happen even if the server update later fails or is never
     * subscribed.
     */
    fun leaveChallenge(challengeId: String): Completable {
        prefs.stepChallengeUid = ""
        prefs.analyticsLastReportedStepCount = 0
        prefs.liveChallengeJoined = ""
        Analytics.create(context).logChallengeOptOut()
        val customerId = prefs.customerId.toString()
        // Tells the server the user opted out, with the step count reset to 0.
        val callBackInfo = ChallengeUserInfo(optInStepChallenge = false, stepCount = 0)
        return BoopiServiceLocator.getFacade(context)
                .updateStepChallengeUser(customerId, challengeId, callBackInfo)
    }

    fun openPlayStore() {
        // Tries the store app's market scheme first and falls back to the web page when no
        // activity handles it.
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=${googleFitPackage}")))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=${googleFitPackage}")))
        }
    }

    fun updateChallengeProgress(stepCount: Int, challengeId: String): Completable {
        // Only the step count is set; the other ChallengeUserInfo fields keep their defaults.
        val callBackInfo = ChallengeUserInfo(stepCount = stepCount)
        val customerId = prefs.customerId.toString()
        return BoopiServiceLocator.getFacade(context)
                .updateStepChallengeUser(customerId, challengeId, callBackInfo)
    }

    /**
     * Saves the id that isStoredAccount later compares against.
     */
    fun setAccountId(id: String) {
        prefs.liveChallengeJoined = id
    }
}
