/*
 * Holds fixed references to a dialog's two buttons, icon, message label and button container, plus
 * two assignable values, in an abstract data-binding class.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.views.LanvetroButton;

public abstract class DialogLoginPromptBinding extends ViewDataBinding {
  public final LanvetroButton negativeButton;

  public final AppCompatImageView iconView;

  public final LanvetroButton positiveButton;

  public final AppCompatTextView messageLabel;

  public final LinearLayout buttonContainer;

  /**
   * The constructor never sets this field or mTitleText, so both stay null until something assigns
   * them.
   */
  public Drawable mBackgroundDrawable;

  public String mTitleText;

  public DialogLoginPromptBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LanvetroButton negativeButton, AppCompatImageView iconView, LanvetroButton positiveButton,
      AppCompatTextView messageLabel, LinearLayout buttonContainer) {
    // The binding component, root view and local field count pass to ViewDataBinding unchanged
    // before the view fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.negativeButton = negativeButton;
    this.iconView = iconView;
    this.positiveButton = positiveButton;
    this.messageLabel = messageLabel;
    this.buttonContainer = buttonContainer;
  }
}
