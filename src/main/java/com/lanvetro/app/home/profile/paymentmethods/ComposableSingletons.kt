package com.lanvetro.app.home.profile.paymentmethods

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import d0.c_2
import g2.g_2
import m0.f_2
import t0.b_2
import x0.d_2

object ComposableSingletons {

    object PaymentMethodsFragmentKt {
        /**
         * Held in an object property, so the lambda is created once and every caller shares that
         * instance.
         */
        @Suppress("UNCHECKED_CAST")
        val spacerItem: (c_2, f_2, Int) -> Unit = b_2.c(-985544520, false) { itemScope: c_2, composer: f_2, changed: Int ->
            // Skip when the inputs are unchanged and the composer allows skipping
            if (((changed and 0x51) xor 0x10) == 0 && composer.r()) {
                composer.A()
            } else {
                SpacerKt.a(SizeKt.l(d_2.s1, g_2.o(8)), composer, 6)
            }
        } as (c_2, f_2, Int) -> Unit
    }
}
