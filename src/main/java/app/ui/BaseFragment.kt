/*
 * Presenter base that gathers subscriptions and clears them when the view detaches; clear, unlike
 * dispose, still accepts new ones later.
 */
package app.ui

import app.mvp.BasePresenter
import app.mvp.MvpView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseFragment<V: MvpView> : BasePresenter<V>() {
    var disposables = CompositeDisposable()

    override fun detachView(retainInstance: Boolean) {
        super.detachView(retainInstance)
        disposables.clear()
    }

    fun addDisposable(disposable: Disposable) {
        this.disposables.add(disposable)
    }
}
