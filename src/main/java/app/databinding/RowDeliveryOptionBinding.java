package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvetro.app.views.LanvetroValidationEditText;
import com.lanvetro.app.views.UnderlineableTextButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputLayout;
import com.gpshopper.boohooman.R;

public final class RowDeliveryOptionBinding {

    public final ConstraintLayout container;
    public final AppCompatTextView expectedText;
    public final AppCompatImageView precisionIcon;
    public final LanvetroValidationEditText precisionEditText;
    public final TextInputLayout precisionInput;
    public final UnderlineableTextButton premierButton;
    public final AppCompatTextView priceText;
    public final ConstraintLayout root;
    public final MaterialRadioButton radioButton;
    public final AppCompatTextView titleText;

    public RowDeliveryOptionBinding(ConstraintLayout root, AppCompatTextView expectedText, ConstraintLayout container,
                                    AppCompatImageView precisionIcon, LanvetroValidationEditText precisionEditText, TextInputLayout precisionInput,
                                    UnderlineableTextButton premierButton, AppCompatTextView priceText, MaterialRadioButton radioButton,
                                    AppCompatTextView titleText) {
        this.root = root;
        this.expectedText = expectedText;
        this.container = container;
        this.precisionIcon = precisionIcon;
        this.precisionEditText = precisionEditText;
        this.precisionInput = precisionInput;
        this.premierButton = premierButton;
        this.priceText = priceText;
        this.radioButton = radioButton;
        this.titleText = titleText;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static RowDeliveryOptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_delivery_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RowDeliveryOptionBinding bind(View rootView) {
        int id = R.id.delivery_option_expected;
        AppCompatTextView expectedText = (AppCompatTextView) g5.a_2.a(rootView, R.id.delivery_option_expected);
        if (expectedText != null) {
            ConstraintLayout container = (ConstraintLayout) rootView;
            id = R.id.delivery_option_precise_delivery_icon;
            AppCompatImageView precisionIcon = (AppCompatImageView) g5.a_2.a(rootView, R.id.delivery_option_precise_delivery_icon);
            if (precisionIcon != null) {
                id = R.id.delivery_option_precise_edit_text;
                LanvetroValidationEditText precisionEditText = (LanvetroValidationEditText) g5.a_2.a(rootView, R.id.delivery_option_precise_edit_text);
                if (precisionEditText != null) {
                    id = R.id.delivery_option_precise_input;
                    TextInputLayout precisionInput = (TextInputLayout) g5.a_2.a(rootView, R.id.delivery_option_precise_input);
                    if (precisionInput != null) {
                        id = R.id.delivery_option_premier_button;
                        UnderlineableTextButton premierButton = (UnderlineableTextButton) g5.a_2.a(rootView, R.id.delivery_option_premier_button);
                        if (premierButton != null) {
                            id = R.id.delivery_option_price;
                            AppCompatTextView priceText = (AppCompatTextView) g5.a_2.a(rootView, R.id.delivery_option_price);
                            if (priceText != null) {
                                id = R.id.delivery_option_radio;
                                MaterialRadioButton radioButton = (MaterialRadioButton) g5.a_2.a(rootView, R.id.delivery_option_radio);
                                if (radioButton != null) {
                                    id = R.id.delivery_option_title;
                                    AppCompatTextView titleText = (AppCompatTextView) g5.a_2.a(rootView, R.id.delivery_option_title);
                                    if (titleText != null) {
                                        return new RowDeliveryOptionBinding(container, expectedText, container, precisionIcon, precisionEditText, precisionInput, premierButton,
                                                priceText, radioButton, titleText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
