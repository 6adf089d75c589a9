package com.lanvetro.app.home.profile.addressbook;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

/**
 * addressLabel is filled by its ViewBinding from R.id.address.
 */
public class AddressSelectDialog$AddressSelectDialogRow extends FrameLayout {
    @BindView
    public TextView addressLabel;

    protected AddressSelectDialog$AddressSelectDialogRow() {
        super(null);
    }
}
