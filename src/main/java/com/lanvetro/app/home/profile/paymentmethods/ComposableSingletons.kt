/*
 * Keeps one shared composable lambda for lazy list items that draws an 8 dp vertical gap, stored
 * as a value inside nested objects.
 */
package com.lanvetro.app.home.profile.paymentmethods

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletons {

    object PaymentMethodsFragmentKt {
        val spacerItem: @Composable LazyItemScope.() -> Unit = {
            Spacer(Modifier.height(8.dp))
        }
    }
}
