/*
 * Binds the terms activity layout, a CoordinatorLayout root with an app bar, a toolbar, a nested
 * scroll view and two content asset views. The one-argument inflate builds the view with no
 * parent. The three-argument form inflates detached and optionally attaches the view. Both finish
 * in bind, which looks up the five children in a fixed order and throws a NullPointerException
 * naming the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.google.android.material.appbar.AppBarLayout;
import com.gpshopper.boohooman.R;

public final class TermsActivityBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ContentAssetView contentSlot;

  @NonNull
  public final ContentAssetView contentSlotTerms;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * contentSlot and contentSlotTerms share a type, so passing them in swapped order compiles and
   * makes each field refer to the other view.
   */
  public TermsActivityBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ContentAssetView contentSlot, @NonNull ContentAssetView contentSlotTerms,
      @NonNull NestedScrollView scrollView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentSlot = contentSlot;
    this.contentSlotTerms = contentSlotTerms;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so addView below is the only attach; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID set.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.content_slot;
      ContentAssetView contentSlot = ViewBindings.findChildViewById(rootView, id);
      if (contentSlot == null) {
        break missingId;
      }

      id = R.id.content_slot_terms;
      ContentAssetView contentSlotTerms = ViewBindings.findChildViewById(rootView, id);
      if (contentSlotTerms == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Toolbar here is the AppCompat widget. findChildViewById infers its type from the
      // assignment, so a view of another type under this ID fails with ClassCastException, not the
      // missing-view error.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new TermsActivityBinding((CoordinatorLayout) rootView, appBar, contentSlot,
          contentSlotTerms, scrollView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
