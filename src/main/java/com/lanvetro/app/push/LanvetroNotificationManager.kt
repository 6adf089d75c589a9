/*
 * Sets up push notifications by tying AWS Mobile Client, Amazon Pinpoint and the Firebase token
 * together and reporting the endpoint to the backend. The class is its own AWSMobileClient
 * callback. On Android O and later, onResult creates the channels. While no PinpointManager exists
 * yet, onResult also fetches the token, registers it with a new PinpointManager and calls
 * updateEndpoint with the stored login state. The endpoint methods read the Pinpoint endpoint ID,
 * build an EndpointBodyAssociator from the token, with customer data when logged in, and send it
 * through the service facade, swallowing errors.
 */
package com.lanvetro.app.push

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.room.EmptyResultSetException
import app.cache.CacheManager
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.UserStateDetails
import com.amazonaws.mobile.config.AWSConfiguration
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager
import com.lanvetro.mobile.service.retro.model.Customer
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.gpshopper.boohooman.R
import app.logging.AppLogger
import app.di.AppPrefs
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers
import app.service.boopi.BoopiServiceLocator
import io.reactivex.android.schedulers.AndroidSchedulers

class LanvetroNotificationManager(private val context: Context) :
        Callback<UserStateDetails> {

    /**
     * Lazy, so the configuration is read on first use and then shared by AWSMobileClient and each
     * PinpointManager built here.
     */
    private val awsConfig by lazy { AWSConfiguration(context) }
    private val prefs by lazy { AppPrefs.forContext(context) }

    /**
     * Null until initPinpointAndToken or updateEndpoint builds one; onResult uses this null check
     * to decide whether the token flow still has to run.
     */
    private var pinpointManager: PinpointManager? = null

    /**
     * The private constructor means channels can only be defined in the companion; urgentChannel
     * is both the main channel and the whole list createNotificationChannels registers.
     */
    data class PushChannelModel private constructor(
        val CHANNEL_ID: String,
        val nameStringRes: Int,
        val descriptionStringRes: Int,
        val importance: Int
    ) {
        companion object {
            private val urgentChannel =
                PushChannelModel("Main_Channel_Urgent",
                    R.string.Main_Notifications,
                    R.string.Main_notifications_description,
                    NotificationManager.IMPORTANCE_DEFAULT)
                //Add others if more channels needed

            private val channels = listOf(urgentChannel)

            fun getChannels(): List<PushChannelModel> {
                return channels
            }
            fun getMainChannel(): PushChannelModel {
                return urgentChannel
            }

        }

    }

    fun initializeAWSMobileClient() {
        AWSMobileClient.getInstance().initialize(context, awsConfig, this)
    }

    /**
     * Runs after every initialize call: from initializeAWSMobileClient, fetchCustomer's success
     * and anonymous updateEndpoint. So channels are recreated each time, while the token flow
     * starts only when pinpointManager is null.
     */
    override fun onResult(details: UserStateDetails) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create all notification channels here!
            createNotificationChannels()
        }
        if (pinpointManager == null) {
            fetchAndRegisterToken()
        }
    }

    override fun onError(e: Exception?) {
        AppLogger.logError("AWS initialization exception: ${e?.localizedMessage}")
    }

    /**
     * NewApi is suppressed, so callers must check for API 26 themselves, as onResult does.
     * Recreating a channel with an existing ID updates its name and description without resetting
     * the user's settings.
     */
    @SuppressLint("NewApi")
    fun createNotificationChannels() {
        // Obtain NotificationManager to create channels
        val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Create all of your desired notification channels here
        for (channel in PushChannelModel.getChannels()) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    channel.CHANNEL_ID,
                    context.getString(channel.nameStringRes),
                    channel.importance
                ).apply { description = context.getString(channel.descriptionStringRes) }
            )
        }
    }

    /**
     * Gets the FCM Registration Token and registers it with Pinpoint
     */
    @SuppressLint("CheckResult")
    fun fetchAndRegisterToken() {
        // The PinpointManager is built synchronously on the calling thread. Only the token fetch
        // and registration run on the io scheduler, and reRegister then runs on the main thread.
        // Errors are only logged.
        initPinpointAndToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ reRegister(this) }, { e -> logSyncError(e) })
    }

    /**
     * Initializes Amazon PinpointManager and Firebase Token
     * @return the pending token registration
     */
    private fun initPinpointAndToken(): Completable {
        // Initialize PinpointManager
        val pinpointConfig =
                PinpointConfiguration(context, AWSMobileClient.getInstance(), awsConfig)
        pinpointManager = PinpointManager(pinpointConfig)
        // The token is handed to Pinpoint's notification client as a side effect and then
        // discarded, leaving a Completable.
        return getFirebaseToken().doOnSuccess { token -> setNotificationToken(this, token) }.ignoreElement()
    }

    fun refreshRegistration() {
        fetchAndRegisterToken()
    }

    /**
     * Associates the Pinpoint endpoint with the current device token on the backend
     */
    fun syncEndpoint() {
        // Does nothing without a manager, targeting client or endpoint ID. Otherwise a fresh token
        // becomes a device-only body that is sent with the endpoint ID; failures are dropped by
        // onErrorComplete.
        pinpointManager?.targetingClient?.currentEndpoint()?.let { profile ->
            profile.endpointId?.let { endpointID ->
                getFirebaseToken()
                    .flatMap { newToken ->
                        EndpointBodyAssociator.createForDevice(
                            context,
                            newToken
                        )
                    }
                    .flatMapCompletable { endpointBody: EndpointBodyAssociator ->
                        sendEndpoint(
                            this,
                            endpointID,
                            endpointBody
                        )
                    }
                    .onErrorComplete().subscribe()
            }
        }
    }

    /**
     * Registers the Pinpoint endpoint, for the logged-in customer or anonymously
     */
    fun updateEndpoint(userIsLogged: Boolean) {
        // Builds a PinpointManager only when none exists, so later calls reuse the existing one.
        pinpointManager?.let {
            // If pinpoint is not yet created, then make a new one
        } ?: run {
            pinpointManager = PinpointManager(PinpointConfiguration(context, AWSMobileClient.getInstance(), awsConfig))
        }

        // Logged in: the cached customer and their store type feed the body, with the last flag
        // true only when the backend returns "existing".
        if (userIsLogged) {
            pinpointManager?.targetingClient?.currentEndpoint()?.let { profile ->
                profile.endpointId?.let { endpointID ->
                    getFirebaseToken()
                        .flatMap { newToken ->
                            loadCustomerEndpoint(
                                this,
                                newToken
                            )
                        }
                        .flatMapCompletable { endpointBody: EndpointBodyAssociator ->
                            registerEndpoint(
                                this,
                                endpointID,
                                endpointBody
                            )
                        }
                        .doOnError { e -> handleAssociationError(e) }
                        .onErrorComplete().subscribe()
                }
            }
        } else {
            // Register endpoint anonymously
            AWSMobileClient.getInstance().initialize(context, awsConfig, this)

            // Anonymous path: customer is null and the flag is false. The initialize call above
            // triggers onResult again, but pinpointManager is already set, so no second token
            // fetch starts.
            pinpointManager?.targetingClient?.currentEndpoint()?.let { profile ->
                profile.endpointId?.let { endpointID ->
                    getFirebaseToken()
                        .flatMap { newToken ->
                            EndpointBodyAssociator.create(
                                context,
                                null,
                                newToken,
                                false
                            )
                        }
                        .flatMapCompletable { endpointBody: EndpointBodyAssociator ->
                            saveEndpoint(
                                this,
                                endpointID,
                                endpointBody
                            )
                        }
                        .doOnError { e -> logAssociationError(e) }
                        .onErrorComplete()?.subscribe()
                }
            }
        }
    }

    /**
     * Initialize the Pinpoint Client
     */
    @SuppressLint("CheckResult")
    fun initializeAndRegister() {
        // No schedulers are set, so the token fetch is subscribed on the caller's thread, and
        // success leads to syncEndpoint rather than updateEndpoint.
        initPinpointAndToken()
                .subscribe({ runSync(this) }, { e -> logError(e) })
    }

    /**
     * Get the device Firebase Token
     */
    fun getFirebaseToken(): Single<String> {
        // Each subscription starts its own Firebase token request; nothing is cached between
        // chains.
        return Single.create<String> { emitter -> fetchFirebaseToken(emitter) }
    }

    /**
     * retrieves customer information of current registered user
     */
    fun fetchCustomer(): Single<Customer> {
        return CacheManager.getInstance().getCustomer(AppPrefs.forContext(context).customerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { initializeAWSMobileClient() }
    }

    companion object {

        @JvmStatic
        @SuppressLint("CheckResult")
        private fun runSync(notificationManager: LanvetroNotificationManager) {
            notificationManager.syncEndpoint()
        }
        private fun logError(e: Throwable) {
            AppLogger.logException(e)
        }

        @SuppressLint("CheckResult")
        private fun fetchFirebaseToken(emitter: SingleEmitter<String>) {
            // Both listeners fire on failure, and whichever runs second finds the emitter already
            // disposed and returns without emitting again.
            FirebaseMessaging.getInstance().token
                .addOnFailureListener { exc -> onTokenFailure(emitter, exc) }
                .addOnCompleteListener { onTokenComplete(emitter, it) }
        }

        private fun onTokenFailure(emitter: SingleEmitter<String>, exception: Exception) {
            if (emitter.isDisposed) {
                return
            }
            emitter.onError(exception)
            return
        }

        private fun onTokenComplete(emitter: SingleEmitter<String>, task: Task<*>) {
            if (emitter.isDisposed) {
                return
            }
            if (!task.isSuccessful) {
                emitter.onError(Exception("Firebase task not successful, called on OnCompleteListener"))
                return
            }
            val newToken = task.result as String? ?: return
            emitter.onSuccess(newToken)
        }

        private fun reRegister(notificationManager: LanvetroNotificationManager) {
            // Chooses logged-in or anonymous registration from the login flag as stored when
            // registration finishes.
            notificationManager.updateEndpoint(AppPrefs.forContext(notificationManager.context).isLoggedIn())
        }

        private fun logSyncError(e: Throwable) {
            AppLogger.logException(e)
        }

        private fun setNotificationToken(notificationManager: LanvetroNotificationManager, refreshedToken: String) {
            notificationManager.pinpointManager?.notificationClient?.registerDeviceToken(refreshedToken)
        }

        /**
         * registerEndpoint, saveEndpoint and sendEndpoint make the same associateEndpoint call and
         * differ only in which flow uses them.
         */
        private fun registerEndpoint(
            notificationManager: LanvetroNotificationManager,
            endpointID: String,
            endpointBody: EndpointBodyAssociator
        ): Completable {
            return BoopiServiceLocator.getFacade(notificationManager.context).associateEndpoint(endpointID, endpointBody)
        }

        private fun handleAssociationError(e: Throwable) {
            // EmptyResultSetException, which Room's RxJava Single raises when a query finds no
            // row, is not logged; other errors are.
            if (e !is EmptyResultSetException) {
                AppLogger.logError("associateEndpointToCustomerId FAILED ${e.localizedMessage}")
            }
        }

        /**
         * Chains customer lookup into store-type lookup; a failure in either errors the Single and
         * reaches updateEndpoint's error handling.
         */
        private fun loadCustomerEndpoint(notificationManager: LanvetroNotificationManager, firebaseToken: String): Single<EndpointBodyAssociator> {
            return notificationManager.fetchCustomer()
                    .flatMap { customer ->
                        registerCustomerEndpoint(notificationManager, firebaseToken, customer)
                    }
        }

        private fun registerCustomerEndpoint(notificationManager: LanvetroNotificationManager, firebaseToken: String, customer: Customer): Single<EndpointBodyAssociator> {
            return BoopiServiceLocator.getFacade(notificationManager.context).fetchCustomerStoreType(customer.customer_id)
                .flatMap { type ->
                    EndpointBodyAssociator
                        .create(
                            notificationManager.context,
                            customer,
                            firebaseToken,
                            type == "existing"
                        )
                }
        }

        private fun saveEndpoint(
            notificationManager: LanvetroNotificationManager,
            endpointID: String,
            endpointBody: EndpointBodyAssociator
        ): Completable {
            return BoopiServiceLocator.getFacade(notificationManager.context).associateEndpoint(endpointID, endpointBody)
        }

        private fun logAssociationError(e: Throwable) {
            if (e !is EmptyResultSetException) {
                AppLogger.logError("associateEndpointToCustomerId FAILED ${e.localizedMessage}")
            }
        }

        private fun sendEndpoint(
            notificationManager: LanvetroNotificationManager,
            endpointID: String,
            endpointBody: EndpointBodyAssociator
        ): Completable {
            return BoopiServiceLocator.getFacade(notificationManager.context).associateEndpoint(endpointID, endpointBody)
        }

    }
}
