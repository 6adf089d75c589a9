/*
 * Runs Completable and Single work on the IO scheduler and delivers results on the Android main
 * thread. Each then goes through AppConfigTransformer, built from the app instance and true.
 */
package app.network.rx

import com.lanvetro.app.LanvetroApp
import io.reactivex.Single
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
fun Completable.applyCompletableSchedulers(): Completable {
    return subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(AppConfigTransformer(LanvetroApp.instance, true))
}

fun <T> Single<T>.applySingleSchedulers(): Single<T> {
    return subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(AppConfigTransformer(LanvetroApp.instance, true))
}
