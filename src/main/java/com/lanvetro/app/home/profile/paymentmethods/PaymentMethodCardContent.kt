/*
 * Draws one saved card as a Compose row made of two columns. The narrow left column holds a check
 * icon for the current card. The main column shows the brand icon with the tail of the masked card
 * label, the holder name, the expiry month and year, and, outside checkout, a delete button. All
 * card data comes from the PaymentInstrument given at construction. The fragment supplies the
 * Context used for month names and receives the delete request through DeleteCardAction.
 */
package com.lanvetro.app.home.profile.paymentmethods

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.lanvetro.app.checkout.payment.views.payment.option_creditcard.CreditCardPaymentHelper
import androidx.compose.material.Text
import com.lanvetro.app.utils.compose.OutlinedButton
import com.lanvetro.mobile.service.retro.model.payments.PaymentInstrument
import com.gpshopper.boohooman.R

import java.util.Locale

import com.lanvetro.app.utils.compose.AppTheme
import app.ui.DateUtils

/**
 * Composable function object whose two flags choose what is shown: isCurrentCard adds the check
 * icon, and isCheckout removes the delete button.
 */
internal class PaymentMethodCardContent(
    private val isCurrentCard: Boolean,
    private val isCheckout: Boolean,
    private val paymentInstrument: PaymentInstrument,
    private val fragment: PaymentMethodsFragment
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            modifier = Modifier
                .fillMaxSize()
        ) {
            Column {
                // When the card is not current, this column has no content and takes no width, so
                // the main column starts at the row's left edge.
                if (isCurrentCard) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_validation),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 16.dp, top = 16.dp),
                        tint = AppTheme.colors.primary
                    )
                }
            }
            // The main column stacks the brand row, holder row, expiry row and optional button;
            // the 16.dp bottom padding on each row's icon sets the gap between rows.
            Column(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(top = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The brand icon resource comes from CreditCardPaymentHelper, looked up by
                    // card_type; Color.Unspecified leaves the drawable's own colours untinted.
                    Icon(
                        painter = painterResource(
                            id = CreditCardPaymentHelper.Companion.getImageResourceIdForCard(paymentInstrument.payment_card.card_type)
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 16.dp, bottom = 16.dp)
                            .size(24.dp),
                        tint = Color.Unspecified
                    )
                    // Shows "..." followed by the last five characters of the masked label, so a
                    // 16-character label is cut from index 11. The label must have at least five
                    // characters; otherwise substring gets a negative index and throws.
                    val maskedCardLabel = paymentInstrument.payment_card.maskedCardLabel()
                    Text(
                        "..." + maskedCardLabel.substring(paymentInstrument.payment_card.maskedCardLabel().length - 5),
                        Modifier
                            .height(24.dp),
                        textAlign = TextAlign.Center
                    )
                }
                // Holder name row; unlike the brand icon, this icon takes the theme's iconTint.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_profile),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 16.dp, bottom = 16.dp),
                        tint = AppTheme.colors.iconTint
                    )
                    Text(
                        paymentInstrument.payment_card.holder,
                        Modifier
                            .height(24.dp)
                    )
                }
                // Expiry row; it uses the same layout and tint as the holder row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_calendar),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 16.dp, bottom = 16.dp),
                        tint = AppTheme.colors.iconTint
                    )
                    // expiration_month is parsed with toInt() and lowered by one to a zero-based
                    // index, so "03" becomes 2; a non-numeric month throws NumberFormatException.
                    // The month name and expiration_year, joined by a space, fill the
                    // Expiry_date_colon_s format string.
                    Text(
                        stringResource(
                            R.string.Expiry_date_colon_s,
                            DateUtils.getMonthName(
                                fragment.context,
                                paymentInstrument.payment_card.expiration_month.toInt() - 1,
                                true
                            ) + " " + paymentInstrument.payment_card.expiration_year
                        ),
                        Modifier
                            .height(24.dp)
                    )
                }
                // The delete button is shown only outside checkout; a click opens the fragment's
                // delete dialog for this instrument through DeleteCardAction.
                if (!isCheckout) {
                    // The label is upper-cased with Locale.ROOT so the result does not change with
                    // the device locale.
                    OutlinedButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(PaddingValues(start = 16.dp, end = 16.dp, bottom = 16.dp)),
                        textStr = stringResource(R.string.delete).uppercase(Locale.ROOT),
                        onClick = DeleteCardAction(fragment, paymentInstrument)
                    )
                }
            }
        }
    }

}
