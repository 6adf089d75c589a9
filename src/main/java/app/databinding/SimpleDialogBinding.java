/*
 * Binding holder for the dialog_simple layout, keeping references to a title, a message, two
 * buttons and a spacer. Its inflate methods never give the layout a parent, so the dialog's root
 * is created detached and without layout parameters from a parent. The returned object is whatever
 * concrete binding inflateInternal creates for that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Space;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.views.LanvetroButton;
import com.google.android.material.textview.MaterialTextView;
import com.gpshopper.boohooman.R;

public abstract class SimpleDialogBinding extends ViewDataBinding {

  public final Space spacer;

  public final LanvetroButton primaryButton;

  public final MaterialTextView titleText;

  public final LanvetroButton secondaryButton;

  public final MaterialTextView messageText;

  public SimpleDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Space spacer, LanvetroButton primaryButton, MaterialTextView titleText,
      LanvetroButton secondaryButton, MaterialTextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.spacer = spacer;
    this.primaryButton = primaryButton;
    this.titleText = titleText;
    this.secondaryButton = secondaryButton;
    this.messageText = messageText;
  }

  public static SimpleDialogBinding inflate(LayoutInflater inflater) {
    // Falls back to the default binding component set for the app.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SimpleDialogBinding inflate(LayoutInflater inflater,
      Object component) {
    // Passing a null parent with attach set to false means the caller must add the root view to a
    // window or container itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_simple, null, false, component);
  }
}
