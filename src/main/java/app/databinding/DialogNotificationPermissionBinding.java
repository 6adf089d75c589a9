/*
 * Holds the views of the notification permission dialog: a content asset view and a container with
 * primary and secondary buttons. A subclass passes in views already found in the inflated layout,
 * and this class only stores them in final fields for callers to read.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.contentslot.ContentAssetView;

public abstract class DialogNotificationPermissionBinding extends ViewDataBinding {
  public final ContentAssetView contentAsset;

  public final LinearLayout buttonContainer;

  public final LanvetroButton primaryButton;

  public final LanvetroButton secondaryButton;

  public DialogNotificationPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentAssetView contentAsset, LinearLayout buttonContainer, LanvetroButton primaryButton,
      LanvetroButton secondaryButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentAsset = contentAsset;
    this.buttonContainer = buttonContainer;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }
}
