/*
 * Declares the typed binding for the video content item. It holds twelve final view references for
 * the player, its controls, overlays, progress bar and thumbnail list, plus the content asset a
 * subclass stores through setContentAsset. The constructor does no lookups: it copies the views it
 * is given and forwards the component, root and field count to ViewDataBinding. The caller that
 * maps the layout therefore decides which view lands in which field. The three-argument inflate
 * uses the default component and delegates to the four-argument form, which inflates the video
 * item layout through inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvetro.app.zalmelin.models.ContentAssetVideo;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.gpshopper.boohooman.R;

public abstract class ItemAssetVideoBinding extends ViewDataBinding {
  @NonNull
  public final View closeOverlay;

  @NonNull
  public final View containerView;

  @NonNull
  public final PlayerControlView playerControls;

  @NonNull
  public final AppCompatImageButton playButton;

  @NonNull
  public final RecyclerView thumbnailList;

  @NonNull
  public final AppCompatImageButton previousButton;

  @NonNull
  public final AppCompatImageButton volumeButton;

  @NonNull
  public final View progressOverlay;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatImageView muteIcon;

  @NonNull
  public final View volumeOverlay;

  /**
   * Backs getContentAsset and stays null until a subclass setter assigns it.
   */
  public ContentAssetVideo mContentAsset;

  public ItemAssetVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View closeOverlay, View containerView, PlayerControlView playerControls,
      AppCompatImageButton playButton, RecyclerView thumbnailList,
      AppCompatImageButton previousButton, AppCompatImageButton volumeButton, View progressOverlay,
      PlayerView playerView, ProgressBar progressBar, AppCompatImageView muteIcon,
      View volumeOverlay) {
    // Only these three values reach the superclass; the twelve views are kept solely in this
    // class's fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeOverlay = closeOverlay;
    this.containerView = containerView;
    this.playerControls = playerControls;
    this.playButton = playButton;
    this.thumbnailList = thumbnailList;
    this.previousButton = previousButton;
    this.volumeButton = volumeButton;
    this.progressOverlay = progressOverlay;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.muteIcon = muteIcon;
    this.volumeOverlay = volumeOverlay;
  }

  public abstract void setContentAsset(@Nullable ContentAssetVideo contentAsset);

  @Nullable
  public ContentAssetVideo getContentAsset() {
    return mContentAsset;
  }

  @NonNull
  public static ItemAssetVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil returns whatever default component was registered with it, which may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAssetVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is forwarded untouched, so a null component is allowed.
    return ViewDataBinding.<ItemAssetVideoBinding>inflateInternal(inflater, R.layout.item_asset_video, root, attachToRoot, component);
  }
}
