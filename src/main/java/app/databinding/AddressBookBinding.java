/*
 * Holds typed references to the views of the address book layout, so callers do not repeat id
 * lookups. inflate builds the layout without attaching it, adds it to the parent only when asked,
 * then hands the root to bind. bind finds each required child by id and wraps the nested toolbar
 * in ToolbarBinding. It either returns a filled instance or throws, naming the first id it could
 * not find. Every field is final and set once, so an instance always reflects one view tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.ZeroStateView;
import com.gpshopper.boohooman.R;

public final class AddressBookBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final LanvetroButton addNewAddressButton;

    @NonNull
    public final RelativeLayout addNewLayout;

    @NonNull
    public final ZeroStateView addressBookZeroStateView;

    @NonNull
    public final ToolbarBinding appBar;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    public AddressBookBinding(@NonNull RelativeLayout root, @NonNull LanvetroButton addNewAddressButton,
            @NonNull RelativeLayout addNewLayout, @NonNull ZeroStateView addressBookZeroStateView,
            @NonNull ToolbarBinding appBar, @NonNull RecyclerView recycler,
            @NonNull SwipeRefreshLayout swipeRefresh) {
        this.root = root;
        this.addNewAddressButton = addNewAddressButton;
        this.addNewLayout = addNewLayout;
        this.addressBookZeroStateView = addressBookZeroStateView;
        this.appBar = appBar;
        this.recycler = recycler;
        this.swipeRefresh = swipeRefresh;
    }

    @NonNull
    public static AddressBookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params, but attach stays false.
        // With attach true, inflate returns the parent instead of the layout root that bind needs.
        View root = inflater.inflate(R.layout.fragment_profile_address_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return AddressBookBinding.bind(root);
    }

    @NonNull
    public static AddressBookBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id in id before searching. When a lookup returns null, the break
        // leaves id pointing at the missing view, and the code after the block names it. Lookups
        // run in a fixed order, so if two views are missing, only the first in this order is
        // reported.
        missingId: {
            id = R.id.add_new_address_button;
            LanvetroButton addNewAddressButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
            if (addNewAddressButton == null) {
                break missingId;
            }

            id = R.id.add_new_layout;
            RelativeLayout addNewLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (addNewLayout == null) {
                break missingId;
            }

            id = R.id.address_book_zero_state_view;
            ZeroStateView addressBookZeroStateView = (ZeroStateView) ViewBindings.findChildViewById(rootView, id);
            if (addressBookZeroStateView == null) {
                break missingId;
            }

            id = R.id.app_bar;
            View app_bar = ViewBindings.findChildViewById(rootView, id);
            if (app_bar == null) {
                break missingId;
            }
            // The app_bar view is wrapped in its own binding object, and the toolbar's children
            // are reached through appBar.
            ToolbarBinding appBar = ToolbarBinding.bind(app_bar);

            id = R.id.recycler;
            RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout. A layout whose top view has another type fails
            // here with ClassCastException rather than the missing-id error.
            return new AddressBookBinding((RelativeLayout) rootView, addNewAddressButton,
                    addNewLayout, addressBookZeroStateView, appBar, recycler, swipeRefresh);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
