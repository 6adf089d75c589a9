/*
 * Holds the pedometer permission dialog's views in final fields, set once by the constructor after
 * the ViewDataBinding base is initialised with the binding component, root and local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.contentslot.ContentAssetView;

/**
 * Base for the pedometer permission dialog's binding. Subclasses pass views in constructor order:
 * title, subtitle, primary button, secondary button, container, content asset.
 */
public abstract class DialogPedometerPermissionBinding
  extends ViewDataBinding
{
  @NonNull
  public final LinearLayout container;
  @NonNull
  public final ContentAssetView contentAsset;
  @NonNull
  public final LanvetroButton primaryButton;
  @NonNull
  public final AppCompatTextView subtitleText;
  @NonNull
  public final LanvetroButton secondaryButton;
  @NonNull
  public final AppCompatTextView titleText;
  
  /**
   * Each parameter goes to the field of the same name, so swapping two arguments of the same type,
   * such as the two buttons or the two text views, compiles but binds the wrong views.
   */
  public DialogPedometerPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView titleText, AppCompatTextView subtitleText, LanvetroButton primaryButton, LanvetroButton secondaryButton, LinearLayout container, ContentAssetView contentAsset)
  {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.container = container;
    this.contentAsset = contentAsset;
  }
}
