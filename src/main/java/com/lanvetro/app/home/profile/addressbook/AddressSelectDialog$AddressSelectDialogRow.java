/*
 * A FrameLayout row whose address text view is bound by id; its constructor passes a null context
 * to the superclass.
 */
package com.lanvetro.app.home.profile.addressbook;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gpshopper.boohooman.R;

public class AddressSelectDialog$AddressSelectDialogRow extends FrameLayout {
    @BindView(R.id.address)
    public TextView addressLabel;

    protected AddressSelectDialog$AddressSelectDialogRow() {
        super(null);
    }
}
