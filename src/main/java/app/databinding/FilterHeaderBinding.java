/*
 * Binds the six child views of the view_filter_header layout to typed final fields. inflate builds
 * the layout and passes its root to bind. bind looks up each id in order, throws a
 * NullPointerException naming the first one it cannot find, and otherwise casts the root to
 * RelativeLayout and builds the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.gpshopper.boohooman.R;
import androidx.viewbinding.ViewBindings;

public final class FilterHeaderBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView filterLabel;

  @NonNull
  public final AppCompatImageView filterRowClearFilters;

  @NonNull
  public final RecyclerView refineChildrenRecycler;

  @NonNull
  public final AppCompatImageView refineHeaderExpandIcon;

  @NonNull
  public final RelativeLayout refineParentHeader;

  @NonNull
  public final AppCompatTextView selectedFilters;

  public FilterHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView filterLabel, @NonNull AppCompatImageView filterRowClearFilters,
      @NonNull RecyclerView refineChildrenRecycler, @NonNull AppCompatImageView refineHeaderExpandIcon,
      @NonNull RelativeLayout refineParentHeader, @NonNull AppCompatTextView selectedFilters) {
    this.rootView = rootView;
    this.filterLabel = filterLabel;
    this.filterRowClearFilters = filterRowClearFilters;
    this.refineChildrenRecycler = refineChildrenRecycler;
    this.refineHeaderExpandIcon = refineHeaderExpandIcon;
    this.refineParentHeader = refineParentHeader;
    this.selectedFilters = selectedFilters;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate here; a caller with no parent passes null together with
   * attachToParent false.
   */
  @NonNull
  public static FilterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not parent, goes to bind; parent still
    // supplies the root's layout params. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.view_filter_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterHeaderBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    // The ids are checked in the order below, so when several are missing only the first one,
    // starting with filterLabelTV, is reported.
    missingId: {
      id = R.id.filterLabelTV;
      AppCompatTextView filterLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (filterLabel == null) {
        break missingId;
      }

      id = R.id.filterRowClearFiltersIV;
      AppCompatImageView filterRowClearFilters = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (filterRowClearFilters == null) {
        break missingId;
      }

      id = R.id.refineChildrenRecyclerView;
      RecyclerView refineChildrenRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (refineChildrenRecycler == null) {
        break missingId;
      }

      id = R.id.refineHeaderExpandIV;
      AppCompatImageView refineHeaderExpandIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (refineHeaderExpandIcon == null) {
        break missingId;
      }

      id = R.id.refineParentHeader;
      RelativeLayout refineParentHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (refineParentHeader == null) {
        break missingId;
      }

      id = R.id.selectedFiltersTV;
      AppCompatTextView selectedFilters = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (selectedFilters == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. If rootView is not a RelativeLayout, this cast
      // throws ClassCastException instead of the missing-view error.
      return new FilterHeaderBinding((RelativeLayout) rootView, filterLabel, filterRowClearFilters,
          refineChildrenRecycler, refineHeaderExpandIcon, refineParentHeader, selectedFilters);
    }
    // id holds the value set just before the failed lookup. For example, a layout lacking
    // selectedFiltersTV produces a message ending in id/selectedFiltersTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
