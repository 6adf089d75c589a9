package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import com.lanvetro.app.views.LanvetroValidationEditText;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.gpshopper.boohooman.R;

public final class FindAddressBinding {

    public final MaterialButton findAddressButton;
    public final LinearLayout findAddressesContainer;
    public final LanvetroValidationEditText firstNameEditText;
    public final TextInputLayout firstNameInput;
    public final LanvetroValidationEditText lastNameEditText;
    public final TextInputLayout lastNameInput;
    public final LinearLayout manualInputContainer;
    public final NestedScrollView root;
    public final LanvetroValidationEditText startTypingAddressEdit;
    public final TextInputLayout startTypingAddressInput;
    public final LinearLayout startTypingAddressLayout;
    public final PhoneNumberFieldsBinding phoneNumberFields;
    public final TextInputLayout countryInput;
    public final LanvetroValidationEditText countryInputEditText;
    public final AppCompatImageView countryInputImage;

    public FindAddressBinding(NestedScrollView root, LinearLayout manualInputContainer, TextInputLayout countryInput,
                              LanvetroValidationEditText countryInputEditText, AppCompatImageView countryInputImage, PhoneNumberFieldsBinding phoneNumberFields,
                              MaterialButton findAddressButton, LinearLayout findAddressesContainer,
                              LanvetroValidationEditText firstNameEditText, TextInputLayout firstNameInput, LanvetroValidationEditText lastNameEditText,
                              TextInputLayout lastNameInput, LanvetroValidationEditText startTypingAddressEdit, TextInputLayout startTypingAddressInput,
                              LinearLayout startTypingAddressLayout) {
        this.root = root;
        this.manualInputContainer = manualInputContainer;
        this.countryInput = countryInput;
        this.countryInputEditText = countryInputEditText;
        this.countryInputImage = countryInputImage;
        this.phoneNumberFields = phoneNumberFields;
        this.findAddressButton = findAddressButton;
        this.findAddressesContainer = findAddressesContainer;
        this.firstNameEditText = firstNameEditText;
        this.firstNameInput = firstNameInput;
        this.lastNameEditText = lastNameEditText;
        this.lastNameInput = lastNameInput;
        this.startTypingAddressEdit = startTypingAddressEdit;
        this.startTypingAddressInput = startTypingAddressInput;
        this.startTypingAddressLayout = startTypingAddressLayout;
    }

    public static FindAddressBinding bind(View rootView) {
        int id = R.id.addresses_manual_input_container;
        LinearLayout manualInputContainer = (LinearLayout) g5.a_2.a(rootView, R.id.addresses_manual_input_container);
        if (manualInputContainer != null) {
            id = R.id.country_input;
            TextInputLayout countryInput = (TextInputLayout) g5.a_2.a(rootView, R.id.country_input);
            if (countryInput != null) {
                id = R.id.country_input_edit_text;
                LanvetroValidationEditText countryInputEditText = (LanvetroValidationEditText) g5.a_2.a(rootView, R.id.country_input_edit_text);
                if (countryInputEditText != null) {
                    id = R.id.country_input_image;
                    AppCompatImageView countryInputImage = (AppCompatImageView) g5.a_2.a(rootView, R.id.country_input_image);
                    if (countryInputImage != null) {
                        id = R.id.extra_fields_phone_number;
                        View phoneFieldsView = g5.a_2.a(rootView, R.id.extra_fields_phone_number);
                        if (phoneFieldsView != null) {
                            PhoneNumberFieldsBinding phoneNumberFields = PhoneNumberFieldsBinding.bind(phoneFieldsView);
                            id = R.id.find_address_button;
                            MaterialButton findAddressButton = (MaterialButton) g5.a_2.a(rootView, R.id.find_address_button);
                            if (findAddressButton != null) {
                                id = R.id.find_addresses_container;
                                LinearLayout findAddressesContainer = (LinearLayout) g5.a_2.a(rootView, R.id.find_addresses_container);
                                if (findAddressesContainer != null) {
                                    id = R.id.first_name;
                                    LanvetroValidationEditText firstNameEditText = (LanvetroValidationEditText) g5.a_2.a(rootView, R.id.first_name);
                                    if (firstNameEditText != null) {
                                        id = R.id.first_name_input;
                                        TextInputLayout firstNameInput = (TextInputLayout) g5.a_2.a(rootView, R.id.first_name_input);
                                        if (firstNameInput != null) {
                                            id = R.id.last_name;
                                            LanvetroValidationEditText lastNameEditText = (LanvetroValidationEditText) g5.a_2.a(rootView, R.id.last_name);
                                            if (lastNameEditText != null) {
                                                id = R.id.last_name_input;
                                                TextInputLayout lastNameInput = (TextInputLayout) g5.a_2.a(rootView, R.id.last_name_input);
                                                if (lastNameInput != null) {
                                                    id = R.id.start_typing_address_edit;
                                                    LanvetroValidationEditText startTypingAddressEdit = (LanvetroValidationEditText) g5.a_2.a(rootView, R.id.start_typing_address_edit);
                                                    if (startTypingAddressEdit != null) {
                                                        id = R.id.start_typing_address_input;
                                                        TextInputLayout startTypingAddressInput = (TextInputLayout) g5.a_2.a(rootView, R.id.start_typing_address_input);
                                                        if (startTypingAddressInput != null) {
                                                            id = R.id.start_typing_address_layout;
                                                            LinearLayout startTypingAddressLayout = (LinearLayout) g5.a_2.a(rootView, R.id.start_typing_address_layout);
                                                            if (startTypingAddressLayout != null) {
                                                                return new FindAddressBinding((NestedScrollView) rootView, manualInputContainer, countryInput, countryInputEditText, countryInputImage,
                                                                        phoneNumberFields, findAddressButton, findAddressesContainer, firstNameEditText, firstNameInput,
                                                                        lastNameEditText, lastNameInput, startTypingAddressEdit, startTypingAddressInput, startTypingAddressLayout);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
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
