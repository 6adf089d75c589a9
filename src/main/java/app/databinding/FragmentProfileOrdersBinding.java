/*
 * Declares the typed views of the order history layout and the view model variable bound to it, on
 * top of ViewDataBinding. The view model is held in mViewModel and set through the abstract
 * setViewModel, which FragmentProfileOrdersBindingImpl implements. Inflation goes through
 * ViewDataBinding.inflateInternal with no parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvetro.app.home.profile.orders.history.OrderHistoryViewModel;
import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.ZeroStateView;
import com.gpshopper.boohooman.R;

public abstract class FragmentProfileOrdersBinding extends ViewDataBinding {
  /**
   * Last view model passed to setViewModel; null until one is set.
   */
  public OrderHistoryViewModel mViewModel;

  public final LottieAnimationView animationView;

  public final ToolbarBinding appBar;

  public final LanvetroButton goShoppingButton;

  public final LinearLayout noOrdersLayout;

  public final RecyclerView orderList;

  public final RelativeLayout ordersLayout;

  public final ZeroStateView zeroState;

  public FragmentProfileOrdersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, ToolbarBinding appBar, LanvetroButton goShoppingButton,
      LinearLayout noOrdersLayout, RecyclerView orderList, RelativeLayout ordersLayout,
      ZeroStateView zeroState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.appBar = appBar;
    this.goShoppingButton = goShoppingButton;
    this.noOrdersLayout = noOrdersLayout;
    this.orderList = orderList;
    this.ordersLayout = ordersLayout;
    this.zeroState = zeroState;
  }

  /**
   * FragmentProfileOrdersBindingImpl implements this by storing the value in mViewModel.
   */
  public abstract void setViewModel(OrderHistoryViewModel viewModel);

  public OrderHistoryViewModel getViewModel() {
    return mViewModel;
  }

  public static FragmentProfileOrdersBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileOrdersBinding inflate(LayoutInflater inflater,
      Object component) {
    // The root is not attached to any parent, so the caller adds getRoot() to its container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_profile_orders, null, false, component);
  }
}
