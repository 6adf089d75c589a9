/*
 * Builds the sticky header of the payment methods list as a composable that takes a LazyItemScope.
 * It draws a full-width filled button that starts the add-card flow by routing the click through
 * AddNewCardAction to the fragment.
 */
package com.lanvetro.app.home.profile.paymentmethods

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.lanvetro.app.utils.compose.FilledButton
import com.gpshopper.boohooman.R

import java.util.Locale

import com.lanvetro.app.utils.compose.AppTheme

internal class StickyHeaderContent(private val fragment: PaymentMethodsFragment) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(stickyHeader: LazyItemScope) {
        // The surface background makes the header opaque, so list rows scrolling under it do not
        // show through.
        Column(
            modifier = Modifier
                .background(AppTheme.colors.surface)
        ) {
            // The add_new_card label is upper-cased with Locale.ROOT so it does not vary with the
            // device locale.
            FilledButton(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                textStr = stringResource(R.string.add_new_card).uppercase(Locale.ROOT),
                onClick = AddNewCardAction(fragment)
            )
        }
    }

}
