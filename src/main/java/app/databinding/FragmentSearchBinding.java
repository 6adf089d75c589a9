/*
 * Holds the search screen's views after checking that each required child exists under the root.
 * inflate builds the layout and passes it to bind. bind turns the app bar into a ToolbarBinding
 * and then looks up the remaining children in turn. It fails on the first absent child with that
 * child's resource name. The root needs no lookup and is stored in two fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.views.ZeroStateView;
import com.google.android.material.button.MaterialButton;
import com.gpshopper.boohooman.R;

/**
 * Holds the search screen's views. searchRoot and rootView refer to the same RelativeLayout.
 */
public final class FragmentSearchBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * A nested binding built from the app bar view, not the view itself.
   */
  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final MaterialButton searchCameraButton;

  @NonNull
  public final MaterialButton searchGalleryButton;

  @NonNull
  public final RecyclerView searchRecycler;

  @NonNull
  public final RelativeLayout searchRoot;

  /**
   * Typed as LinearLayout, so the view under its id must be one or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout searchVeldeNixButtons;

  @NonNull
  public final ZeroStateView searchZeroStateView;

  /**
   * Declared as a plain View, so any view class under top_divider is accepted.
   */
  @NonNull
  public final View topDivider;

  /**
   * The constructor does not check that rootView and searchRoot are one object; only bind passes
   * the same view for both.
   */
  public FragmentSearchBinding(@NonNull RelativeLayout rootView, @NonNull ToolbarBinding appBar,
      @NonNull MaterialButton searchCameraButton, @NonNull MaterialButton searchGalleryButton,
      @NonNull RecyclerView searchRecycler, @NonNull RelativeLayout searchRoot,
      @NonNull LinearLayout searchVeldeNixButtons, @NonNull ZeroStateView searchZeroStateView,
      @NonNull View topDivider) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.searchCameraButton = searchCameraButton;
    this.searchGalleryButton = searchGalleryButton;
    this.searchRecycler = searchRecycler;
    this.searchRoot = searchRoot;
    this.searchVeldeNixButtons = searchVeldeNixButtons;
    this.searchZeroStateView = searchZeroStateView;
    this.topDivider = topDivider;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so bind receives the layout root. When attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id always holds the view being looked up, so when a lookup breaks out, the code after this
    // block can name that view.
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Runs the toolbar's own bind; if that throws, its exception surfaces instead of this
      // method's missing-id message.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.search_camera_button;
      MaterialButton searchCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (searchCameraButton == null) {
        break missingId;
      }

      id = R.id.search_gallery_button;
      MaterialButton searchGalleryButton = ViewBindings.findChildViewById(rootView, id);
      if (searchGalleryButton == null) {
        break missingId;
      }

      id = R.id.search_recycler;
      RecyclerView searchRecycler = ViewBindings.findChildViewById(rootView, id);
      if (searchRecycler == null) {
        break missingId;
      }

      // searchRoot is the root itself, not a child, so it needs no lookup and cannot be absent.
      // If the root type changes, this cast throws ClassCastException.
      RelativeLayout searchRoot = (RelativeLayout) rootView;

      id = R.id.search_visual_search_buttons;
      LinearLayout searchVeldeNixButtons = ViewBindings.findChildViewById(rootView, id);
      if (searchVeldeNixButtons == null) {
        break missingId;
      }

      id = R.id.search_zero_state_view;
      ZeroStateView searchZeroStateView = ViewBindings.findChildViewById(rootView, id);
      if (searchZeroStateView == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // rootView and searchRoot receive the same object. Changing one changes the other.
      return new FragmentSearchBinding((RelativeLayout) rootView, binding_appBar,
          searchCameraButton, searchGalleryButton, searchRecycler, searchRoot,
          searchVeldeNixButtons, searchZeroStateView, topDivider);
    }
    // Reached only through a break, because the return exits first when every lookup succeeds. The
    // message carries the package:type/entry name, for example ending in id/top_divider when that
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
