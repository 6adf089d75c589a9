/*
 * Data binding for an order history screen that carries an OrderHistoryViewModel variable. inflate
 * returns a concrete instance for the layout, and that instance's setViewModel decides how the
 * model reaches the views; getViewModel only reads mViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.home.profile.orders.history.OrderHistoryViewModel;
import com.gpshopper.boohooman.R;

/**
 * Data binding for fragment_profile_orders_compose. The header is a nested ToolbarBinding, not a
 * View, and the content is held in a ComposeView.
 */
public abstract class ProfileOrdersComposeBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Public and never written in this class, so it is null until assigned elsewhere.
   */
  public OrderHistoryViewModel mViewModel;

  public ProfileOrdersComposeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBinding appBar, ComposeView composeView, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.composeView = composeView;
    this.rootLayout = rootLayout;
  }

  public abstract void setViewModel(@Nullable OrderHistoryViewModel viewModel);

  @Nullable
  public OrderHistoryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ProfileOrdersComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component through to the deprecated overload, which does
    // the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileOrdersComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument to inflateInternal fixes the return type, so no cast is needed on the
    // result.
    return ViewDataBinding.<ProfileOrdersComposeBinding>inflateInternal(inflater, R.layout.fragment_profile_orders_compose, root, attachToRoot, component);
  }
}
