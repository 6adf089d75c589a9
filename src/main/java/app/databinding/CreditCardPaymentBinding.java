/*
 * Collects the 25 views of R.layout.view_creditcard_payment_v2 into final fields: card number,
 * expiry, security code and name inputs with their icons, a saved-card row with a change button, a
 * no-cards row and a save-card checkbox. bind() looks each id up under the given root in a fixed
 * order and either builds the binding or throws, naming the first id it could not find. inflate()
 * adds the layout to a parent and then binds against that parent, so rootView is the parent in
 * that case. The only state is the references set once in the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.views.LanvetroButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gpshopper.boohooman.R;

import java.util.Objects;

/**
 * View binding for R.layout.view_creditcard_payment_v2. When built through bind(), every field is
 * non-null, because bind() throws on the first view it cannot find. Some field names differ from
 * their ids, e.g. expiryDateLayout is expiry_date_input and securityCodeLayout is
 * security_code_input.
 */
public final class CreditCardPaymentBinding {
    public final AppCompatTextView cardExpiryLabel;

    public final AppCompatTextView cardHolderNameLabel;

    public final AppCompatImageView cardIcon;

    public final AppCompatImageView cardExpiryIcon;

    public final AppCompatImageView cardHolderNameIcon;

    public final TextInputEditText ccExpiryDateInputEdit;

    public final TextInputEditText ccInputEdit;

    /**
     * Found by R.id.ccInputLayout, not by an id matching the field name.
     */
    public final TextInputLayout cardNumberLayout;

    public final TextInputEditText ccSecurityCodeInputEdit;

    public final LanvetroButton changeCardButton;

    public final AppCompatImageView creditCardIcon;

    public final AppCompatImageView cvcIcon;

    public final TextInputEditText cvcInputEdit;

    /**
     * Found by R.id.cvcInputLayout.
     */
    public final TextInputLayout cvcLayout;

    public final AppCompatImageView dateIcon;

    public final LinearLayout existingCardLayout;

    public final TextInputLayout expiryDateLayout;

    public final AppCompatTextView maskedCardLabel;

    public final AppCompatImageView nameIcon;

    public final TextInputEditText nameInputEdit;

    /**
     * Found by R.id.nameInputLayout.
     */
    public final TextInputLayout nameLayout;

    public final LinearLayout noCardsLayout;

    public final MaterialCheckBox saveCardCheckBox;

    public final AppCompatImageView securityCodeIcon;

    public final TextInputLayout securityCodeLayout;

    /**
     * The view that bind() searched. After inflate() this is the parent ViewGroup, not the top
     * view of the inflated layout.
     */
    public final View rootView;

    /**
     * Stores each reference as given with no checks, so the non-null guarantee holds only for
     * instances returned by bind(); a caller building one directly must supply every view itself.
     */
    public CreditCardPaymentBinding(View rootView, AppCompatTextView cardExpiryLabel,
            AppCompatTextView cardHolderNameLabel, AppCompatImageView cardIcon,
            AppCompatImageView cardExpiryIcon, AppCompatImageView cardHolderNameIcon,
            TextInputEditText ccExpiryDateInputEdit, TextInputEditText ccInputEdit,
            TextInputLayout cardNumberLayout, TextInputEditText ccSecurityCodeInputEdit,
            LanvetroButton changeCardButton, AppCompatImageView creditCardIcon,
            AppCompatImageView cvcIcon, TextInputEditText cvcInputEdit, TextInputLayout cvcLayout,
            AppCompatImageView dateIcon, LinearLayout existingCardLayout,
            TextInputLayout expiryDateLayout, AppCompatTextView maskedCardLabel,
            AppCompatImageView nameIcon, TextInputEditText nameInputEdit, TextInputLayout nameLayout,
            LinearLayout noCardsLayout, MaterialCheckBox saveCardCheckBox,
            AppCompatImageView securityCodeIcon, TextInputLayout securityCodeLayout) {
        this.rootView = rootView;
        this.cardExpiryLabel = cardExpiryLabel;
        this.cardHolderNameLabel = cardHolderNameLabel;
        this.cardIcon = cardIcon;
        this.cardExpiryIcon = cardExpiryIcon;
        this.cardHolderNameIcon = cardHolderNameIcon;
        this.ccExpiryDateInputEdit = ccExpiryDateInputEdit;
        this.ccInputEdit = ccInputEdit;
        this.cardNumberLayout = cardNumberLayout;
        this.ccSecurityCodeInputEdit = ccSecurityCodeInputEdit;
        this.changeCardButton = changeCardButton;
        this.creditCardIcon = creditCardIcon;
        this.cvcIcon = cvcIcon;
        this.cvcInputEdit = cvcInputEdit;
        this.cvcLayout = cvcLayout;
        this.dateIcon = dateIcon;
        this.existingCardLayout = existingCardLayout;
        this.expiryDateLayout = expiryDateLayout;
        this.maskedCardLabel = maskedCardLabel;
        this.nameIcon = nameIcon;
        this.nameInputEdit = nameInputEdit;
        this.nameLayout = nameLayout;
        this.noCardsLayout = noCardsLayout;
        this.saveCardCheckBox = saveCardCheckBox;
        this.securityCodeIcon = securityCodeIcon;
        this.securityCodeLayout = securityCodeLayout;
    }

    /**
     * Runs 25 lookups in declaration order. Each null result breaks out of the labeled block with
     * id still holding the id that failed, and only a full pass reaches the constructor call. The
     * order decides the error: if both card_icon and cvc_icon are missing, the message names
     * card_icon because it is tried first.
     */
    public static CreditCardPaymentBinding bind(View rootView) {
        int id;
        missingId: {
            // id is assigned before each lookup rather than after it, because the code after the
            // block reads id to name the missing view.
            id = R.id.cardExpiryLabel;
            // The cast is not checked against the layout: a view with this id but another class
            // raises ClassCastException here instead of the missing-view exception.
            AppCompatTextView cardExpiryLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (cardExpiryLabel == null) {
                break missingId;
            }

            id = R.id.cardHolderNameLabel;
            AppCompatTextView cardHolderNameLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (cardHolderNameLabel == null) {
                break missingId;
            }

            id = R.id.card_icon;
            AppCompatImageView cardIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (cardIcon == null) {
                break missingId;
            }

            id = R.id.cardexpiry_icon;
            AppCompatImageView cardExpiryIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (cardExpiryIcon == null) {
                break missingId;
            }

            id = R.id.cardholder_name_icon;
            AppCompatImageView cardHolderNameIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (cardHolderNameIcon == null) {
                break missingId;
            }

            id = R.id.ccExpiryDateInputEdit;
            TextInputEditText ccExpiryDateInputEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (ccExpiryDateInputEdit == null) {
                break missingId;
            }

            id = R.id.ccInputEdit;
            TextInputEditText ccInputEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (ccInputEdit == null) {
                break missingId;
            }

            id = R.id.ccInputLayout;
            // The local is named cardNumberLayout but the id is ccInputLayout, so a failure here
            // reports ccInputLayout.
            TextInputLayout cardNumberLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (cardNumberLayout == null) {
                break missingId;
            }

            id = R.id.ccSecurityCodeInputEdit;
            TextInputEditText ccSecurityCodeInputEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (ccSecurityCodeInputEdit == null) {
                break missingId;
            }

            id = R.id.changeCardButton;
            // The view with this id must be the app's LanvetroButton class, or the cast fails.
            LanvetroButton changeCardButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
            if (changeCardButton == null) {
                break missingId;
            }

            id = R.id.credit_card_icon;
            AppCompatImageView creditCardIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (creditCardIcon == null) {
                break missingId;
            }

            id = R.id.cvc_icon;
            AppCompatImageView cvcIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (cvcIcon == null) {
                break missingId;
            }

            id = R.id.cvcInputEdit;
            TextInputEditText cvcInputEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (cvcInputEdit == null) {
                break missingId;
            }

            id = R.id.cvcInputLayout;
            TextInputLayout cvcLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (cvcLayout == null) {
                break missingId;
            }

            id = R.id.date_icon;
            AppCompatImageView dateIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (dateIcon == null) {
                break missingId;
            }

            id = R.id.existingCardLayout;
            LinearLayout existingCardLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (existingCardLayout == null) {
                break missingId;
            }

            id = R.id.expiry_date_input;
            TextInputLayout expiryDateLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (expiryDateLayout == null) {
                break missingId;
            }

            id = R.id.maskedCardLabel;
            AppCompatTextView maskedCardLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (maskedCardLabel == null) {
                break missingId;
            }

            id = R.id.name_icon;
            AppCompatImageView nameIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (nameIcon == null) {
                break missingId;
            }

            id = R.id.nameInputEdit;
            TextInputEditText nameInputEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (nameInputEdit == null) {
                break missingId;
            }

            id = R.id.nameInputLayout;
            TextInputLayout nameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (nameLayout == null) {
                break missingId;
            }

            id = R.id.no_cards_layout;
            LinearLayout noCardsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (noCardsLayout == null) {
                break missingId;
            }

            id = R.id.saveCardCheckBox;
            MaterialCheckBox saveCardCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
            if (saveCardCheckBox == null) {
                break missingId;
            }

            id = R.id.security_code_icon;
            AppCompatImageView securityCodeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (securityCodeIcon == null) {
                break missingId;
            }

            id = R.id.security_code_input;
            TextInputLayout securityCodeLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (securityCodeLayout == null) {
                break missingId;
            }

            // Reached only when all 25 lookups returned non-null. The argument order must match
            // the constructor's parameter order, because several parameters share a type and a
            // swapped pair would still compile.
            return new CreditCardPaymentBinding(rootView, cardExpiryLabel, cardHolderNameLabel,
                    cardIcon, cardExpiryIcon, cardHolderNameIcon, ccExpiryDateInputEdit, ccInputEdit,
                    cardNumberLayout, ccSecurityCodeInputEdit, changeCardButton, creditCardIcon, cvcIcon,
                    cvcInputEdit, cvcLayout, dateIcon, existingCardLayout, expiryDateLayout,
                    maskedCardLabel, nameIcon, nameInputEdit, nameLayout, noCardsLayout, saveCardCheckBox,
                    securityCodeIcon, securityCodeLayout);
        }
        // Reached only through a break, because the block ends in a return. getResourceName gives
        // the full package:type/entry form, so a missing card_icon yields a message ending in
        // :id/card_icon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CreditCardPaymentBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        // The layout is inflated straight into parent, so a null parent is rejected up front with
        // a NullPointerException whose message is "parent".
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate with a non-null root attaches the new views to parent; its
        // return value is not kept.
        inflater.inflate(R.layout.view_creditcard_payment_v2, parent);
        // The lookups run over everything under parent, so if parent already holds a view with one
        // of these ids, the search may return that view rather than the newly inflated one.
        return bind(parent);
    }

}
