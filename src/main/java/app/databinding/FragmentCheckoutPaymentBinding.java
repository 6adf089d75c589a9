/*
 * Holds typed references to the views of the checkout payment layout, along with four bindable
 * variables: a basket, a product, a click listener and a MessageSink view model. The static
 * inflate methods pass the layout resource to ViewDataBinding.inflateInternal, which returns the
 * concrete binding for that layout. The constructor only stores the view references it receives.
 * The class is abstract: the four setters have no body here, and getBasket and getPdpProduct just
 * read back the fields behind them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvetro.app.checkout.payment.views.payment.PaymentHostView;
import com.lanvetro.app.checkout.payment.views.storecredit.StoreCreditView;
import com.lanvetro.app.checkout.views.OverviewFooter;
import com.lanvetro.app.checkout.views.bagoverview.BagOverviewView;
import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.TermsAndPrivacy;
import com.lanvetro.mobile.service.retro.model.basket.Basket;
import com.lanvetro.mobile.service.retro.model.product.PDPProduct;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.gpshopper.boohooman.R;
import payment.MessageSink;

/**
 * Abstract, so an instance only comes from inflateInternal or a subclass; the setters below must
 * be implemented there.
 */
public abstract class FragmentCheckoutPaymentBinding extends ViewDataBinding {

  @NonNull
  public final LanvetroButton addPaymentButton;

  @NonNull
  public final LanvetroButton backButton;

  @NonNull
  public final BagOverviewView bagOverview;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView orderReviewTitle;

  @NonNull
  public final AppCompatTextView orderSummaryTitle;

  @NonNull
  public final CardView summaryCard;

  @NonNull
  public final AppCompatTextView subtotalLabel;

  @NonNull
  public final AppCompatTextView subtotalValue;

  @NonNull
  public final LinearLayout summaryRows;

  @NonNull
  public final LanvetroButton applyCouponButton;

  @NonNull
  public final LanvetroButton editButton1;

  @NonNull
  public final LanvetroButton editButton2;

  @NonNull
  public final LanvetroButton editButton3;

  @NonNull
  public final LinearLayout discountRow;

  @NonNull
  public final AppCompatTextView discountLabel;

  @NonNull
  public final AppCompatTextView discountValue;

  @NonNull
  public final AppCompatTextView shippingLabel;

  @NonNull
  public final AppCompatTextView shippingValue;

  @NonNull
  public final RelativeLayout couponContainer;

  @NonNull
  public final LanvetroButton addPaymentButton1;

  @NonNull
  public final AppCompatTextView addPaymentMethodText;

  @NonNull
  public final MaterialTextView cardErrorText;

  @NonNull
  public final MaterialTextView cardNoteText;

  @NonNull
  public final TextInputEditText cardNumberEditText;

  @NonNull
  public final MaterialTextView cardNumberLabel;

  @NonNull
  public final TextInputLayout cardNumberLayout;

  @NonNull
  public final CardView cardOptionsCard;

  @NonNull
  public final TextInputEditText cvvEditText;

  @NonNull
  public final TextInputLayout cvvLayout;

  @NonNull
  public final RecyclerView payMethodsRecyclerView;

  @NonNull
  public final AppCompatTextView grandTotal;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final OverviewFooter overviewFooter;

  @NonNull
  public final CardView paymentCardSelector;

  @NonNull
  public final PaymentHostView paymentHost;

  @NonNull
  public final CardView selectedAddressCard;

  @NonNull
  public final AppCompatTextView shippingAddress;

  @NonNull
  public final AppCompatTextView shippingName;

  @NonNull
  public final AppCompatTextView shippingNumber;

  @NonNull
  public final CardView showterms;

  @NonNull
  public final StoreCreditView storeCreditCard;

  @NonNull
  public final TermsAndPrivacy termsAndPrivacy;

  /**
   * Read by getBasket. It is public and not final, so it holds whatever was last assigned to it,
   * or null if nothing has been assigned yet.
   */
  public Basket mBasket;

  public PDPProduct mPdpProduct;

  /**
   * Has no getter here; anything that needs the listener reads this field directly.
   */
  public View.OnClickListener mClickListener;

  /**
   * Has no getter either; it holds the view model given to the setter, if the subclass stores it.
   */
  public MessageSink mViewModel;

  /**
   * Assigns fields only and looks nothing up, so every view must already belong to the root
   * hierarchy handed in. The argument order must match the field assignments one for one.
   */
  public FragmentCheckoutPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LanvetroButton addPaymentButton, LanvetroButton backButton, BagOverviewView bagOverview,
      View divider, AppCompatTextView orderReviewTitle, AppCompatTextView orderSummaryTitle,
      CardView summaryCard, AppCompatTextView subtotalLabel, AppCompatTextView subtotalValue,
      LinearLayout summaryRows, LanvetroButton applyCouponButton, LanvetroButton editButton1,
      LanvetroButton editButton2, LanvetroButton editButton3,
      LinearLayout discountRow, AppCompatTextView discountLabel, AppCompatTextView discountValue,
      AppCompatTextView shippingLabel, AppCompatTextView shippingValue,
      RelativeLayout couponContainer, LanvetroButton addPaymentButton1,
      AppCompatTextView addPaymentMethodText, MaterialTextView cardErrorText,
      MaterialTextView cardNoteText, TextInputEditText cardNumberEditText,
      MaterialTextView cardNumberLabel, TextInputLayout cardNumberLayout, CardView cardOptionsCard,
      TextInputEditText cvvEditText, TextInputLayout cvvLayout, RecyclerView payMethodsRecyclerView,
      AppCompatTextView grandTotal, AppCompatImageView imageView, OverviewFooter overviewFooter,
      CardView paymentCardSelector, PaymentHostView paymentHost, CardView selectedAddressCard,
      AppCompatTextView shippingAddress, AppCompatTextView shippingName,
      AppCompatTextView shippingNumber, CardView showterms, StoreCreditView storeCreditCard,
      TermsAndPrivacy termsAndPrivacy) {
    // Java requires this call first. It gives ViewDataBinding the binding component, the root view
    // and the count of observable local fields before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.addPaymentButton = addPaymentButton;
    this.backButton = backButton;
    this.bagOverview = bagOverview;
    this.divider = divider;
    this.orderReviewTitle = orderReviewTitle;
    this.orderSummaryTitle = orderSummaryTitle;
    this.summaryCard = summaryCard;
    this.subtotalLabel = subtotalLabel;
    this.subtotalValue = subtotalValue;
    this.summaryRows = summaryRows;
    this.applyCouponButton = applyCouponButton;
    this.editButton1 = editButton1;
    this.editButton2 = editButton2;
    this.editButton3 = editButton3;
    this.discountRow = discountRow;
    this.discountLabel = discountLabel;
    this.discountValue = discountValue;
    this.shippingLabel = shippingLabel;
    this.shippingValue = shippingValue;
    this.couponContainer = couponContainer;
    this.addPaymentButton1 = addPaymentButton1;
    this.addPaymentMethodText = addPaymentMethodText;
    this.cardErrorText = cardErrorText;
    this.cardNoteText = cardNoteText;
    this.cardNumberEditText = cardNumberEditText;
    this.cardNumberLabel = cardNumberLabel;
    this.cardNumberLayout = cardNumberLayout;
    this.cardOptionsCard = cardOptionsCard;
    this.cvvEditText = cvvEditText;
    this.cvvLayout = cvvLayout;
    this.payMethodsRecyclerView = payMethodsRecyclerView;
    this.grandTotal = grandTotal;
    this.imageView = imageView;
    this.overviewFooter = overviewFooter;
    this.paymentCardSelector = paymentCardSelector;
    this.paymentHost = paymentHost;
    this.selectedAddressCard = selectedAddressCard;
    this.shippingAddress = shippingAddress;
    this.shippingName = shippingName;
    this.shippingNumber = shippingNumber;
    this.showterms = showterms;
    this.storeCreditCard = storeCreditCard;
    this.termsAndPrivacy = termsAndPrivacy;
  }

  @NonNull
  public static FragmentCheckoutPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil, which is null unless one was
    // installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Kept for callers that supply their own binding component; otherwise it behaves the same as the
   * three-argument overload.
   */
  @NonNull
  @Deprecated
  public static FragmentCheckoutPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal is generic, so its result is cast to this type at the return; a layout bound
    // to another class would fail here with a ClassCastException. attachToRoot is passed through,
    // so the inflated view is added to root only when it is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_checkout_payment, root, attachToRoot, component);
  }

  /**
   * Declared without a body; the subclass decides how the basket is stored and which views
   * refresh.
   */
  public abstract void setBasket(@Nullable Basket basket);

  @Nullable
  public Basket getBasket() {
    // Returns the field as it stands, with no copy and no fallback.
    return mBasket;
  }

  /**
   * Abstract like setBasket; getPdpProduct reads back the field afterwards.
   */
  public abstract void setPdpProduct(@Nullable PDPProduct pdpProduct);

  @Nullable
  public PDPProduct getPdpProduct() {
    return mPdpProduct;
  }

  /**
   * Abstract and write-only from this class's point of view; there is no matching getter.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  /**
   * Abstract; the MessageSink passed in may be null.
   */
  public abstract void setViewModel(@Nullable MessageSink viewModel);
}
