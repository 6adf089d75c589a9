package app.network.rx

import com.lanvetro.app.LanvetroApp
import tm.v_2

/**
 * Both helpers end with an AppConfigTransformer built from the app instance and true.
 */
fun tm.a_2.applyCompletableSchedulers(): tm.a_2 {
    return x(rn.a_2.b())
        .o(wm.a_2.a())
        .s(AppConfigTransformer(LanvetroApp.instance, true))
}

fun <T> v_2<T>.applySingleSchedulers(): v_2<T> {
    return G(rn.a_2.b())
        .w(wm.a_2.a())
        .C(AppConfigTransformer(LanvetroApp.instance, true))
}
