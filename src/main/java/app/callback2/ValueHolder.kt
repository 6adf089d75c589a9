package app.callback2
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** Holds a reference to a value along with the disposables tied to it. */
open class ValueHolder<T>(private var value: T) {
    companion object {
        /**
         * Generated once per process, when the companion is first loaded, and shared by all
         * instances.
         */
        val uniqueSalt: String = java.lang.Long.toHexString(java.lang.Double.doubleToLongBits(Math.random()))
    }

    val disposables: CompositeDisposable = CompositeDisposable()

    fun getValue(): T {
        return value
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun clear() = disposables.clear()
}
