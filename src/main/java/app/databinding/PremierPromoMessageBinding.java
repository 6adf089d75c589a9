/*
 * Holds a promo message layout's two buttons and scroll view, together with two bound variables, a
 * PremierPromoBody and a MessageViewModel. Each variable is kept in a public field and read back
 * by a getter. Inflation uses the default binding component and no parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.home.profile.inbox.message.MessageViewModel;
import com.lanvetro.app.views.LanvetroButton;
import com.gpshopper.boohooman.R;

import app.inbox.PremierPromoBody;

public abstract class PremierPromoMessageBinding extends ViewDataBinding {
  /**
   * Promo passed to setPromo; null until set.
   */
  public PremierPromoBody mPromo;

  /**
   * View model passed to setMessageViewModel, stored independently of mPromo.
   */
  public MessageViewModel mMessageViewModel;

  public final LanvetroButton primaryButton;

  public final ScrollView scrollView;

  public final LanvetroButton secondaryButton;

  public PremierPromoMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LanvetroButton primaryButton, ScrollView scrollView, LanvetroButton secondaryButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.scrollView = scrollView;
    this.secondaryButton = secondaryButton;
  }

  public abstract void setPromo(PremierPromoBody promo);

  public PremierPromoBody getPromo() {
    return mPromo;
  }

  public abstract void setMessageViewModel(MessageViewModel messageViewModel);

  public MessageViewModel getMessageViewModel() {
    return mMessageViewModel;
  }

  public static PremierPromoMessageBinding inflate(LayoutInflater inflater) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PremierPromoMessageBinding inflate(LayoutInflater inflater,
      Object component) {
    // Returns the binding with its root unattached, so the caller adds it to a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_premier_promo_message, null, false, component);
  }
}
