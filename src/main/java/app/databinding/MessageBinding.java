/*
 * Declares the views and the view model setter for a message screen binding. The three view
 * references are set once in the constructor, and setViewModel is abstract, so any instance comes
 * from a concrete subclass's constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.home.profile.inbox.message.MessageViewModel;
import com.lanvetro.app.views.LanvetroButton;

/**
 * Abstract data binding holding two LanvetroButtons and a ScrollView. Its one variable, mViewModel,
 * is set through setViewModel.
 */
public abstract class MessageBinding extends ViewDataBinding {
  @NonNull
  public final LanvetroButton primaryButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LanvetroButton secondaryButton;

  public MessageViewModel mViewModel;

  /**
   * Both buttons share a type, so swapping primaryButton and secondaryButton compiles but points
   * each field at the other view.
   */
  public MessageBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull LanvetroButton primaryButton, @NonNull ScrollView scrollView,
      @NonNull LanvetroButton secondaryButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.scrollView = scrollView;
    this.secondaryButton = secondaryButton;
  }

  public abstract void setViewModel(@Nullable MessageViewModel viewModel);
}
