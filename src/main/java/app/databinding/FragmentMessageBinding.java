/*
 * Declares the views and nested bindings of a message screen, which a subclass constructor
 * supplies once, and leaves applying the view model to that subclass. getViewModel returns
 * whatever the subclass last stored in mViewModel, so it is null until the first setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.lanvetro.app.home.profile.inbox.message.MessageViewModel;

/**
 * Abstract data binding for fragment_message. The footer is the view_regular_message include,
 * held as its own binding. Its one variable, mViewModel, is set through setViewModel.
 */
public abstract class FragmentMessageBinding extends ViewDataBinding {
  /**
   * Unlike the other view fields this one may be null, so code using it must check first.
   */
  @Nullable
  public final ToolbarBinding appBar;

  @NonNull
  public final FragmentContainerView contentAsset;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final MessageBinding footerBinding;

  /**
   * Not final, so it can be replaced after construction; the constructor never sets it.
   */
  public MessageViewModel mViewModel;

  public FragmentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBinding appBar, FragmentContainerView contentAsset, FrameLayout frameContainer,
      MessageBinding footerBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.contentAsset = contentAsset;
    this.frameContainer = frameContainer;
    this.footerBinding = footerBinding;
  }

  public abstract void setViewModel(@Nullable MessageViewModel viewModel);

  @Nullable
  public MessageViewModel getViewModel() {
    return mViewModel;
  }
}
