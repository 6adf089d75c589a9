/*
 * Wraps an inflated row_address_book layout and exposes its seven required child views as final
 * fields. inflate creates the view tree and hands it to bind. bind looks up each child by ID in a
 * fixed order, then either builds the binding or throws with the first ID it could not find. The
 * instance holds only view references and keeps no state of its own.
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
import com.google.android.material.checkbox.MaterialCheckBox;
import com.gpshopper.boohooman.R;

public final class AddressBookRowBinding {

    /**
     * The layout's top-level view, not a child; bind gets it by casting the view it was given.
     */
    public final RelativeLayout root;

    public final LanvetroButton addressDeleteButton;

    public final LanvetroButton addressEditButton;

    public final AppCompatTextView addressPreviewLabel;

    /**
     * Found under the ID address_selected, while the other fields share their names with their
     * IDs.
     */
    public final AppCompatImageView addressSelectedIcon;

    public final LinearLayout buttonContainer;

    public final MaterialCheckBox defaultAddressCheckBox;

    public final View divider;

    public AddressBookRowBinding(
        final RelativeLayout root,
        final LanvetroButton addressDeleteButton,
        final LanvetroButton addressEditButton,
        final AppCompatTextView addressPreviewLabel,
        final AppCompatImageView addressSelectedIcon,
        final LinearLayout buttonContainer,
        final MaterialCheckBox defaultAddressCheckBox,
        final View divider
    ) {
        this.root = root;
        this.addressDeleteButton = addressDeleteButton;
        this.addressEditButton = addressEditButton;
        this.addressPreviewLabel = addressPreviewLabel;
        this.addressSelectedIcon = addressSelectedIcon;
        this.buttonContainer = buttonContainer;
        this.defaultAddressCheckBox = defaultAddressCheckBox;
        this.divider = divider;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates without attaching so the parent can still supply layout parameters, then adds the
     * view when attachToParent is true. The parent must be non-null in that case or addView fails.
     */
    public static AddressBookRowBinding inflate(
        final LayoutInflater inflater,
        final ViewGroup parent,
        final boolean attachToParent
    ) {
        final View root = inflater.inflate(R.layout.row_address_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step writes its ID into id before searching. When a lookup returns null, the nested ifs
     * fall through to the throw with id still holding that ID, so the message names the first
     * missing view in lookup order. The missingId label only marks the block; nothing breaks to
     * it.
     */
    public static AddressBookRowBinding bind(final View rootView) {
        int id;
        missingId:
        {
            id = R.id.address_delete_button;
            final LanvetroButton addressDeleteButton = ViewBindings.findChildViewById(rootView, id);
            if (addressDeleteButton != null) {
                id = R.id.address_edit_button;
                final LanvetroButton addressEditButton = ViewBindings.findChildViewById(rootView, id);
                if (addressEditButton != null) {
                    id = R.id.address_preview_label;
                    final AppCompatTextView addressPreviewLabel = ViewBindings.findChildViewById(rootView, id);
                    if (addressPreviewLabel != null) {
                        id = R.id.address_selected;
                        final AppCompatImageView addressSelectedIcon = ViewBindings.findChildViewById(rootView, id);
                        if (addressSelectedIcon != null) {
                            id = R.id.button_container;
                            final LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
                            if (buttonContainer != null) {
                                id = R.id.default_address_check_box;
                                final MaterialCheckBox defaultAddressCheckBox = ViewBindings.findChildViewById(rootView, id);
                                if (defaultAddressCheckBox != null) {
                                    id = R.id.divider;
                                    final View divider = ViewBindings.findChildViewById(rootView, id);
                                    if (divider != null) {
                                        // The cast throws ClassCastException if the layout root is
                                        // not a RelativeLayout, and it is reached only after all
                                        // seven children are found.
                                        return new
                                            AddressBookRowBinding(
                                            (RelativeLayout) rootView,
                                            addressDeleteButton,
                                            addressEditButton,
                                            addressPreviewLabel,
                                            addressSelectedIcon,
                                            buttonContainer,
                                            defaultAddressCheckBox,
                                            divider
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/entry name. For example, a
        // missing edit button yields a message ending in id/address_edit_button.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
