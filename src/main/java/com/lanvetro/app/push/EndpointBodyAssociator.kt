/*
 * Builds the JSON body, keyed by the Gson @SerializedName names, that sends a push device token to
 * the server along with the user's account and app state. The companion's create picks a signed-in
 * path or a no-customer path depending on whether a customer is given, and createForDevice builds
 * a smaller guest body. Each path wraps a builder in Single.create, runs it on the io scheduler
 * and delivers the result on the main thread, so the preference and store lookups happen off the
 * main thread. Each builder checks that the emitter is still live, fills a fresh instance through
 * the setters, and emits it once.
 */
package com.lanvetro.app.push

import android.content.Context
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.utils.isLocationPromptNeeded
import com.lanvetro.mobile.service.retro.model.Customer
import com.google.gson.annotations.SerializedName
import app.ui.DateUtils
import app.di.AppPrefs
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.io.Serializable
import java.text.SimpleDateFormat
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * deviceToken, userId and region are lateinit with no default, so every builder sets all three
 * before emitting; fields a builder skips keep the defaults declared here.
 */
internal class EndpointBodyAssociator : Serializable {
    /**
     * A fixed val with no setter, so every body carries the same token type.
     */
    @SerializedName("device_token_type")
    private val deviceTokenType = "GCM"

    @SerializedName("device_token")
    private lateinit var deviceToken: String

    @SerializedName("mobile_platform")
    private var mobilePlatform: String? = null

    @SerializedName("user_id")
    private lateinit var userId: String

    @SerializedName("is_premier")
    private var isPremier: Boolean = false

    @SerializedName("has_accepted_notifications")
    private var acceptsNotifications: Boolean = false

    @SerializedName("has_accepted_location_services")
    private var acceptsLocationServices: Boolean = false

    @SerializedName("region")
    private lateinit var region: String

    @SerializedName("is_logged_in")
    private var isLoggedIn: Boolean = false

    /**
     * Nullable, but it defaults to false; the guest builder never sets it, so guest bodies send
     * false.
     */
    @SerializedName("is_first_time_opened")
    private var isFirstTimeAppOpened: Boolean? = false

    @SerializedName("has_orders_place")
    private var hasUserMadeAnOrder: Boolean = false

    /**
     * The customer path sends a reformatted timestamp, while the no-customer path passes the
     * stored preference string through as it is.
     */
    @SerializedName("last_visit_date")
    private var lastVisitDate: String? = null

    @SerializedName("student_premier_expiration_date")
    private var studentPremierExpirationDate: String? = null

    @SerializedName("premier_expiration_date")
    private var premierExpirationDate: String? = null

    /**
     * Defaults to null; only the customer path sets a real value, and the other two paths leave it
     * null.
     */
    @SerializedName("step_count_opted_in")
    private var stepCountOptedIn: Boolean? = null

    fun setDeviceToken(deviceToken: String) {
        this.deviceToken = deviceToken
    }

    fun setMobilePlatform(mobilePlatform: String?) {
        this.mobilePlatform = mobilePlatform
    }

    fun setUserId(userId: String) {
        this.userId = userId
    }

    fun setPremier(isPremier: Boolean) {
        this.isPremier = isPremier
    }

    fun setAcceptsNotifications(acceptsNotifications: Boolean) {
        this.acceptsNotifications = acceptsNotifications
    }

    fun setRegion(region: String) {
        this.region = region
    }

    fun setAcceptsLocationServices(acceptsLocationServices: Boolean) {
        this.acceptsLocationServices = acceptsLocationServices
    }

    fun setLastVisitDate(lastVisitDate: String?) {
        this.lastVisitDate = lastVisitDate
    }

    fun setStudentPremierExpirationDate(studentPremierExpirationDate: String?) {
        this.studentPremierExpirationDate = studentPremierExpirationDate
    }

    fun setPremierExpirationDate(premierExpirationDate: String?) {
        this.premierExpirationDate = premierExpirationDate
    }

    fun setLoggedIn(isLoggedIn: Boolean) {
        this.isLoggedIn = isLoggedIn
    }

    fun setFirstTimeAppOpened(firstTimeAppOpened: Boolean?) {
        isFirstTimeAppOpened = firstTimeAppOpened
    }

    fun setHasUserMadeAnOrder(hasUserMadeAnOrder: Boolean) {
        this.hasUserMadeAnOrder = hasUserMadeAnOrder
    }

    fun setStepCountOptedIn(stepCountOptedIn: Boolean?) {
        this.stepCountOptedIn = stepCountOptedIn
    }

    companion object {

        /**
         * Builds the registration body for the given customer, or for a logged out user when there is no customer.
         */
        fun create(
            context: Context,
            customer: Customer?,
            firebaseToken: String,
            hasUserMadeAnOrder: Boolean
        ): Single<EndpointBodyAssociator> =
            customer?.let { customer ->
                Single.create<EndpointBodyAssociator> { emitter: SingleEmitter<EndpointBodyAssociator> ->
                    emitCustomerAssociator(firebaseToken, customer, context, hasUserMadeAnOrder, emitter)
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            } ?: run {
                // Reached only when customer is null; the logged-out body is built on the same
                // schedulers as the customer body.
                Single.create<EndpointBodyAssociator> { emitter: SingleEmitter<EndpointBodyAssociator> ->
                    emitNoCustomerAssociator(firebaseToken, context, hasUserMadeAnOrder, emitter)
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }

        /**
         * Builds a minimal registration body for a guest.
         */
        fun createForDevice(context: Context, firebaseToken: String): Single<EndpointBodyAssociator> =
            Single.create<EndpointBodyAssociator> { emitter: SingleEmitter<EndpointBodyAssociator> ->
                emitGuestAssociator(firebaseToken, context, emitter)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        private fun emitCustomerAssociator(
            firebaseToken: String,
            customer: Customer,
            context: Context,
            hasUserMadeAnOrder: Boolean,
            emitter: SingleEmitter<EndpointBodyAssociator>
        ) {
            // If the subscriber has already disposed, nothing is read or built and no value is
            // emitted.
            if (emitter.isDisposed.not()) {
                val deviceTokenAssociator = EndpointBodyAssociator()

                deviceTokenAssociator.setDeviceToken(firebaseToken)
                deviceTokenAssociator.setMobilePlatform("Android")
                deviceTokenAssociator.setUserId(customer.customer_id)
                deviceTokenAssociator.setRegion(SettingsRepo(context).currentStore.storeCode)
                // Reads the same push preference that PushNotificationService checks before
                // showing any message.
                deviceTokenAssociator.setAcceptsNotifications(AppPrefs.forContext(context).isPushNotifications)
                deviceTokenAssociator.setPremier(customer.isCustomerPremier())
                // Location is reported as accepted whenever no location prompt is needed.
                deviceTokenAssociator.setAcceptsLocationServices(!isLocationPromptNeeded(context))
                deviceTokenAssociator.setLoggedIn(true)
                // The first-time flag is the inverse of the notification opt-in, so it is true
                // until the user opts in.
                deviceTokenAssociator.setFirstTimeAppOpened(!AppPrefs.forContext(context).isOptedInToNotifications())
                deviceTokenAssociator.setHasUserMadeAnOrder(hasUserMadeAnOrder)
                // Stays null when no sign-in date is stored. Otherwise the stored date is parsed
                // and re-emitted in the local-time pattern without a zone, using the device's
                // default locale and time zone.
                deviceTokenAssociator.setLastVisitDate(
                    AppPrefs.forContext(context).currentSignInDate?.let {
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(
                            DateUtils.helper.parseDate(it)!!
                        )
                    }
                )
                deviceTokenAssociator.setStudentPremierExpirationDate(customer.studentExpiration)
                deviceTokenAssociator.setPremierExpirationDate(customer.premierExpiration)
                // Any stored step challenge uid other than the empty string marks the user as
                // opted in.
                deviceTokenAssociator.setStepCountOptedIn((AppPrefs.forContext(context).stepChallengeUid == "").not())
                // Emitted last, only after every field has been set, so subscribers never see a
                // half-filled body.
                emitter.onSuccess(deviceTokenAssociator)
            }
        }

        /**
         * Sends the same device-level fields as the customer path but clears the user-level ones:
         * no user, not premier, logged out, and null expiry dates and step opt-in.
         */
        private fun emitNoCustomerAssociator(
            firebaseToken: String,
            context: Context,
            hasUserMadeAnOrder: Boolean,
            emitter: SingleEmitter<EndpointBodyAssociator>
        ) {
            if (emitter.isDisposed.not()) {
                val deviceTokenAssociator = EndpointBodyAssociator()

                deviceTokenAssociator.setDeviceToken(firebaseToken)
                deviceTokenAssociator.setMobilePlatform("Android")
                // userId is a non-null lateinit String, so the logged-out body uses an empty
                // string where there is no customer id.
                deviceTokenAssociator.setUserId("")
                deviceTokenAssociator.setRegion(SettingsRepo(context).currentStore.storeCode)
                deviceTokenAssociator.setAcceptsNotifications(AppPrefs.forContext(context).isPushNotifications)
                deviceTokenAssociator.setAcceptsLocationServices(!isLocationPromptNeeded(context))
                deviceTokenAssociator.setPremier(false)
                deviceTokenAssociator.setLoggedIn(false)
                deviceTokenAssociator.setFirstTimeAppOpened(!AppPrefs.forContext(context).isOptedInToNotifications())
                deviceTokenAssociator.setHasUserMadeAnOrder(hasUserMadeAnOrder)
                // Unlike the customer path, this string is not parsed or reformatted, so its
                // format is whatever the preference holds.
                deviceTokenAssociator.setLastVisitDate(AppPrefs.forContext(context).currentSignInDate)
                deviceTokenAssociator.setStudentPremierExpirationDate(null)
                deviceTokenAssociator.setPremierExpirationDate(null)
                deviceTokenAssociator.setStepCountOptedIn(null)
                emitter.onSuccess(deviceTokenAssociator)
            }
        }

        /**
         * Sets only token, platform, user, region, notification, premier, location and logged-in.
         * The order, first-time, date and step fields keep their declared defaults: false for the
         * two booleans and null for the rest.
         */
        private fun emitGuestAssociator(
            firebaseToken: String,
            context: Context,
            emitter: SingleEmitter<EndpointBodyAssociator>
        ) {
            if (emitter.isDisposed.not()) {
                val deviceTokenAssociator = EndpointBodyAssociator()

                deviceTokenAssociator.setDeviceToken(firebaseToken)
                deviceTokenAssociator.setMobilePlatform("Android")
                // Set to an empty string rather than left unset, because reading an uninitialised
                // lateinit field throws.
                deviceTokenAssociator.setUserId("")
                deviceTokenAssociator.setRegion(SettingsRepo(context).currentStore.storeCode)
                deviceTokenAssociator.setAcceptsNotifications(AppPrefs.forContext(context).isPushNotifications)
                deviceTokenAssociator.setPremier(false)
                deviceTokenAssociator.setAcceptsLocationServices(!isLocationPromptNeeded(context))
                deviceTokenAssociator.setLoggedIn(false)
                emitter.onSuccess(deviceTokenAssociator)
            }
        }
    }
}
