/*
 * Binds the children of the view_basic_address_v2 layout to final fields, with no binding
 * expressions: a change button, an address overview text, an icon and a phone entry row. bind()
 * looks each child up by id in a fixed order. It either builds the object or throws on the first
 * view that is missing. inflate() creates the layout and then delegates to bind().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.LanvetroValidationEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gpshopper.boohooman.R;

public final class BasicAddressBinding {

    /**
     * The root view.
     */
    public final RelativeLayout root;

    public final LanvetroButton changeButton;

    public final AppCompatImageView icon;

    /**
     * The basic address overview.
     */
    public final AppCompatTextView overview;

    public final LinearLayout phoneContainer;

    public final LanvetroValidationEditText phoneEdit;

    public final AppCompatImageView phoneIcon;

    public final TextInputLayout phoneInput;

    /**
     * Parameters follow the lookup order in bind(), not the order the fields are declared in.
     * phoneIcon and icon share one type, so passing them in the wrong positions compiles but binds
     * the wrong views.
     */
    public BasicAddressBinding(RelativeLayout root, LanvetroButton changeButton,
            AppCompatTextView overview, LanvetroValidationEditText phoneEdit,
            TextInputLayout phoneInput, AppCompatImageView phoneIcon,
            LinearLayout phoneContainer, AppCompatImageView icon) {
        this.root = root;
        this.changeButton = changeButton;
        this.overview = overview;
        this.phoneEdit = phoneEdit;
        this.phoneInput = phoneInput;
        this.phoneIcon = phoneIcon;
        this.phoneContainer = phoneContainer;
        this.icon = icon;
    }

    /**
     * id is reassigned before each search. When a search returns null, the labelled block is left
     * with id still naming that view, and the code after the block turns it into a resource name
     * for the exception message.
     */
    public static BasicAddressBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.basic_address_change_button;
            LanvetroButton changeButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
            if (changeButton == null) {
                break missingId;
            }

            id = R.id.basic_address_overview;
            AppCompatTextView overview = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (overview == null) {
                break missingId;
            }

            id = R.id.basic_address_phone_edit;
            LanvetroValidationEditText phoneEdit = (LanvetroValidationEditText) ViewBindings.findChildViewById(rootView, id);
            if (phoneEdit == null) {
                break missingId;
            }

            id = R.id.basic_address_phone_input;
            TextInputLayout phoneInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }

            id = R.id.cc_phone_icon;
            AppCompatImageView phoneIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (phoneIcon == null) {
                break missingId;
            }

            id = R.id.click_collect_phone_container;
            LinearLayout phoneContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (phoneContainer == null) {
                break missingId;
            }

            // This id comes from another library's R class rather than the app's own. The icon
            // view in the layout must therefore carry that id for the lookup to find it.
            id = com.dorsalin.sdk.R.id.icon;
            AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a RelativeLayout throws
            // ClassCastException here.
            return new BasicAddressBinding((RelativeLayout) rootView, changeButton, overview, phoneEdit, phoneInput,
                    phoneIcon, phoneContainer, icon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static BasicAddressBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the new layout root itself, which bind()
        // needs; with attach set to true the inflater would return the parent instead. The view is
        // therefore added to parent by hand, and parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.view_basic_address_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
