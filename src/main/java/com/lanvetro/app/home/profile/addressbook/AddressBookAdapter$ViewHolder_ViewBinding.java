/*
 * Wires the address row's five views into the adapter's ViewHolder fields by looking each one up
 * by id in the row view and casting it to the field's type. Construction does all the work, so it
 * must run before bind touches any field; unbind has an empty body and leaves the fields set.
 */
package com.lanvetro.app.home.profile.addressbook;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvetro.app.views.LanvetroButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.gpshopper.boohooman.R;

public class AddressBookAdapter$ViewHolder_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }

    /**
     * Each lookup throws if the id is absent from the row layout or the view has another type; the
     * quoted field name goes into that error message.
     */
    public AddressBookAdapter$ViewHolder_ViewBinding(AddressBookAdapter.ViewHolder viewHolder, View view) {
        viewHolder.address_preview_label = Utils.findRequiredViewAsType(view, R.id.address_preview_label, "field 'address_preview_label'", AppCompatTextView.class);
        viewHolder.address_edit_button = Utils.findRequiredViewAsType(view, R.id.address_edit_button, "field 'address_edit_button'", LanvetroButton.class);
        viewHolder.default_address_check_box = Utils.findRequiredViewAsType(view, R.id.default_address_check_box, "field 'default_address_check_box'", MaterialCheckBox.class);
        viewHolder.address_selected = Utils.findRequiredViewAsType(view, R.id.address_selected, "field 'address_selected'", AppCompatImageView.class);
        viewHolder.address_delete_button = Utils.findRequiredViewAsType(view, R.id.address_delete_button, "field 'address_delete_button'", LanvetroButton.class);
    }
}
