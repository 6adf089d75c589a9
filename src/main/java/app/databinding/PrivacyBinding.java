/*
 * Holds typed references to the views of the activity_privacy layout. inflate creates the layout
 * and then calls bind. bind looks up each required child by id in a fixed order and builds the
 * holder only when all five are present; otherwise it throws, naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;
import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.google.android.material.appbar.AppBarLayout;
import com.gpshopper.boohooman.R;

public final class PrivacyBinding {
  public final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  public final ContentAssetView contentAssetPrivacy;

  public final ContentAssetView contentSlotPrivacy;

  public final NestedScrollView scrollView;

  public final Toolbar toolbar;

  public PrivacyBinding(CoordinatorLayout rootView, AppBarLayout appBar,
      ContentAssetView contentAssetPrivacy, ContentAssetView contentSlotPrivacy,
      NestedScrollView scrollView, Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentAssetPrivacy = contentAssetPrivacy;
    this.contentSlotPrivacy = contentSlotPrivacy;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static PrivacyBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflater ignores the root element's layout parameters, and the view is
    // left detached.
    return inflate(inflater, null, false);
  }

  public static PrivacyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards lets the parent still
    // supply layout parameters. It also means bind always receives the inflated root itself, never
    // the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PrivacyBinding bind(View rootView) {
    // Remembers the id of the first missing view for the error message.
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id;
    // reaching the return means every view was found.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.content_asset_privacy;
      ContentAssetView contentAssetPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (contentAssetPrivacy == null) {
        break missingId;
      }

      id = R.id.content_slot_privacy;
      ContentAssetView contentSlotPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (contentSlotPrivacy == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casts the root, so a layout whose top element is not a CoordinatorLayout fails here with a
      // ClassCastException.
      return new PrivacyBinding((CoordinatorLayout) rootView, appBar, contentAssetPrivacy,
          contentSlotPrivacy, scrollView, toolbar);
    }
    // Turns the numeric id into its resource name so the exception names the view, for example a
    // name ending in id/scroll_view if that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
