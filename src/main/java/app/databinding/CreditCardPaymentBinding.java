package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.lanvetro.app.views.LanvetroButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gpshopper.boohooman.R;

import java.util.Objects;

/**
 * View binding for R.layout.view_creditcard_payment_v2. When built through bind(), every field is
 * non-null, because bind() throws on the first view it cannot find. Several field names differ
 * from their ids: cardExpiryInput is ccExpiryDateInputEdit, expiryDateLayout is expiry_date_input
 * and securityCodeLayout is security_code_input.
 */
public final class CreditCardPaymentBinding {
    public final AppCompatTextView cardExpiryLabel;

    public final AppCompatTextView cardHolderNameLabel;

    public final AppCompatImageView cardIcon;

    public final AppCompatImageView cardExpiryIcon;

    public final AppCompatImageView cardHolderNameIcon;

    public final TextInputEditText cardExpiryInput;

    public final TextInputEditText cardNumberInput;

    public final TextInputLayout cardNumberLayout;

    public final TextInputEditText securityCodeInput;

    public final LanvetroButton changeCardButton;

    public final AppCompatImageView creditCardIcon;

    public final AppCompatImageView cvcIcon;

    public final TextInputEditText cvcInput;

    public final TextInputLayout cvcLayout;

    public final AppCompatImageView dateIcon;

    public final LinearLayout existingCardLayout;

    public final TextInputLayout expiryDateLayout;

    public final AppCompatTextView maskedCardLabel;

    public final AppCompatImageView nameIcon;

    public final TextInputEditText nameInput;

    public final TextInputLayout nameLayout;

    public final LinearLayout noCardsLayout;

    public final MaterialCheckBox saveCardCheckBox;

    public final AppCompatImageView securityCodeIcon;

    public final TextInputLayout securityCodeLayout;

    /**
     * A plain View. When created by inflate(), this is the parent that was passed in, not the
     * inflated layout.
     */
    public final View rootView;

    public CreditCardPaymentBinding(View rootView, AppCompatTextView cardExpiryLabel,
            AppCompatTextView cardHolderNameLabel, AppCompatImageView cardIcon,
            AppCompatImageView cardExpiryIcon, AppCompatImageView cardHolderNameIcon,
            TextInputEditText cardExpiryInput, TextInputEditText cardNumberInput,
            TextInputLayout cardNumberLayout, TextInputEditText securityCodeInput,
            LanvetroButton changeCardButton, AppCompatImageView creditCardIcon,
            AppCompatImageView cvcIcon, TextInputEditText cvcInput, TextInputLayout cvcLayout,
            AppCompatImageView dateIcon, LinearLayout existingCardLayout,
            TextInputLayout expiryDateLayout, AppCompatTextView maskedCardLabel,
            AppCompatImageView nameIcon, TextInputEditText nameInput, TextInputLayout nameLayout,
            LinearLayout noCardsLayout, MaterialCheckBox saveCardCheckBox,
            AppCompatImageView securityCodeIcon, TextInputLayout securityCodeLayout) {
        this.rootView = rootView;
        this.cardExpiryLabel = cardExpiryLabel;
        this.cardHolderNameLabel = cardHolderNameLabel;
        this.cardIcon = cardIcon;
        this.cardExpiryIcon = cardExpiryIcon;
        this.cardHolderNameIcon = cardHolderNameIcon;
        this.cardExpiryInput = cardExpiryInput;
        this.cardNumberInput = cardNumberInput;
        this.cardNumberLayout = cardNumberLayout;
        this.securityCodeInput = securityCodeInput;
        this.changeCardButton = changeCardButton;
        this.creditCardIcon = creditCardIcon;
        this.cvcIcon = cvcIcon;
        this.cvcInput = cvcInput;
        this.cvcLayout = cvcLayout;
        this.dateIcon = dateIcon;
        this.existingCardLayout = existingCardLayout;
        this.expiryDateLayout = expiryDateLayout;
        this.maskedCardLabel = maskedCardLabel;
        this.nameIcon = nameIcon;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.noCardsLayout = noCardsLayout;
        this.saveCardCheckBox = saveCardCheckBox;
        this.securityCodeIcon = securityCodeIcon;
        this.securityCodeLayout = securityCodeLayout;
    }

    /**
     * Lookups run in a fixed order, and each one sets id first. On a null result the break leaves
     * id naming the first missing view. If several views are missing, only the first in this order
     * is reported.
     */
    public static CreditCardPaymentBinding bind(View rootView) {
        int id;
        // Leaving this block any way other than by return means a view was missing.
        missingId: {
            id = R.id.cardExpiryLabel;
            // A view with this id but a different type makes the cast throw ClassCastException,
            // not the missing-view exception.
            AppCompatTextView cardExpiryLabel = (AppCompatTextView) g5.a_2.a(rootView, id);
            if (cardExpiryLabel == null) {
                break missingId;
            }

            id = R.id.cardHolderNameLabel;
            AppCompatTextView cardHolderNameLabel = (AppCompatTextView) g5.a_2.a(rootView, id);
            if (cardHolderNameLabel == null) {
                break missingId;
            }

            id = R.id.card_icon;
            AppCompatImageView cardIcon = (AppCompatImageView) g5.a_2.a(rootView, id);
            if (cardIcon == null) {
                break missingId;
            }

            id = R.id.cardexpiry_icon;
            AppCompatImageView cardExpiryIcon = (AppCompatImageView) g5.a_2.a(rootView, id);
            if (cardExpiryIcon == null) {
                break missingId;
            }

            id = R.id.cardholder_name_icon;
            AppCompatImageView cardHolderNameIcon = (AppCompatImageView) g5.a_2.a(rootView, id);
            if (cardHolderNameIcon == null) {
                break missingId;
            }

            id = R.id.ccExpiryDateInputEdit;
            TextInputEditText cardExpiryInput = (TextInputEditText) g5.a_2.a(rootView, id);
            if (cardExpiryInput == null) {
                break missingId;
            }

            id = R.id.ccInputEdit;
            TextInputEditText cardNumberInput = (TextInputEditText) g5.a_2.a(rootView, id);
            if (cardNumberInput == null) {
                break missingId;
            }

            id = R.id.ccInputLayout;
            TextInputLayout cardNumberLayout = (TextInputLayout) g5.a_2.a(rootView, id);
            if (cardNumberLayout == null) {
                break missingId;
            }

            id = R.id.ccSecurityCodeInputEdit;
            TextInputEditText securityCodeInput = (TextInputEditText) g5.a_2.a(rootView, id);
            if (securityCodeInput == null) {
                break missingId;
            }

            id = R.id.changeCardButton;
            LanvetroButton changeCardButton = (LanvetroButton) g5.a_2.a(rootView, id);
            if (changeCardButton == null) {
                break missingId;
            }

            id = R.id.credit_card_icon;
            AppCompatImageView creditCardIcon = (AppCompatImageView) g5.a_2.a(rootView, id);
            if (creditCardIcon == null) {
                break missingId;
            }

            id = R.id.cvc_icon;
            AppCompatImageView cvcIcon = (AppCompatImageView) g5.a_2.a(rootView, id);
            if (cvcIcon == null) {
                break missingId;
            }

            id = R.id.cvcInputEdit;
            TextInputEditText cvcInput = (TextInputEditText) g5.a_2.a(rootView, id);
            if (cvcInput == null) {
                break missingId;
            }

            id = R.id.cvcInputLayout;
            TextInputLayout cvcLayout = (TextInputLayout) g5.a_2.a(rootView, id);
            if (cvcLayout == null) {
                break missingId;
            }

            id = R.id.date_icon;
            AppCompatImageView dateIcon = (AppCompatImageView) g5.a_2.a(rootView, id);
            if (dateIcon == null) {
                break missingId;
            }

            id = R.id.existingCardLayout;
            LinearLayout existingCardLayout = (LinearLayout) g5.a_2.a(rootView, id);
            if (existingCardLayout == null) {
                break missingId;
            }

            id = R.id.expiry_date_input;
            TextInputLayout expiryDateLayout = (TextInputLayout) g5.a_2.a(rootView, id);
            if (expiryDateLayout == null) {
                break missingId;
            }

            id = R.id.maskedCardLabel;
            AppCompatTextView maskedCardLabel = (AppCompatTextView) g5.a_2.a(rootView, id);
            if (maskedCardLabel == null) {
                break missingId;
            }

            id = R.id.name_icon;
            AppCompatImageView nameIcon = (AppCompatImageView) g5.a_2.a(rootView, id);
            if (nameIcon == null) {
                break missingId;
            }

            id = R.id.nameInputEdit;
            TextInputEditText nameInput = (TextInputEditText) g5.a_2.a(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = R.id.nameInputLayout;
            TextInputLayout nameLayout = (TextInputLayout) g5.a_2.a(rootView, id);
            if (nameLayout == null) {
                break missingId;
            }

            id = R.id.no_cards_layout;
            LinearLayout noCardsLayout = (LinearLayout) g5.a_2.a(rootView, id);
            if (noCardsLayout == null) {
                break missingId;
            }

            id = R.id.saveCardCheckBox;
            MaterialCheckBox saveCardCheckBox = (MaterialCheckBox) g5.a_2.a(rootView, id);
            if (saveCardCheckBox == null) {
                break missingId;
            }

            id = R.id.security_code_icon;
            AppCompatImageView securityCodeIcon = (AppCompatImageView) g5.a_2.a(rootView, id);
            if (securityCodeIcon == null) {
                break missingId;
            }

            id = R.id.security_code_input;
            TextInputLayout securityCodeLayout = (TextInputLayout) g5.a_2.a(rootView, id);
            if (securityCodeLayout == null) {
                break missingId;
            }

            // The argument order must match the constructor. Many neighbouring parameters share a
            // type, such as cardExpiryIcon and cardHolderNameIcon, so the compiler cannot catch a
            // swap.
            return new CreditCardPaymentBinding(rootView, cardExpiryLabel, cardHolderNameLabel,
                    cardIcon, cardExpiryIcon, cardHolderNameIcon, cardExpiryInput, cardNumberInput,
                    cardNumberLayout, securityCodeInput, changeCardButton, creditCardIcon, cvcIcon,
                    cvcInput, cvcLayout, dateIcon, existingCardLayout, expiryDateLayout,
                    maskedCardLabel, nameIcon, nameInput, nameLayout, noCardsLayout, saveCardCheckBox,
                    securityCodeIcon, securityCodeLayout);
        }
        // getResourceName returns package:type/entry, for example <package>:id/cvc_icon when
        // cvcIcon is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CreditCardPaymentBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        // parent is required because the layout is inflated into it and it is the root that bind()
        // searches. A null parent throws NullPointerException with the message "parent".
        Objects.requireNonNull(parent, "parent");
        // The returned view is ignored. With a non-null parent, this inflate overload attaches the
        // layout to that parent.
        inflater.inflate(R.layout.view_creditcard_payment_v2, parent);
        return bind(parent);
    }

}
