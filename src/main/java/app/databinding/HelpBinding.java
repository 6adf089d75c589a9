/*
 * Holds the help screen's views, each looked up once by ID. inflate creates the layout, attaches
 * it only when asked, and passes the new root to bind. bind finds each child, wraps the included
 * app bar in its own ToolbarBinding and casts the root to RelativeLayout. It throws on the first
 * missing child, so every field of a returned HelpBinding is set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.views.ZeroStateView;
import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.gpshopper.boohooman.R;

public final class HelpBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final LinearLayout contactLayout;

  @NonNull
  public final LinearLayout helpContactContainer;

  @NonNull
  public final ContentAssetView helpContentAsset;

  @NonNull
  public final RecyclerView helpMenuRecycler;

  @NonNull
  public final ZeroStateView helpZeroStateView;

  @NonNull
  public final AppCompatTextView queryText;

  @NonNull
  public final NestedScrollView scrollView;

  public HelpBinding(@NonNull RelativeLayout rootView, @NonNull ToolbarBinding appBar,
      @NonNull LinearLayout contactLayout, @NonNull LinearLayout helpContactContainer,
      @NonNull ContentAssetView helpContentAsset, @NonNull RecyclerView helpMenuRecycler,
      @NonNull ZeroStateView helpZeroStateView, @NonNull AppCompatTextView queryText,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contactLayout = contactLayout;
    this.helpContactContainer = helpContactContainer;
    this.helpContentAsset = helpContentAsset;
    this.helpMenuRecycler = helpMenuRecycler;
    this.helpZeroStateView = helpZeroStateView;
    this.queryText = queryText;
    this.scrollView = scrollView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and no layout params come from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout params, while attachToParent
    // alone decides whether the view is added. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched, so after a break the message names the first missing
    // view. The checks run in field order, from app bar to scroll view.
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar is an included layout, so its own bind checks its children and can throw
      // before the views after it here are checked.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.contact_layout;
      LinearLayout contactLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactLayout == null) {
        break missingId;
      }

      id = R.id.help_contact_container;
      LinearLayout helpContactContainer = ViewBindings.findChildViewById(rootView, id);
      if (helpContactContainer == null) {
        break missingId;
      }

      id = R.id.help_content_asset;
      ContentAssetView helpContentAsset = ViewBindings.findChildViewById(rootView, id);
      if (helpContentAsset == null) {
        break missingId;
      }

      id = R.id.help_menu_recycler;
      RecyclerView helpMenuRecycler = ViewBindings.findChildViewById(rootView, id);
      if (helpMenuRecycler == null) {
        break missingId;
      }

      id = R.id.help_zero_state_view;
      ZeroStateView helpZeroStateView = ViewBindings.findChildViewById(rootView, id);
      if (helpZeroStateView == null) {
        break missingId;
      }

      id = R.id.query_text;
      AppCompatTextView queryText = ViewBindings.findChildViewById(rootView, id);
      if (queryText == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed in is not a RelativeLayout.
      return new HelpBinding((RelativeLayout) rootView, binding_appBar, contactLayout,
          helpContactContainer, helpContentAsset, helpMenuRecycler, helpZeroStateView, queryText,
          scrollView);
    }
    // Converts the numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
