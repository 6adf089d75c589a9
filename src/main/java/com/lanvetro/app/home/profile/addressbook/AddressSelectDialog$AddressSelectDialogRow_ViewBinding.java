/*
 * Assigns the dialog row's address label by finding the view with the address id in the given view
 * and casting it to TextView, throwing if it is missing or of another type; unbind changes
 * nothing.
 */
package com.lanvetro.app.home.profile.addressbook;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gpshopper.boohooman.R;

public class AddressSelectDialog$AddressSelectDialogRow_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }

    public AddressSelectDialog$AddressSelectDialogRow_ViewBinding(AddressSelectDialog$AddressSelectDialogRow addressSelectDialog$AddressSelectDialogRow, View view) {
        addressSelectDialog$AddressSelectDialogRow.addressLabel = Utils.findRequiredViewAsType(view, R.id.address, "field 'addressLabel'", TextView.class);
    }
}
