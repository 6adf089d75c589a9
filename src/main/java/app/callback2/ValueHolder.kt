package app.callback2

/** Holds a reference to a value along with the disposables tied to it. */
open class ValueHolder<T>(private var value: T) {
    companion object {
        /**
         * Generated once per process, when the companion is first loaded, and shared by all
         * instances.
         */
        val uniqueSalt: String = java.lang.Long.toHexString(java.lang.Double.doubleToLongBits(Math.random()))
    }

    val disposables: xm.a_2 = xm.a_2()

    fun getValue(): T {
        return value
    }

    fun addDisposable(disposable: xm.b_2) {
        disposables.b(disposable)
    }

    fun clear() = disposables.d()
}
