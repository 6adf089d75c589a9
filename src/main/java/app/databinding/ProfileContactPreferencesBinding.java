/*
 * Base binding for the contact-preferences profile screen. Besides plain views, it holds two
 * nested bindings, appBar and preferencesLayout, for layouts included in this one, so their
 * children are reached through those objects rather than directly. Construction only stores the
 * views handed in by a subclass. Inflation uses the fragment_profile_contact_preferences layout
 * through the data binding library, and the three-argument overload fills in the default binding
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.views.TermsAndPrivacy;
import com.lanvetro.app.views.ZeroStateView;
import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.gpshopper.boohooman.R;

public abstract class ProfileContactPreferencesBinding extends ViewDataBinding {
  public final ToolbarBinding appBar;

  public final ContentAssetView contentAsset;

  public final FrameLayout contentFrame;

  public final GlobalContactPrefsElementsBinding preferencesLayout;

  public final NestedScrollView scrollView;

  public final TermsAndPrivacy termsAndPrivacy;

  public final ZeroStateView zeroStateView;

  /**
   * The local field count goes straight to ViewDataBinding; the views and nested bindings arrive
   * already found and typed by the subclass.
   */
  public ProfileContactPreferencesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarBinding appBar, ContentAssetView contentAsset,
      FrameLayout contentFrame, GlobalContactPrefsElementsBinding preferencesLayout, NestedScrollView scrollView,
      TermsAndPrivacy termsAndPrivacy, ZeroStateView zeroStateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.contentAsset = contentAsset;
    this.contentFrame = contentFrame;
    this.preferencesLayout = preferencesLayout;
    this.scrollView = scrollView;
    this.termsAndPrivacy = termsAndPrivacy;
    this.zeroStateView = zeroStateView;
  }

  public static ProfileContactPreferencesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileContactPreferencesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_profile_contact_preferences, parent, attachToParent, component);
  }
}
