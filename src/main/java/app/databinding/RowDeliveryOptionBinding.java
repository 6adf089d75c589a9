/*
 * Holds typed references to the views of one delivery option row, the row_delivery_option layout,
 * and creates them by inflating or by binding an existing view. inflate inflates without
 * attaching, adds the root to parent itself when asked, then calls bind. bind casts the root to
 * ConstraintLayout and finds eight required children in a fixed order. It builds the object only
 * when all are present, and otherwise throws a NullPointerException naming the first missing
 * child.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.views.LanvetroValidationEditText;
import com.lanvetro.app.views.UnderlineableTextButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputLayout;
import com.gpshopper.boohooman.R;

public final class RowDeliveryOptionBinding {

    /**
     * The same object as root, because bind passes the one root ConstraintLayout for both.
     */
    public final ConstraintLayout container;
    public final AppCompatTextView deliveryOptionExpected;
    public final AppCompatImageView precisionIcon;
    public final LanvetroValidationEditText deliveryOptionPreciseEditText;
    public final TextInputLayout precisionInput;
    public final UnderlineableTextButton premierButton;
    public final AppCompatTextView priceText;
    public final ConstraintLayout root;
    public final MaterialRadioButton radioButton;
    public final AppCompatTextView deliveryOptionTitle;

    /**
     * Parameter order differs from field order: root comes first, then deliveryOptionExpected
     * before container.
     */
    public RowDeliveryOptionBinding(ConstraintLayout root, AppCompatTextView deliveryOptionExpected, ConstraintLayout container,
                                    AppCompatImageView precisionIcon, LanvetroValidationEditText deliveryOptionPreciseEditText, TextInputLayout precisionInput,
                                    UnderlineableTextButton premierButton, AppCompatTextView priceText, MaterialRadioButton radioButton,
                                    AppCompatTextView deliveryOptionTitle) {
        this.root = root;
        this.deliveryOptionExpected = deliveryOptionExpected;
        this.container = container;
        this.precisionIcon = precisionIcon;
        this.deliveryOptionPreciseEditText = deliveryOptionPreciseEditText;
        this.precisionInput = precisionInput;
        this.premierButton = premierButton;
        this.priceText = priceText;
        this.radioButton = radioButton;
        this.deliveryOptionTitle = deliveryOptionTitle;
    }

    /**
     * Returns the same ConstraintLayout that container refers to.
     */
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static RowDeliveryOptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only provides layout params and the returned view is
        // the row itself, which bind needs. parent may be null only when attachToParent is false.
        View root = inflater.inflate(R.layout.row_delivery_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RowDeliveryOptionBinding bind(View rootView) {
        // id tracks the lookup in progress for the error message. Example: if the first five
        // children are found and delivery_option_price is not, id is R.id.delivery_option_price
        // when the chain ends.
        int id = R.id.delivery_option_expected;
        AppCompatTextView deliveryOptionExpected = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.delivery_option_expected);
        if (deliveryOptionExpected != null) {
            // The cast happens as soon as the first child is found, so a root of another type
            // fails here with a ClassCastException before the remaining lookups run.
            ConstraintLayout container = (ConstraintLayout) rootView;
            id = R.id.delivery_option_precise_delivery_icon;
            AppCompatImageView precisionIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.delivery_option_precise_delivery_icon);
            if (precisionIcon != null) {
                id = R.id.delivery_option_precise_edit_text;
                LanvetroValidationEditText deliveryOptionPreciseEditText = (LanvetroValidationEditText) ViewBindings.findChildViewById(rootView, R.id.delivery_option_precise_edit_text);
                if (deliveryOptionPreciseEditText != null) {
                    id = R.id.delivery_option_precise_input;
                    TextInputLayout precisionInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.delivery_option_precise_input);
                    if (precisionInput != null) {
                        id = R.id.delivery_option_premier_button;
                        UnderlineableTextButton premierButton = (UnderlineableTextButton) ViewBindings.findChildViewById(rootView, R.id.delivery_option_premier_button);
                        if (premierButton != null) {
                            id = R.id.delivery_option_price;
                            AppCompatTextView priceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.delivery_option_price);
                            if (priceText != null) {
                                id = R.id.delivery_option_radio;
                                MaterialRadioButton radioButton = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, R.id.delivery_option_radio);
                                if (radioButton != null) {
                                    id = R.id.delivery_option_title;
                                    AppCompatTextView deliveryOptionTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.delivery_option_title);
                                    if (deliveryOptionTitle != null) {
                                        // container fills both the root and container parameters.
                                        return new RowDeliveryOptionBinding(container, deliveryOptionExpected, container, precisionIcon, deliveryOptionPreciseEditText, precisionInput, premierButton,
                                                priceText, radioButton, deliveryOptionTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full resource name of id for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
