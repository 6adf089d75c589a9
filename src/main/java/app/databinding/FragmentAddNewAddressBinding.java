/*
 * Looks up the add-address screen's views in an inflated layout and keeps them in final fields.
 * inflate creates the layout and passes it to bind. bind finds the children in a fixed order,
 * wraps the app bar in its own ToolbarBinding, and builds the holder only after every lookup
 * succeeds. Otherwise it fails with the resource name of the first absent view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.home.profile.addressbook.views.AddressInputForm;
import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.ZeroStateView;
import com.gpshopper.boohooman.R;

public final class FragmentAddNewAddressBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LanvetroButton addressSaveButton;

  @NonNull
  public final ZeroStateView addAddressZeroStateView;

  @NonNull
  public final AddressInputForm addressInput;

  /**
   * A nested binding rather than a view; bind builds it from the app bar view.
   */
  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final NestedScrollView scrollView;

  public FragmentAddNewAddressBinding(@NonNull RelativeLayout rootView,
      @NonNull LanvetroButton addressSaveButton, @NonNull ZeroStateView addAddressZeroStateView,
      @NonNull AddressInputForm addressInput, @NonNull ToolbarBinding appBar,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.addressSaveButton = addressSaveButton;
    this.addAddressZeroStateView = addAddressZeroStateView;
    this.addressInput = addressInput;
    this.appBar = appBar;
    this.scrollView = scrollView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddNewAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the returned view is the layout root and not the
    // parent; the optional attach follows. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_add_new_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddNewAddressBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.add_address_save_button;
      // findChildViewById searches below rootView, and its generic result is cast to the local's
      // type here, so a view of another class under this id throws ClassCastException instead of
      // the missing-id error.
      LanvetroButton addressSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (addressSaveButton == null) {
        break missingId;
      }

      id = R.id.add_address_zero_state_view;
      ZeroStateView addAddressZeroStateView = ViewBindings.findChildViewById(rootView, id);
      if (addAddressZeroStateView == null) {
        break missingId;
      }

      id = R.id.add_new_address_input;
      AddressInputForm addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Runs the toolbar's own bind, so a failure there surfaces as that method's exception and
      // not as this method's message.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new FragmentAddNewAddressBinding((RelativeLayout) rootView, addressSaveButton,
          addAddressZeroStateView, addressInput, binding_appBar, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
