/*
 * Holds the typed views of the menu fragment layout on top of the data binding base class. The
 * toolbar and one more included layout are kept as nested bindings rather than plain views. Only
 * inflation is defined here: both inflate overloads end in ViewDataBinding.inflateInternal for
 * fragment_menu, with no parent and no attaching.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvetro.app.views.ZeroStateView;
import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.google.android.material.tabs.TabLayout;
import com.gpshopper.boohooman.R;

public abstract class FragmentMenuBinding extends ViewDataBinding {
  public final ToolbarBinding appBar;

  public final View divider;

  public final ContentAssetView contentAssetTop;

  public final NestedScrollView menuContainer;

  public final RecyclerView categoryList;

  public final RecyclerView productList;

  public final ContentAssetView contentAssetBottom;

  public final ZeroStateView menuZeroStateView;

  /**
   * An included layout held as its own binding. The field is named tabs although its type is
   * GlobalPricingPolicyLinkBinding.
   */
  public final GlobalPricingPolicyLinkBinding tabs;

  public final TabLayout tabLayout;

  /**
   * Passes the binding component, root and count of observed local fields to ViewDataBinding, then
   * stores each view as given.
   */
  public FragmentMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBinding appBar, View divider, ContentAssetView contentAssetTop,
      NestedScrollView menuContainer, RecyclerView categoryList, RecyclerView productList,
      ContentAssetView contentAssetBottom, ZeroStateView menuZeroStateView, GlobalPricingPolicyLinkBinding tabs,
      TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.divider = divider;
    this.contentAssetTop = contentAssetTop;
    this.menuContainer = menuContainer;
    this.categoryList = categoryList;
    this.productList = productList;
    this.contentAssetBottom = contentAssetBottom;
    this.menuZeroStateView = menuZeroStateView;
    this.tabs = tabs;
    this.tabLayout = tabLayout;
  }

  /**
   * Uses the process-wide default binding component from DataBindingUtil, which is null unless one
   * has been set.
   */
  public static FragmentMenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMenuBinding inflate(LayoutInflater inflater, Object component) {
    // The caller must add the returned root to a container itself, because no parent is given and
    // attach is false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_menu, null, false, component);
  }
}
