/*
 * Base of the data binding for the find-address screen. The static inflate methods go through
 * ViewDataBinding.inflateInternal, which builds the concrete binding from the layout and passes
 * its views in by position. The public final fields then give the screen typed access to each
 * view. No binding variables are declared, so the screen sets text and visibility on the views
 * itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.LanvetroValidationEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gpshopper.boohooman.R;

/**
 * Abstract binding for activity_find_address. Its fields hold views passed in by a subclass, in
 * the order of the constructor's parameters.
 */
public abstract class ActivityFindAddressBinding extends ViewDataBinding {
  public final AppCompatImageButton clearSearchButton;

  public final AppCompatTextView selectedLocationTitleTextView;

  /**
   * Neither a layout manager nor an adapter is set here; the screen must attach both before the
   * list can show items.
   */
  public final RecyclerView faListRecyclerView;

  public final RelativeLayout loadingView;

  public final AppCompatImageView locateMeButton;

  public final LinearLayout locationError;

  public final RelativeLayout lookupContainer;

  public final LanvetroValidationEditText faLookupEditText;

  public final TextInputLayout lookupInputLayout;

  /**
   * Only the container is held here; the map fragment inside it has to be found through the
   * fragment manager.
   */
  public final FragmentContainerView map;

  public final AppCompatImageView postCodeImageView;

  public final FrameLayout selectedButtonContainer;

  public final LinearLayout selectedInfoContainer;

  public final LanvetroButton selectedLocationButton;

  public final Toolbar toolbar;

  /**
   * Parameters are matched by position. There are two RelativeLayouts, two LinearLayouts and two
   * AppCompatImageViews, so reordering same-typed parameters would swap fields without a compile
   * error.
   */
  public ActivityFindAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton clearSearchButton, AppCompatTextView selectedLocationTitleTextView,
      RecyclerView faListRecyclerView, RelativeLayout loadingView, AppCompatImageView locateMeButton,
      LinearLayout locationError, RelativeLayout lookupContainer,
      LanvetroValidationEditText faLookupEditText, TextInputLayout lookupInputLayout,
      FragmentContainerView map, AppCompatImageView postCodeImageView,
      FrameLayout selectedButtonContainer, LinearLayout selectedInfoContainer,
      LanvetroButton selectedLocationButton, Toolbar toolbar) {
    // The count of observable fields to track is handed to the base class unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.clearSearchButton = clearSearchButton;
    this.selectedLocationTitleTextView = selectedLocationTitleTextView;
    this.faListRecyclerView = faListRecyclerView;
    this.loadingView = loadingView;
    this.locateMeButton = locateMeButton;
    this.locationError = locationError;
    this.lookupContainer = lookupContainer;
    this.faLookupEditText = faLookupEditText;
    this.lookupInputLayout = lookupInputLayout;
    this.map = map;
    this.postCodeImageView = postCodeImageView;
    this.selectedButtonContainer = selectedButtonContainer;
    this.selectedInfoContainer = selectedInfoContainer;
    this.selectedLocationButton = selectedLocationButton;
    this.toolbar = toolbar;
  }

  /**
   * Uses the default binding component.
   */
  public static ActivityFindAddressBinding inflate(LayoutInflater inflater) {
    // The default component is the one set on DataBindingUtil, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated; the one-argument inflate reaches it with the default component.
   */
  @Deprecated
  public static ActivityFindAddressBinding inflate(LayoutInflater inflater,
      Object component) {
    // The parent is null and attach is false, so the caller must add the returned root to a
    // hierarchy itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_find_address, null, false, component);
  }
}
