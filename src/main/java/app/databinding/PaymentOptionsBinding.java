/*
 * View binding for the payment options screen. inflate builds the layout, and bind finds the
 * included toolbar, the add-new button, the list, the refresh layout and the zero-state view by
 * id. The toolbar is an included layout, so its root view is wrapped in a ToolbarBinding instead
 * of being stored as a raw view. The lookup stops at the first missing view and throws with that
 * view's resource name; otherwise every field is non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.ZeroStateView;
import com.gpshopper.boohooman.R;
import androidx.viewbinding.ViewBindings;

public final class PaymentOptionsBinding {
  public final RelativeLayout rootView;

  /**
   * Nested binding for the included toolbar layout; its views are reached through this object.
   */
  public final ToolbarBinding appBar;

  public final LanvetroButton addNewButton;

  public final RecyclerView pmRecycler;

  public final SwipeRefreshLayout refreshLayout;

  public final ZeroStateView pmZeroStateView;

  public PaymentOptionsBinding(RelativeLayout rootView, ToolbarBinding appBar,
      LanvetroButton addNewButton, RecyclerView pmRecycler,
      SwipeRefreshLayout refreshLayout, ZeroStateView pmZeroStateView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.addNewButton = addNewButton;
    this.pmRecycler = pmRecycler;
    this.refreshLayout = refreshLayout;
    this.pmZeroStateView = pmZeroStateView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PaymentOptionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params, but the inflater never attaches the root; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_payment_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PaymentOptionsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Wrapped right after its null check, so the toolbar is bound even if a later lookup fails
      // and throws.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.pm_add_new_button;
      LanvetroButton addNewButton = ViewBindings.findChildViewById(rootView, id);
      if (addNewButton == null) {
        break missingId;
      }

      id = R.id.pm_recycler;
      RecyclerView pmRecycler = ViewBindings.findChildViewById(rootView, id);
      if (pmRecycler == null) {
        break missingId;
      }

      id = R.id.pm_refresh;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.pm_zero_state_view;
      ZeroStateView pmZeroStateView = ViewBindings.findChildViewById(rootView, id);
      if (pmZeroStateView == null) {
        break missingId;
      }

      return new PaymentOptionsBinding((RelativeLayout) rootView, binding_appBar, addNewButton,
          pmRecycler, refreshLayout, pmZeroStateView);
    }
    // id still holds the lookup that failed; for example, pm_recycler when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
