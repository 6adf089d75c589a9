/*
 * Binds the payment options layout: a RelativeLayout root, a ComposeView, a SwipeRefreshLayout and
 * a nested ToolbarBinding for the included app bar. bind finds each by ID in turn and returns a
 * binding only when all three are present; otherwise it throws a NullPointerException naming the
 * missing resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.gpshopper.boohooman.R;

public final class PaymentOptionsComposeBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Assigns the views and the child binding as given, without checking them.
   */
  public PaymentOptionsComposeBinding(@NonNull RelativeLayout root, @NonNull ToolbarBinding appBar,
      @NonNull ComposeView composeView, @NonNull SwipeRefreshLayout refreshLayout) {
    this.root = root;
    this.appBar = appBar;
    this.composeView = composeView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PaymentOptionsComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_payment_options_compose, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentOptionsComposeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The toolbar include is bound as soon as it is found, so an error from ToolbarBinding.bind
      // surfaces before compose_view and pm_refresh are looked up.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // The refreshLayout field holds the view with ID pm_refresh.
      id = R.id.pm_refresh;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a RelativeLayout.
      return new PaymentOptionsComposeBinding((RelativeLayout) rootView, binding_appBar, composeView,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
