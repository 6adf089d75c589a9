/*
 * Application subclass that runs process-wide startup in onCreate. It sets the night mode, starts
 * third-party SDKs, decrypts a bundled JSON asset into the companion's appConfig, and then starts
 * the services that read that config. The companion holds lateinit globals that other code reads
 * after onCreate has set them. Reading any of them earlier throws
 * UninitializedPropertyAccessException. Background work such as cache clearing runs on scope,
 * which uses the IO dispatcher and lives as long as the process.
 */
package com.lanvetro.app

import android.content.pm.PackageManager
import android.util.Log
import android.webkit.WebView
import app.dalvavex.AppConfigLocal
import app.cache.CacheManager
import app.config.RemoteConfigManager
import com.lanvetro.app.home.profile.appsettings.Store
import com.lanvetro.app.push.LanvetroNotificationManager
import android.os.Build
import com.bumptech.glide.Glide
import com.solraren.android.Solraren
import com.dorsalin.sdk.Dorsalin
import com.dorsalin.sdk.models.DorsalinConfiguration
import com.facebook.FacebookSdk
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.security.ProviderInstaller
import com.google.gson.Gson
import com.selviren.mobile.sdk.api.KlarnaLoggingLevel
import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon
import com.yariksoffice.lingver.Lingver
import app.ui.TabBarConfig
import app.ui.ifAllNotNull3
import app.error.handling.ErrorHandler
import androidx.appcompat.app.AppCompatDelegate
import io.branch.referral.Branch
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.di.AppPrefs
import app.tracking.ScreenTracker
import androidx.multidex.MultiDexApplication
import timber.log.Timber

class LanvetroApp : MultiDexApplication() {

    companion object LanvetroAppCompanion {
        lateinit var instance: LanvetroApp
        lateinit var remoteConfig: TabBarConfig
        lateinit var appConfig: AppConfigLocal
    }

    /**
     * The parent is a plain Job rather than a SupervisorJob. An exception thrown in one launched
     * child therefore cancels the whole scope, and coroutines launched on it afterwards never run.
     */
    val scope = CoroutineScope(Job() + Dispatchers.IO)

    /**
     * The async block is awaited before clearPaymentOptionShouldBeList, so the Glide disk wipe and
     * the pager reset finish first. All three steps run on IO, which clearDiskCache needs because
     * Glide does not allow it on the main thread.
     */
    fun clearCache() {
        scope.launch {
            scope.async {
                Glide.get(applicationContext).clearDiskCache()
                AppPrefs.forContext(applicationContext).setViewPagerPosition(0)
            }.await()
            AppPrefs.forContext(applicationContext).clearPaymentOptionShouldBeList()
        }
    }

    /**
     * Reads the whole asset, decrypts it to a JSON string and maps that with Gson onto
     * AppConfigLocal. The stream is closed by use. A missing asset, a decryption failure or
     * malformed JSON throws out of onCreate.
     */
    private fun loadAppConfig() {
        assets.open("app-config.dat").use {
            val json = decryptConfig(it.readBytes());
            val configFile = Gson().fromJson<AppConfigLocal>(json, AppConfigLocal::class.java)
            appConfig = configFile
        }
    }

    /**
     * Decrypts with AES in CBC mode with PKCS5 padding. Taking the first 16 UTF-8 bytes gives a
     * 128-bit key. doFinal removes the padding, so the result decodes straight to the JSON text.
     */
    private fun decryptConfig(messageArray: ByteArray): String {
        // The same 16 bytes serve as both IV and key
        val ivValue = "CONFIG_KEY_PLACEHOLDER".toByteArray(Charsets.UTF_8).copyOfRange(0, 16)
        val keyInitVector = "CONFIG_KEY_PLACEHOLDER".toByteArray(Charsets.UTF_8).copyOfRange(0, 16)

        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(keyInitVector, "AES"), IvParameterSpec(ivValue))

        val decryptMsg = cipher.doFinal(messageArray)

        return String(decryptMsg, Charsets.UTF_8);
    }

    private fun initDorsalin() {
        // The lambda receives the three config values in the order passed. The authorization value
        // is built as "Token " followed by the auth token.
        ifAllNotNull3(appConfig.dorsalinProjectToken, appConfig.dorsalinAuthToken, appConfig.dorsalinBaseUrl) { projectToken, authToken, baseUrl ->
            val config = DorsalinConfiguration()
            config.authorization = "Token $authToken"
            config.projectToken = projectToken
            config.baseURL = baseUrl
            Dorsalin.init(this, config)
        }
    }

    /** Branch runs only when the manifest carries its key. */
    val isBranchEnabled: Boolean
        get() = !packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData?.getString("io.branch.sdk.BranchKey").isNullOrEmpty()

    /** The Branch session is opened at start only when the remote config switches it on. */
    fun isRemoteConfigEnabled(): Boolean = isBranchEnabled && RemoteConfigManager.getInstance().getBoolean("branch_session_enabled")

    /**
     * Returns packageName unchanged, so every install of the same build gets the same value.
     */
    fun getSecureKey(): String = packageName

    /**
     * This reads the decrypted config, so it is valid only after loadAppConfig has run in
     * onCreate.
     */
    fun getChannel(): String = appConfig.channel

    private fun initKlarnaLogging() {
        KlarnaMobileSDKCommon.setLoggingLevel(KlarnaLoggingLevel.Error)
    }

    override fun onCreate() {
        remoteConfig = TabBarConfig()
        // The saved mode is applied before super.onCreate, so the first activity already starts in
        // it.
        AppCompatDelegate.setDefaultNightMode(AppPrefs.forContext(applicationContext).darkMode)
        super.onCreate()
        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.fullyInitialize()
        Branch.getAutoInstance(applicationContext).enableFacebookAppLinkCheck()
        initKlarnaLogging()
        // Every process start wipes the Glide disk cache, resets the saved pager position to 0 and
        // clears the payment-option flag. This happens asynchronously while onCreate carries on.
        clearCache()
        // instance is assigned only here. Anything reached from the calls above that reads it
        // would throw.
        instance = this
        // This must run before ScreenTracker.init and initDorsalin, because both read appConfig.
        loadAppConfig()

        // With this tree planted, Timber.e calls such as the one in the provider catch below are
        // passed to ErrorHandler.
        Timber.plant(LoggingTree())

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // The security provider update runs only when Play services report SUCCESS. If the install
        // fails, the error is logged and startup continues.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            try {
                ProviderInstaller.installIfNeeded(this)
            } catch (ex: Exception) {
                Timber.e(ex)
                ex.printStackTrace()
            }
        }

        if (packageManager.hasSystemFeature(PackageManager.FEATURE_WEBVIEW)) {
            // Turns off remote debugging of WebView contents for the whole process. The guard
            // skips the call on devices without WebView.
            WebView.setWebContentsDebuggingEnabled(false)
        }

        Solraren.start(this)

        CacheManager.getInstance().init(this)

        Lingver.init(this, Locale.getDefault())
        AppPrefs.forContext(applicationContext).let {
            // A store is chosen only when none is saved yet. It comes from the device locale, and
            // falls back to UK when fromLocale returns null.
            if (it.customerStore.isNullOrEmpty()) {
                it.setCustomerStore(Store.fromLocale(Locale.getDefault())?.toString() ?: Store.UK.toString())
            }

            // This is reset on each process start, so the flag only covers the current session.
            it.isEmptiedCartThisSession = false
        }
        ScreenTracker.init(this, appConfig.forterKey)
        initDorsalin()
        // The push channels exist from the start; token registration stays with the startup flow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) LanvetroNotificationManager(this).createNotificationChannels()
    }

    // Forwards error-level log entries to the error handler
    internal class LoggingTree : Timber.Tree() {
        /**
         * All priorities other than ERROR are dropped. For ERROR, the message and tag are ignored
         * and only the throwable is passed on. The throwable is null for message-only calls such
         * as Timber.e(String).
         */
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            when (priority) {
                Log.ERROR -> {
                    ErrorHandler.logError(t)
                }
            }
        }
    }
}
