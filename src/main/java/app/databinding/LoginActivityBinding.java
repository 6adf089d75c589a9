/*
 * Collects the login screen's views into typed fields, with the login form held as a nested
 * LoginFormBinding. inflate builds the layout and passes its root to bind. bind finds seven
 * required children by id in order and gives up at the first one that is absent. The nested form
 * is wrapped only after its container view is found. Any missing view ends in a
 * NullPointerException naming its resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.views.ChangeStoreView;
import com.lanvetro.app.views.ZeroStateView;
import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.google.android.material.appbar.AppBarLayout;
import com.gpshopper.boohooman.R;

public final class LoginActivityBinding {
  /**
   * Root of the layout. bind casts the given view to CoordinatorLayout, so another root type
   * throws a ClassCastException.
   */
  public final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  public final ChangeStoreView changeStoreButton;

  public final ContentAssetView contentAssetLogin;

  public final NestedScrollView loginScroll;

  public final Toolbar loginToolbar;

  public final ZeroStateView loginZeroStateView;

  /**
   * A binding built from the view found under view_login_elements, not that view itself.
   */
  public final LoginFormBinding viewLoginElements;

  public LoginActivityBinding(CoordinatorLayout rootView, AppBarLayout appBar,
      ChangeStoreView changeStoreButton,
      ContentAssetView contentAssetLogin, NestedScrollView loginScroll,
      Toolbar loginToolbar, ZeroStateView loginZeroStateView,
      LoginFormBinding viewLoginElements) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.changeStoreButton = changeStoreButton;
    this.contentAssetLogin = contentAssetLogin;
    this.loginScroll = loginScroll;
    this.loginToolbar = loginToolbar;
    this.loginZeroStateView = loginZeroStateView;
    this.viewLoginElements = viewLoginElements;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static LoginActivityBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  public static LoginActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root. Attaching by hand below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the CoordinatorLayout root that holds all seven ids among its children.
   */
  public static LoginActivityBinding bind(View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the error.
    int id;
    // A break leaves the block with id set to the view that was not found. Falling through to the
    // return means all seven were present.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.change_store_button;
      ChangeStoreView changeStoreButton = (ChangeStoreView) ViewBindings.findChildViewById(rootView, id);
      if (changeStoreButton == null) {
        break missingId;
      }

      id = R.id.content_asset_login;
      ContentAssetView contentAssetLogin = (ContentAssetView) ViewBindings.findChildViewById(rootView, id);
      if (contentAssetLogin == null) {
        break missingId;
      }

      id = R.id.login_scroll;
      NestedScrollView loginScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (loginScroll == null) {
        break missingId;
      }

      id = R.id.login_toolbar;
      Toolbar loginToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (loginToolbar == null) {
        break missingId;
      }

      id = R.id.login_zero_state_view;
      ZeroStateView loginZeroStateView = (ZeroStateView) ViewBindings.findChildViewById(rootView, id);
      if (loginZeroStateView == null) {
        break missingId;
      }

      id = R.id.view_login_elements;
      // Looked up as a plain View, because it only serves as the input to LoginFormBinding.bind.
      View viewLoginElements = ViewBindings.findChildViewById(rootView, id);
      if (viewLoginElements == null) {
        break missingId;
      }
      // Wraps the found container in its own binding before this one is built, so the nested
      // binding is ready when the constructor stores it.
      LoginFormBinding binding_viewLoginElements = LoginFormBinding.bind(viewLoginElements);

      return new LoginActivityBinding((CoordinatorLayout) rootView, appBar, changeStoreButton,
          contentAssetLogin, loginScroll, loginToolbar, loginZeroStateView,
          binding_viewLoginElements);
    }
    // Example: if app_bar and change_store_button are found but content_asset_login is not, id
    // holds R.id.content_asset_login, and the message names that resource in full.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
