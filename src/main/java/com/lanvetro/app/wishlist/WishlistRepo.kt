package com.lanvetro.app.wishlist

import io.reactivex.functions.Consumer
import timber.log.Timber

class WishlistRepo {

    /**
     * A shared Rx error consumer that logs at debug level instead of rethrowing.
     */
    object ErrorLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            Timber.d(throwable)
        }
    }
}
