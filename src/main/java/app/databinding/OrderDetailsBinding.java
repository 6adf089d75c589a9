/*
 * Holds final references to the views of an order details screen, so callers need no findViewById.
 * Among them are a nested ToolbarBinding for the app bar and a ComposeView. The constructor fills
 * every field once. The order and presenter are passed to the layout through abstract setters that
 * a concrete subclass implements. No inflate helper is declared, so construction goes through a
 * subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.ZeroStateView;
import com.lanvetro.mobile.service.retro.model.order.Order;
import zenlero.ZenleRoViewModel;

/**
 * Abstract data binding for the order details screen. It holds 32 required child views and two
 * layout variables, mOrder and mPresenter, which subclasses set through bindOrder and
 * bindPresenter.
 */
public abstract class OrderDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final AppCompatTextView deliveredTo;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatTextView shippingText;

  @NonNull
  public final LanvetroButton secondaryButton;

  @NonNull
  public final AppCompatTextView totalText;

  @NonNull
  public final AppCompatTextView noteText;

  @NonNull
  public final ZeroStateView zeroState;

  @NonNull
  public final LanvetroButton checkoutButton;

  @NonNull
  public final AppCompatImageView badgeIcon;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatTextView emptyText;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final AppCompatTextView discountText;

  @NonNull
  public final AppCompatTextView deliveryText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final AppCompatTextView footerLink;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final AppCompatTextView infoText;

  @NonNull
  public final AppCompatTextView taxText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final RecyclerView orderItems;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView splitOrderButton;

  /**
   * Current order variable. Nothing in this class assigns it, so it stays null until bindOrder
   * runs.
   */
  public Order mOrder;

  /**
   * Presenter variable, typed ZenleRoViewModel. Like mOrder, it is null until bindPresenter runs.
   */
  public ZenleRoViewModel mPresenter;

  /**
   * The parameter order does not follow the field order. Twenty parameters are AppCompatTextViews,
   * three are AppCompatImageViews and two are buttons of the same class, so the compiler cannot
   * catch two of a kind being swapped. For example, exchanging totalText and noteText makes each
   * field refer to the other view, with no error until the screen shows the wrong text.
   */
  public OrderDetailsBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull ToolbarBinding appBar,
      @NonNull AppCompatImageView badgeIcon, @NonNull AppCompatTextView actionText,
      @NonNull ComposeView composeView, @NonNull AppCompatImageView iconImage,
      @NonNull AppCompatTextView deliveredTo, @NonNull AppCompatTextView shippingText,
      @NonNull AppCompatImageView closeIcon, @NonNull AppCompatTextView totalText,
      @NonNull AppCompatTextView noteText, @NonNull AppCompatTextView dateText,
      @NonNull AppCompatTextView statusText, @NonNull AppCompatTextView emptyText,
      @NonNull AppCompatTextView priceText, @NonNull LanvetroButton secondaryButton,
      @NonNull ZeroStateView zeroState, @NonNull AppCompatTextView discountText,
      @NonNull AppCompatTextView deliveryText, @NonNull AppCompatTextView footerText,
      @NonNull AppCompatTextView footerLink, @NonNull AppCompatTextView detailText,
      @NonNull AppCompatTextView infoText, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull AppCompatTextView taxText, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView titleText, @NonNull RecyclerView orderItems,
      @NonNull NestedScrollView scrollView, @NonNull LanvetroButton checkoutButton,
      @NonNull AppCompatTextView labelText, @NonNull LinearLayout container,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView splitOrderButton) {
    // ViewDataBinding takes _localFieldCount as the number of observable local fields it tracks
    // for this binding; the view fields are assigned after it.
    super(_bindingComponent, _root, _localFieldCount);
    // appBar holds a ToolbarBinding, not a View, so the toolbar's own views are reached through
    // that object.
    this.appBar = appBar;
    this.actionText = actionText;
    this.deliveredTo = deliveredTo;
    this.refreshLayout = refreshLayout;
    this.shippingText = shippingText;
    this.secondaryButton = secondaryButton;
    this.totalText = totalText;
    this.noteText = noteText;
    this.zeroState = zeroState;
    this.checkoutButton = checkoutButton;
    this.badgeIcon = badgeIcon;
    this.dateText = dateText;
    this.statusText = statusText;
    this.emptyText = emptyText;
    this.priceText = priceText;
    this.discountText = discountText;
    this.deliveryText = deliveryText;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.iconImage = iconImage;
    this.closeIcon = closeIcon;
    this.container = container;
    this.composeView = composeView;
    this.footerText = footerText;
    this.footerLink = footerLink;
    this.detailText = detailText;
    this.infoText = infoText;
    this.taxText = taxText;
    this.titleText = titleText;
    this.labelText = labelText;
    this.orderItems = orderItems;
    this.subtitleText = subtitleText;
    this.splitOrderButton = splitOrderButton;
  }

  /**
   * Both setters are abstract, so how a new order or presenter reaches the views, and when
   * bindings run again, is decided by the implementing subclass.
   */
  public abstract void bindOrder(@Nullable Order order);

  public abstract void bindPresenter(@Nullable ZenleRoViewModel presenter);
}
