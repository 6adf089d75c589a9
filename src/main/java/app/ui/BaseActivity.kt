/*
 * Base activity that applies the stored locale when a customer store is saved, and records whether
 * the screen is between onResume and onPause. It owns a CompositeDisposable that is disposed in
 * onDestroy, and it frees Glide's memory caches on destroy and when the system reports memory
 * pressure.
 */
package app.ui

import android.content.ComponentCallbacks2
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.di.AppPrefs
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.bumptech.glide.Glide
import com.yariksoffice.lingver.Lingver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseActivity : AppCompatActivity(), ActiveCheckable {
    /**
     * Java callers see this getter as isResumedFlag(); the flag is true only between onResume and
     * onPause.
     */
    @get:JvmName("isResumedFlag")
    var isResumed = false
    private val disposables = CompositeDisposable()

    override fun isActive(): Boolean = !isFinishing && !isDestroyed

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs after super.onCreate and only when a customer store is saved; otherwise the locale
        // is left unchanged.
        val customerStore = AppPrefs.forContext(this).customerStore
        customerStore?.let {
            val repo = SettingsRepo(this)
            Lingver.getInstance().setLocale(
                this, repo.storeLocale
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // dispose, unlike clear, also disposes any Disposable added afterwards straight away.
        disposables.dispose()
        Glide.get(this).clearMemory()
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // While the app is running under pressure the whole Glide memory cache is dropped. Every
        // other level goes to Glide.trimMemory, which decides how much to release for that level.
        when (level) {
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE,
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW,
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL -> {
                Glide.get(this).clearMemory()
            }

            ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN -> {
                Glide.get(this).trimMemory(level)
            }

            ComponentCallbacks2.TRIM_MEMORY_BACKGROUND,
            ComponentCallbacks2.TRIM_MEMORY_MODERATE,
            ComponentCallbacks2.TRIM_MEMORY_COMPLETE -> {
                Glide.get(this).trimMemory(level)
            }

            else -> {
                Glide.get(this).trimMemory(level)
            }
        }
    }

    open fun addDisposable(disposable: Disposable) {
        this.disposables.add(disposable)
    }
}
