/*
 * Fills the address book screen's view fields (the swipe-refresh layout, the list, the add-new
 * button, the zero-state view and the add-new layout) by finding each by id in the given root
 * view. It must run before the screen uses those fields, and each lookup throws when its id is
 * missing.
 */
package com.lanvetro.app.home.profile.addressbook;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvetro.app.views.ZeroStateView;
import com.gpshopper.boohooman.R;

public class AddressBookFragment_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }

    public AddressBookFragment_ViewBinding(AddressBookFragment addressBookFragment, View view) {
        addressBookFragment.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        addressBookFragment.recycler = Utils.findRequiredViewAsType(view, R.id.recycler, "field 'recycler'", RecyclerView.class);
        // Looked up without a type, so the field gets a plain View and no cast is checked.
        addressBookFragment.addNewAddressButton = Utils.findRequiredView(view, R.id.add_new_address_button, "field 'addNewAddressButton'");
        addressBookFragment.zeroStateViewAddressBook = Utils.findRequiredViewAsType(view, R.id.address_book_zero_state_view, "field 'zeroStateViewAddressBook'", ZeroStateView.class);
        addressBookFragment.add_new_layout = Utils.findRequiredViewAsType(view, R.id.add_new_layout, "field 'add_new_layout'", RelativeLayout.class);
    }
}
