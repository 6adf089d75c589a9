package app.base

import android.content.Context
import app.mvp.BasePresenter
import app.mvp.MvpFragment
import app.mvp.MvpView

abstract class BaseMvpFragment<V : MvpView, P : BasePresenter<V>> : MvpFragment<V, P>()
{
    private val disposables = xm.a_2()
    private var attached: Boolean = false
    /**
     * This is true only between onAttach and onDetach, and only while the fragment has a view.
     */
    val isViewAttached: Boolean
        get() = attached && view != null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attached = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without a context, both cleanup calls below are skipped.
        val context = context ?: return
        com.bumptech.glide.c_2.d(context).c()
        disposables.d()
    }

    override fun onDetach() {
        super.onDetach()
        attached = false
    }

    fun addDisposable(disposable: xm.b_2) {
        disposables.b(disposable)
    }

    override fun onResume() {
        super.onResume()
        // The options menu is rebuilt on every resume, not only on attach.
        activity?.invalidateOptionsMenu()
    }
}
