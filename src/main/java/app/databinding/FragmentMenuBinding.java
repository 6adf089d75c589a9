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

/**
 * Data-binding holder for the menu screen. It declares no variables, so there is no setter and
 * only view fields are filled.
 */
public abstract class FragmentMenuBinding extends ViewDataBinding {
  public final AppBarBinding appBar;

  public final View divider;

  public final ContentAssetView contentAssetTop;

  public final NestedScrollView scroll;

  public final RecyclerView categoryList;

  public final RecyclerView productList;

  public final ContentAssetView contentAssetBottom;

  public final ZeroStateView zeroState;

  /**
   * An included layout held as its own binding. The field is named tabs although its type is
   * PricePanelBinding.
   */
  public final PricePanelBinding tabs;

  public final TabLayout tabLayout;

  public FragmentMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar, View divider, ContentAssetView contentAssetTop,
      NestedScrollView scroll, RecyclerView categoryList, RecyclerView productList,
      ContentAssetView contentAssetBottom, ZeroStateView zeroState, PricePanelBinding tabs,
      TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.divider = divider;
    this.contentAssetTop = contentAssetTop;
    this.scroll = scroll;
    this.categoryList = categoryList;
    this.productList = productList;
    this.contentAssetBottom = contentAssetBottom;
    this.zeroState = zeroState;
    this.tabs = tabs;
    this.tabLayout = tabLayout;
  }

  /**
   * Detached inflate: the caller must add the root to a container.
   */
  public static FragmentMenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMenuBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_menu, null, false, component);
  }
}
