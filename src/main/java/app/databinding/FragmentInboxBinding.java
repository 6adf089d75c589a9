/*
 * Abstract data binding base for an inbox screen. The constructor sets the screen's views once as
 * final fields, including an included toolbar binding. The view model lives in a separate bindable
 * field: subclasses implement setViewModel, and getViewModel returns whatever mViewModel holds,
 * which is null until something assigns it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvetro.app.views.ZeroStateView;
import com.lanvetro.app.views.contentslot.ContentAssetView;
import app.inbox.InboxViewModel;

public abstract class FragmentInboxBinding
  extends ViewDataBinding
{
  @NonNull
  public final RecyclerView messagesRecyclerView;
  @NonNull
  public final ContentAssetView assetList;
  @NonNull
  public final View divider;
  @NonNull
  public final ToolbarBinding appBar;
  @NonNull
  public final View noContacts;
  /**
   * This is the only non-final field, so it is the one value that can change after construction.
   */
  @Bindable
  public InboxViewModel mViewModel;
  @NonNull
  public final AppCompatTextView promoTitle;
  @NonNull
  public final NestedScrollView messagesScrollView;
  @NonNull
  public final ZeroStateView zeroState;
  
  /**
   * Parameters arrive in a different order from the field declarations, so subclasses must pass
   * views in this order. Swapping the two plain View arguments, divider and noContacts, still
   * compiles.
   */
  public FragmentInboxBinding(Object _bindingComponent, View _root, int _localFieldCount, ToolbarBinding appBar, ContentAssetView assetList, View divider, AppCompatTextView promoTitle, RecyclerView messagesRecyclerView, NestedScrollView messagesScrollView, View noContacts, ZeroStateView zeroState)
  {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.assetList = assetList;
    this.divider = divider;
    this.promoTitle = promoTitle;
    this.messagesRecyclerView = messagesRecyclerView;
    this.messagesScrollView = messagesScrollView;
    this.noContacts = noContacts;
    this.zeroState = zeroState;
  }
  
  public abstract void setViewModel(@Nullable InboxViewModel ViewModel);

  @Nullable
  public InboxViewModel getViewModel()
  {
    return mViewModel;
  }
}
