/*
 * Declares the view references of the delete-account screen as a data-binding base type. The
 * constructor passes the component, root and local field count to ViewDataBinding and then stores
 * each view. The inflate overloads produce an instance by inflating
 * R.layout.fragment_delete_account through ViewDataBinding.inflateInternal, which picks the
 * concrete binding class for that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.ZeroStateView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gpshopper.boohooman.R;

public abstract class DeleteAccountBinding extends ViewDataBinding {
  /**
   * appBar is the binding of an included toolbar layout, not a view, so its views are reached
   * through its own fields.
   */
  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final LanvetroButton primaryButton;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView bodyText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final LanvetroButton secondaryButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ZeroStateView zeroStateView;

  /**
   * All view fields are final and set only here, so each keeps referring to the same view for the
   * life of the binding.
   */
  public DeleteAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBinding appBar, TextInputEditText inputField, TextInputLayout inputLayout,
      LanvetroButton primaryButton, AppCompatTextView titleText, AppCompatTextView bodyText,
      AppCompatImageView iconImage, LanvetroButton secondaryButton, NestedScrollView scrollView,
      ZeroStateView zeroStateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
    this.primaryButton = primaryButton;
    this.titleText = titleText;
    this.bodyText = bodyText;
    this.iconImage = iconImage;
    this.secondaryButton = secondaryButton;
    this.scrollView = scrollView;
    this.zeroStateView = zeroStateView;
  }

  /**
   * The root may be null; attachToRoot decides whether the inflated tree is added to it.
   */
  @NonNull
  public static DeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the result of androidx.databinding.DataBindingUtil.getDefaultComponent() as the component, so callers never supply
    // one.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Kept for callers that pass a component explicitly; a null component is passed on unchanged to
   * inflateInternal.
   */
  @NonNull
  @Deprecated
  public static DeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal is generic in its return type. If the layout maps to a binding of another
    // type, the unchecked cast fails here with a ClassCastException.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_delete_account, root, attachToRoot, component);
  }
}
