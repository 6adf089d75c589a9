package com.lanvetro.app.home.profile.addressbook;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lanvetro.app.views.ZeroStateView;
import com.gpshopper.boohooman.R;

import s0.b.c;

/**
 * Fills the fragment's view fields from its root view by R.id when ButterKnife binds the fragment.
 */
public class AddressBookFragment_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }

    public AddressBookFragment_ViewBinding(AddressBookFragment addressBookFragment, View view) {
        addressBookFragment.swipeRefreshLayout = c.c(view, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        addressBookFragment.recycler = c.c(view, R.id.recycler, "field 'recycler'", RecyclerView.class);
        // addNewAddressButton is the only field here bound without a view class.
        addressBookFragment.addNewAddressButton = c.b(view, R.id.add_new_address_button, "field 'addNewAddressButton'");
        addressBookFragment.zeroStateViewAddressBook = c.c(view, R.id.address_book_zero_state_view, "field 'zeroStateViewAddressBook'", ZeroStateView.class);
        addressBookFragment.add_new_layout = c.c(view, R.id.add_new_layout, "field 'add_new_layout'", RelativeLayout.class);
    }
}
