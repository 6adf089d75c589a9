/*
 * Holds typed references to the views of the fragment_vdp layout, which contains an ExoPlayer
 * player view with a separate control view, a playlist list, an image slider, an expansion layout
 * and an included toolbar. inflate builds the layout and hands its root to bind. bind looks up
 * each required child by ID in a fixed order and builds the holder only when every lookup
 * succeeds, wrapping the app bar in a ToolbarBinding. Every field is final and set once in the
 * constructor, so the holder keeps the views found at bind time.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.expansionpanel.ExpansionLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.gpshopper.boohooman.R;

import androidx.viewbinding.ViewBindings;

public final class VideoProductDetailsBinding {

  /**
   * bind casts the view it is given to this type, so the layout root must be a CoordinatorLayout.
   */
  public final CoordinatorLayout rootView;

  /**
   * A nested binding for the included toolbar layout rather than a plain view; the toolbar's own
   * children are reached through it.
   */
  public final ToolbarBinding mAppBar;

  /**
   * Looked up without a cast, like both divider views, so any view type under these IDs is
   * accepted.
   */
  public final View mBufferingOverlay;

  public final PlayerControlView mController;

  public final AppCompatTextView mDescription;

  public final View mDescriptionDivider;

  public final AppCompatTextView mDescriptionTitle;

  public final ExpansionLayout mExpansionLayout;

  public final AppCompatImageButton mFullScreenButton;

  public final AppCompatImageView mHeaderIndicator;

  public final RecyclerView mImageSlider;

  public final AppCompatImageButton mMuteButton;

  public final PlayerView mPlayer;

  public final ConstraintLayout mPlayerLayout;

  public final RecyclerView mPlaylist;

  public final AppCompatTextView mPlaylistDescription;

  public final AppCompatTextView mPlaylistDescriptionSubtitle;

  public final AppCompatTextView mPlaylistDescriptionTitle;

  public final View mPlaylistDivider;

  public final AppCompatTextView mPlaylistTitle;

  public final ProgressBar mProgressBar;

  public final NestedScrollView mScrollView;

  public final AppCompatImageView mThumbnail;

  /**
   * Takes views that have already been looked up; bind is the path that checks they exist, so
   * calling this directly skips those checks.
   */
  public VideoProductDetailsBinding(CoordinatorLayout rootView,
      ToolbarBinding mAppBar, View mBufferingOverlay,
      PlayerControlView mController, AppCompatTextView mDescription,
      View mDescriptionDivider, AppCompatTextView mDescriptionTitle,
      ExpansionLayout mExpansionLayout, AppCompatImageButton mFullScreenButton,
      AppCompatImageView mHeaderIndicator, RecyclerView mImageSlider,
      AppCompatImageButton mMuteButton, PlayerView mPlayer,
      ConstraintLayout mPlayerLayout, RecyclerView mPlaylist,
      AppCompatTextView mPlaylistDescription,
      AppCompatTextView mPlaylistDescriptionSubtitle,
      AppCompatTextView mPlaylistDescriptionTitle, View mPlaylistDivider,
      AppCompatTextView mPlaylistTitle, ProgressBar mProgressBar,
      NestedScrollView mScrollView, AppCompatImageView mThumbnail) {
    this.rootView = rootView;
    this.mAppBar = mAppBar;
    this.mBufferingOverlay = mBufferingOverlay;
    this.mController = mController;
    this.mDescription = mDescription;
    this.mDescriptionDivider = mDescriptionDivider;
    this.mDescriptionTitle = mDescriptionTitle;
    this.mExpansionLayout = mExpansionLayout;
    this.mFullScreenButton = mFullScreenButton;
    this.mHeaderIndicator = mHeaderIndicator;
    this.mImageSlider = mImageSlider;
    this.mMuteButton = mMuteButton;
    this.mPlayer = mPlayer;
    this.mPlayerLayout = mPlayerLayout;
    this.mPlaylist = mPlaylist;
    this.mPlaylistDescription = mPlaylistDescription;
    this.mPlaylistDescriptionSubtitle = mPlaylistDescriptionSubtitle;
    this.mPlaylistDescriptionTitle = mPlaylistDescriptionTitle;
    this.mPlaylistDivider = mPlaylistDivider;
    this.mPlaylistTitle = mPlaylistTitle;
    this.mProgressBar = mProgressBar;
    this.mScrollView = mScrollView;
    this.mThumbnail = mThumbnail;
  }

  /**
   * Returns the CoordinatorLayout itself, so callers need no cast.
   */
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static VideoProductDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToParent false so the layout root itself comes back rather than
    // the parent; attaching is done by hand, and parent may be null only when attachToParent is
    // false, or addView throws.
    View root = inflater.inflate(R.layout.fragment_vdp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VideoProductDetailsBinding bind(View rootView) {
    // Holds the ID being searched, so after a break it names the view that was missing; it starts
    // with the app bar.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below, and only a full set of
    // views reaches the return.
    missingId: {
      id = R.id.app_bar;
      View mAppBar = ViewBindings.findChildViewById(rootView, id);
      // The app bar check is the reverse of the others: a missing app bar skips the whole body and
      // falls through to the same error path.
      if (mAppBar != null) {
        // Runs before the remaining lookups, so the toolbar binding is built even if a later view
        // turns out to be missing.
        ToolbarBinding binding_mAppBar = ToolbarBinding.bind(mAppBar);
        id = R.id.buffering_overlay;
        View mBufferingOverlay = ViewBindings.findChildViewById(rootView, id);
        if (mBufferingOverlay == null) {
          break missingId;
        }

        id = R.id.controller;
        // findChildViewById searches below rootView; if a view with this ID has another type, the
        // cast throws ClassCastException instead of the missing-view error.
        PlayerControlView mController = (PlayerControlView) ViewBindings.findChildViewById(rootView, id);
        if (mController == null) {
          break missingId;
        }

        id = R.id.description;
        AppCompatTextView mDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (mDescription == null) {
          break missingId;
        }

        id = R.id.description_divider;
        View mDescriptionDivider = ViewBindings.findChildViewById(rootView, id);
        if (mDescriptionDivider == null) {
          break missingId;
        }

        id = R.id.description_title;
        AppCompatTextView mDescriptionTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (mDescriptionTitle == null) {
          break missingId;
        }

        id = R.id.expansion_layout;
        ExpansionLayout mExpansionLayout = (ExpansionLayout) ViewBindings.findChildViewById(rootView, id);
        if (mExpansionLayout == null) {
          break missingId;
        }

        id = R.id.full_screen_button;
        AppCompatImageButton mFullScreenButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
        if (mFullScreenButton == null) {
          break missingId;
        }

        id = R.id.header_indicator;
        AppCompatImageView mHeaderIndicator = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (mHeaderIndicator == null) {
          break missingId;
        }

        id = R.id.image_slider;
        RecyclerView mImageSlider = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (mImageSlider == null) {
          break missingId;
        }

        id = R.id.mute_button;
        AppCompatImageButton mMuteButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
        if (mMuteButton == null) {
          break missingId;
        }

        id = R.id.player;
        PlayerView mPlayer = (PlayerView) ViewBindings.findChildViewById(rootView, id);
        if (mPlayer == null) {
          break missingId;
        }

        id = R.id.player_layout;
        ConstraintLayout mPlayerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (mPlayerLayout == null) {
          break missingId;
        }

        id = R.id.playlist;
        RecyclerView mPlaylist = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (mPlaylist == null) {
          break missingId;
        }

        id = R.id.playlist_description;
        AppCompatTextView mPlaylistDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (mPlaylistDescription == null) {
          break missingId;
        }

        id = R.id.playlist_description_subtitle;
        AppCompatTextView mPlaylistDescriptionSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (mPlaylistDescriptionSubtitle == null) {
          break missingId;
        }

        id = R.id.playlist_description_title;
        AppCompatTextView mPlaylistDescriptionTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (mPlaylistDescriptionTitle == null) {
          break missingId;
        }

        id = R.id.playlist_divider;
        View mPlaylistDivider = ViewBindings.findChildViewById(rootView, id);
        if (mPlaylistDivider == null) {
          break missingId;
        }

        id = R.id.playlist_title;
        AppCompatTextView mPlaylistTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (mPlaylistTitle == null) {
          break missingId;
        }

        id = R.id.progress_bar;
        ProgressBar mProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (mProgressBar == null) {
          break missingId;
        }

        id = R.id.scroll_view;
        NestedScrollView mScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
        if (mScrollView == null) {
          break missingId;
        }

        // Last of the lookups; reaching the return means all 22 child views were found.
        id = R.id.thumbnail;
        AppCompatImageView mThumbnail = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (mThumbnail == null) {
          break missingId;
        }

        // Casts rootView to CoordinatorLayout only after all child lookups passed; a root of
        // another type throws ClassCastException here.
        return new VideoProductDetailsBinding((CoordinatorLayout) rootView, binding_mAppBar,
            mBufferingOverlay, mController, mDescription, mDescriptionDivider, mDescriptionTitle,
            mExpansionLayout, mFullScreenButton, mHeaderIndicator, mImageSlider, mMuteButton, mPlayer,
            mPlayerLayout, mPlaylist, mPlaylistDescription, mPlaylistDescriptionSubtitle,
            mPlaylistDescriptionTitle, mPlaylistDivider, mPlaylistTitle, mProgressBar, mScrollView,
            mThumbnail);
      }
    }
    // getResourceName turns the numeric ID into its full resource name for the message, so the
    // error names the layout entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException naming only the first missing view in lookup order; later
    // missing views are not reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
