/*
 * Abstract data-binding base that keeps two button views, left and right, passed in by a subclass
 * constructor. It declares no bound variables, so a subclass has only these views to track.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.views.LanvetroButton;

public abstract class DualButtonBinding extends ViewDataBinding {

  @NonNull
  public final LanvetroButton leftButton;

  @NonNull
  public final LanvetroButton rightButton;

  public DualButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LanvetroButton leftButton, LanvetroButton rightButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftButton = leftButton;
    this.rightButton = rightButton;
  }
}
