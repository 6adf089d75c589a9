/*
 * Binds an address entry form, rooted in a scroll view, to typed fields by looking up each child
 * by id in one pass. bind checks the children in a fixed order and stops at the first one that is
 * missing. Before each lookup it stores that lookup's id in a local variable, so the thrown
 * message names the view that was not found. The phone number fields are an included layout, so
 * bind finds that layout's root view and passes it to PhoneNumberFieldsBinding.bind, keeping the
 * nested binding rather than a view.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.views.LanvetroValidationEditText;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.gpshopper.boohooman.R;

/**
 * A plain view binding with no data-binding lifecycle: it only holds references and never updates
 * the views itself.
 */
public final class ViewAddressInputBinding {

    public final MaterialButton findAddressButton;
    public final LinearLayout findAddressesContainer;
    public final LanvetroValidationEditText firstName;
    public final TextInputLayout firstNameInput;
    public final LanvetroValidationEditText lastName;
    public final TextInputLayout lastNameInput;
    public final LinearLayout manualInputContainer;
    /**
     * The layout's root. bind casts the view it was given to this type, so a root of any other
     * type throws ClassCastException, and it does so only after all the children have been found.
     */
    public final NestedScrollView root;
    public final LanvetroValidationEditText startTypingAddressEdit;
    public final TextInputLayout startTypingAddressInput;
    public final LinearLayout startTypingAddressLayout;
    /**
     * The binding of the included phone number layout, not a view; its own views are reached
     * through its fields.
     */
    public final PhoneNumberFieldsBinding extraFieldsPhoneNumber;
    public final TextInputLayout countryInput;
    public final LanvetroValidationEditText countryInputEditText;
    public final AppCompatImageView countryInputImage;

    /**
     * The parameter order differs from the order of the field declarations, so callers must pass
     * the views in this order, as bind does.
     */
    public ViewAddressInputBinding(NestedScrollView root, LinearLayout manualInputContainer, TextInputLayout countryInput,
                              LanvetroValidationEditText countryInputEditText, AppCompatImageView countryInputImage, PhoneNumberFieldsBinding extraFieldsPhoneNumber,
                              MaterialButton findAddressButton, LinearLayout findAddressesContainer,
                              LanvetroValidationEditText firstName, TextInputLayout firstNameInput, LanvetroValidationEditText lastName,
                              TextInputLayout lastNameInput, LanvetroValidationEditText startTypingAddressEdit, TextInputLayout startTypingAddressInput,
                              LinearLayout startTypingAddressLayout) {
        this.root = root;
        this.manualInputContainer = manualInputContainer;
        this.countryInput = countryInput;
        this.countryInputEditText = countryInputEditText;
        this.countryInputImage = countryInputImage;
        this.extraFieldsPhoneNumber = extraFieldsPhoneNumber;
        this.findAddressButton = findAddressButton;
        this.findAddressesContainer = findAddressesContainer;
        this.firstName = firstName;
        this.firstNameInput = firstNameInput;
        this.lastName = lastName;
        this.lastNameInput = lastNameInput;
        this.startTypingAddressEdit = startTypingAddressEdit;
        this.startTypingAddressInput = startTypingAddressInput;
        this.startTypingAddressLayout = startTypingAddressLayout;
    }

    /**
     * Each lookup uses ViewBindings.findChildViewById, which searches the views below rootView
     * rather than rootView itself. Every listed view is required, so one missing child makes the
     * whole call throw.
     */
    public static ViewAddressInputBinding bind(View rootView) {
        // The id is recorded before each lookup so that, on failure, it names the view that was
        // not found. For example, if first_name is missing, id holds R.id.first_name when the
        // throw is reached.
        int id = R.id.addresses_manual_input_container;
        LinearLayout manualInputContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.addresses_manual_input_container);
        if (manualInputContainer != null) {
            id = R.id.country_input;
            TextInputLayout countryInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.country_input);
            if (countryInput != null) {
                id = R.id.country_input_edit_text;
                LanvetroValidationEditText countryInputEditText = (LanvetroValidationEditText) ViewBindings.findChildViewById(rootView, R.id.country_input_edit_text);
                if (countryInputEditText != null) {
                    id = R.id.country_input_image;
                    AppCompatImageView countryInputImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.country_input_image);
                    if (countryInputImage != null) {
                        id = R.id.extra_fields_phone_number;
                        // Kept as a plain View at first, because it is the root of an included
                        // layout that gets its own binding object.
                        View phoneFieldsView = ViewBindings.findChildViewById(rootView, R.id.extra_fields_phone_number);
                        if (phoneFieldsView != null) {
                            // The nested binding is created as soon as its root is found, before
                            // the remaining ids are checked.
                            PhoneNumberFieldsBinding extraFieldsPhoneNumber = PhoneNumberFieldsBinding.bind(phoneFieldsView);
                            id = R.id.find_address_button;
                            MaterialButton findAddressButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.find_address_button);
                            if (findAddressButton != null) {
                                id = R.id.find_addresses_container;
                                LinearLayout findAddressesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.find_addresses_container);
                                if (findAddressesContainer != null) {
                                    id = R.id.first_name;
                                    LanvetroValidationEditText firstName = (LanvetroValidationEditText) ViewBindings.findChildViewById(rootView, R.id.first_name);
                                    if (firstName != null) {
                                        id = R.id.first_name_input;
                                        TextInputLayout firstNameInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.first_name_input);
                                        if (firstNameInput != null) {
                                            id = R.id.last_name;
                                            LanvetroValidationEditText lastName = (LanvetroValidationEditText) ViewBindings.findChildViewById(rootView, R.id.last_name);
                                            if (lastName != null) {
                                                id = R.id.last_name_input;
                                                TextInputLayout lastNameInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.last_name_input);
                                                if (lastNameInput != null) {
                                                    id = R.id.start_typing_address_edit;
                                                    LanvetroValidationEditText startTypingAddressEdit = (LanvetroValidationEditText) ViewBindings.findChildViewById(rootView, R.id.start_typing_address_edit);
                                                    if (startTypingAddressEdit != null) {
                                                        id = R.id.start_typing_address_input;
                                                        TextInputLayout startTypingAddressInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.start_typing_address_input);
                                                        if (startTypingAddressInput != null) {
                                                            id = R.id.start_typing_address_layout;
                                                            LinearLayout startTypingAddressLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.start_typing_address_layout);
                                                            if (startTypingAddressLayout != null) {
                                                                // Reached only when all fourteen children were
                                                                // found. The cast of rootView is not checked
                                                                // beforehand.
                                                                return new ViewAddressInputBinding((NestedScrollView) rootView, manualInputContainer, countryInput, countryInputEditText, countryInputImage,
                                                                        extraFieldsPhoneNumber, findAddressButton, findAddressesContainer, firstName, firstNameInput,
                                                                        lastName, lastNameInput, startTypingAddressEdit, startTypingAddressInput, startTypingAddressLayout);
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
        // Any null lookup falls through the nested ifs to this point. getResourceName turns the
        // recorded id into its resource name for the message, and it throws
        // Resources.NotFoundException if the id has no name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
