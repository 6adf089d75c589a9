/*
 * Binds a playlist video item layout to typed references: a LinearLayout root, a thumbnail frame
 * with its image, overlay and pause icon, and a titles container with title and subtitle text
 * views. inflate builds the tree unattached and passes its root to bind, which resolves the seven
 * children by id in a fixed order. The first child not found stops the search and produces an
 * exception naming its id, so a partly filled binding is never returned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gpshopper.boohooman.R;

import androidx.viewbinding.ViewBindings;

public final class PlaylistVideoItemBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView pauseIcon;

    @NonNull
    public final AppCompatImageView thumbnail;

    @NonNull
    public final FrameLayout thumbnailLayout;

    @NonNull
    public final View thumbnailOverlay;

    @NonNull
    public final LinearLayout titles;

    @NonNull
    public final AppCompatTextView videoSubtitle;

    @NonNull
    public final AppCompatTextView videoTitle;

    /**
     * Takes views that are already resolved; it does no lookup or checks of its own.
     */
    public PlaylistVideoItemBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView pauseIcon, @NonNull AppCompatImageView thumbnail,
            @NonNull FrameLayout thumbnailLayout, @NonNull View thumbnailOverlay,
            @NonNull LinearLayout titles, @NonNull AppCompatTextView videoSubtitle,
            @NonNull AppCompatTextView videoTitle) {
        this.rootView = rootView;
        this.pauseIcon = pauseIcon;
        this.thumbnail = thumbnail;
        this.thumbnailLayout = thumbnailLayout;
        this.thumbnailOverlay = thumbnailOverlay;
        this.titles = titles;
        this.videoSubtitle = videoSubtitle;
        this.videoTitle = videoTitle;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaylistVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the caller must add the returned root to
        // a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlaylistVideoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachment off returns the item root rather than the parent. Attaching
        // afterwards lets bind search from the item root even when the caller asked for
        // attachment.
        View root = inflater.inflate(R.layout.item_playlist_video, parent, false);
        if (attachToParent) {
            // parent is dereferenced here, so attachToParent set to true needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaylistVideoItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // The labeled block is left by break at the first null lookup, with id still set to that
        // child's id for the message below.
        missingId: {
            // Children are looked up in alphabetical order of their ids, so when several are
            // absent only the first in this sequence is reported.
            id = R.id.pause_icon;
            AppCompatImageView pauseIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (pauseIcon == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            AppCompatImageView thumbnail = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.thumbnail_layout;
            FrameLayout thumbnailLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (thumbnailLayout == null) {
                break missingId;
            }

            id = R.id.thumbnail_overlay;
            // The overlay is kept as a plain View, so a view of any type with this id is accepted
            // without a cast.
            View thumbnailOverlay = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailOverlay == null) {
                break missingId;
            }

            id = R.id.titles;
            LinearLayout titles = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (titles == null) {
                break missingId;
            }

            id = R.id.video_subtitle;
            AppCompatTextView videoSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (videoSubtitle == null) {
                break missingId;
            }

            id = R.id.video_title;
            AppCompatTextView videoTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (videoTitle == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a root of another type throws ClassCastException
            // here.
            return new PlaylistVideoItemBinding((LinearLayout) rootView, pauseIcon, thumbnail,
                    thumbnailLayout, thumbnailOverlay, titles, videoSubtitle, videoTitle);
        }
        // The numeric id is turned into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
