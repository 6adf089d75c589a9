/*
 * MVP activity base that applies the same locale setup and destroy-time cleanup as BaseActivity.
 * It also holds one pending completion callback through the PendingAction methods.
 */
package app.ui

import android.os.Bundle
import app.callback.PendingAction
import app.di.AppPrefs
import app.mvp.MvpActivity
import app.mvp.MvpView
import app.mvp.Presenter
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.bumptech.glide.Glide
import com.yariksoffice.lingver.Lingver
import io.reactivex.disposables.CompositeDisposable

abstract class BaseMvpActivity<V : MvpView, P : Presenter<V>> : MvpActivity<V, P>(), ActiveCheckable, PendingAction {
    private var pendingCallback: (() -> Unit)? = null
    var disposables = CompositeDisposable()

    /**
     * Holds a single callback, so a new call replaces the previous one and null clears it.
     * getCompletion returns it without clearing it.
     */
    override fun setCompletion(callback: (() -> Unit)?) {
        pendingCallback = callback
    }

    override fun getCompletion(): (() -> Unit)? {
        return pendingCallback
    }

    override fun isActive(): Boolean = !isFinishing && !isDestroyed

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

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
        disposables.dispose()
        Glide.get(this).clearMemory()
    }
}
