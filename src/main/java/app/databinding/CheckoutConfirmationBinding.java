/*
 * Gives the checkout confirmation screen typed access to its views through the data binding
 * library. A concrete subclass must implement bindViewModel, which takes the
 * OrderConfirmationViewModel for the screen. Both inflate overloads end in
 * ViewDataBinding.inflateInternal with fragment_checkout_confirmation and cast the result to this
 * type. The shorter overload supplies the app's default binding component.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.gpshopper.boohooman.R;
import app.basket.OrderConfirmationViewModel;

/**
 * Abstract data binding for R.layout.fragment_checkout_confirmation. It has 16 required views and
 * one variable, mViewModel, of type OrderConfirmationViewModel.
 */
public abstract class CheckoutConfirmationBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout confirmationContainer;

  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final RelativeLayout summaryContainer;

  @NonNull
  public final ContentAssetView contentAssetOne;

  @NonNull
  public final AppCompatTextView dateOfOrder;

  @NonNull
  public final AppCompatTextView deliverOption;

  @NonNull
  public final AppCompatTextView deliveryAddress;

  @NonNull
  public final LanvetroButton continueButton;

  @NonNull
  public final AppCompatTextView inTheBag;

  @NonNull
  public final ContentAssetView contentAssetTwo;

  @NonNull
  public final AppCompatTextView total;

  @NonNull
  public final AppCompatTextView paymentMethod;

  @NonNull
  public final AppCompatTextView deliveryDate;

  @NonNull
  public final AppCompatTextView promoCode;

  @NonNull
  public final AppCompatTextView addressText;

  /**
   * Nothing in this class assigns mViewModel. It stays null until bindViewModel runs.
   */
  public OrderConfirmationViewModel mViewModel;

  /**
   * Parameter order differs from field order. Nine parameters are AppCompatTextViews, and two each
   * are ContentAssetViews and RelativeLayouts, so swapping two of the same type still compiles.
   * For example, passing total where inTheBag belongs makes the inTheBag field refer to the total
   * view, and nothing fails until the screen shows it.
   */
  public CheckoutConfirmationBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull ContentAssetView contentAssetOne,
      @NonNull ContentAssetView contentAssetTwo, @NonNull LanvetroButton continueButton,
      @NonNull AppCompatTextView dateOfOrder, @NonNull AppCompatTextView deliverOption,
      @NonNull AppCompatTextView deliveryAddress, @NonNull AppCompatTextView inTheBag,
      @NonNull AppCompatTextView total, @NonNull AppCompatTextView paymentMethod,
      @NonNull AppCompatTextView deliveryDate, @NonNull AppCompatTextView promoCode,
      @NonNull AppCompatTextView addressText, @NonNull RelativeLayout confirmationContainer,
      @NonNull View divider, @NonNull RelativeLayout summaryContainer,
      @NonNull LinearLayout buttonBar) {
    // Each final view field is assigned exactly once below, by name, so the mismatch between
    // parameter order and field order is settled here.
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.confirmationContainer = confirmationContainer;
    this.buttonBar = buttonBar;
    this.summaryContainer = summaryContainer;
    this.contentAssetOne = contentAssetOne;
    this.dateOfOrder = dateOfOrder;
    this.deliverOption = deliverOption;
    this.deliveryAddress = deliveryAddress;
    this.continueButton = continueButton;
    this.inTheBag = inTheBag;
    this.contentAssetTwo = contentAssetTwo;
    this.total = total;
    this.paymentMethod = paymentMethod;
    this.deliveryDate = deliveryDate;
    this.promoCode = promoCode;
    this.addressText = addressText;
  }

  public abstract void bindViewModel(@Nullable OrderConfirmationViewModel viewModel);

  @NonNull
  public static CheckoutConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns the component last registered with
    // DataBindingUtil.setDefaultComponent, or null if none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CheckoutConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal creates the view tree and its binding, attaching to root only when
    // attachToRoot is true; the cast fails unless the layout's binding is this class.
    return (CheckoutConfirmationBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_checkout_confirmation, root, attachToRoot, component);
  }
}
