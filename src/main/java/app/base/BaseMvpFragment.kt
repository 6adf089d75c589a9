/*
 * MVP fragment base that tracks its attach state, holds Rx subscriptions for the life of its view,
 * and refreshes the options menu on resume.
 */
package app.base

import android.content.Context
import app.mvp.BasePresenter
import app.mvp.MvpFragment
import app.mvp.MvpView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import com.bumptech.glide.Glide

abstract class BaseMvpFragment<V : MvpView, P : BasePresenter<V>> : MvpFragment<V, P>()
{
    private val disposables = CompositeDisposable()
    private var attached: Boolean = false
    val isViewAttached: Boolean
        get() = attached && view != null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attached = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without a context, this early return skips both the Glide memory clear and the disposal
        // of subscriptions.
        val context = context ?: return
        Glide.get(context).clearMemory()
        disposables.clear()
    }

    override fun onDetach() {
        super.onDetach()
        attached = false
    }

    /**
     * Disposables added here are disposed in onDestroyView, and clear leaves the container
     * reusable for a recreated view.
     */
    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onResume() {
        super.onResume()
        activity?.invalidateOptionsMenu()
    }
}
