/*
 * Abstract data-binding base for a leaderboard layout. It holds the layout's views, including the
 * binding of an included toolbar, plus two bindable variables: a title and a customer. The
 * constructor passes the component, root and field count to ViewDataBinding and then stores each
 * view. Subclasses supply setTitle and setCustomer; the getters here only read the stored fields
 * back.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvetro.app.views.ZeroStateView;
import com.lanvetro.mobile.service.retro.model.pedometer.LeaderBoardCustomer;

public abstract class LeaderboardBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView positionText;

  @NonNull
  public final LinearLayout statsLayout;

  @NonNull
  public final AppCompatTextView statsText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View separatorView;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final ZeroStateView zeroState;

  /**
   * Bindable exposes the property to the data-binding library. Nothing in this class assigns it,
   * so getTitle returns null until some other code does.
   */
  @Bindable
  public String mTitle;

  /**
   * Like mTitle, getCustomer returns it unchanged, and it is null until assigned.
   */
  @Bindable
  public LeaderBoardCustomer mCustomer;

  /**
   * _localFieldCount is handed to ViewDataBinding, which sizes its tracking of observable fields
   * by it. appBar is the binding of an included toolbar rather than a plain view.
   */
  public LeaderboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBinding appBar, AppCompatTextView captionText, View dividerView,
      AppCompatTextView countText, AppCompatTextView footerText, AppCompatTextView labelText,
      AppCompatTextView nameText, RecyclerView recyclerView, AppCompatTextView positionText,
      LinearLayout statsLayout, AppCompatTextView statsText, ConstraintLayout contentLayout,
      AppCompatTextView subtitleText, AppCompatTextView titleText, View separatorView,
      AppCompatTextView valueText, ZeroStateView zeroState) {
    // Java requires the super call to come first. After it, each final view field is set exactly
    // once.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.captionText = captionText;
    this.dividerView = dividerView;
    this.countText = countText;
    this.footerText = footerText;
    this.labelText = labelText;
    this.nameText = nameText;
    this.recyclerView = recyclerView;
    this.positionText = positionText;
    this.statsLayout = statsLayout;
    this.statsText = statsText;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.separatorView = separatorView;
    this.valueText = valueText;
    this.zeroState = zeroState;
  }

  /**
   * Abstract: the concrete binding decides how a new title reaches the views. Null is allowed.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setCustomer(@Nullable LeaderBoardCustomer customer);

  @Nullable
  public LeaderBoardCustomer getCustomer() {
    return mCustomer;
  }
}
