/*
 * Abstract data binding for the fragment_fullscreen_video layout. It holds the player view, its
 * control view, back and fullscreen buttons, a progress bar, a poster image and the player
 * container. inflate goes through inflateWithComponent to ViewDataBinding.inflateInternal, which
 * creates the views and returns a binding that is cast back to this type. The video model is
 * passed in through the abstract setVideo.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.zalmelin.models.ContentAssetVideo;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.gpshopper.boohooman.R;

public abstract class FullscreenVideoBinding extends ViewDataBinding {
    /**
     * A view passed in separately from _root, which is what the superclass receives.
     */
    public final View root;
    public final PlayerControlView playerControl;
    public final AppCompatImageButton backButton;
    public final AppCompatImageButton fullscreenButton;
    public final PlayerView playerView;
    public final ProgressBar progressBar;
    public final AppCompatImageView posterImage;
    public final FrameLayout playerContainer;

    /**
     * Public and not final; the constructor leaves it null.
     */
    public ContentAssetVideo video;

    public FullscreenVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, View root,
                                     PlayerControlView playerControl, AppCompatImageButton backButton,
                                     AppCompatImageButton fullscreenButton, PlayerView playerView,
                                     ProgressBar progressBar, AppCompatImageView posterImage,
                                     FrameLayout playerContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.playerControl = playerControl;
        this.backButton = backButton;
        this.fullscreenButton = fullscreenButton;
        this.playerView = playerView;
        this.progressBar = progressBar;
        this.posterImage = posterImage;
        this.playerContainer = playerContainer;
    }

    public static FullscreenVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's process-wide default component, which is null unless one was
        // registered.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FullscreenVideoBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast throws ClassCastException if the layout resource maps to a different binding
        // class.
        return (FullscreenVideoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_fullscreen_video, root, attachToRoot, component);
    }

    public abstract void setVideo(ContentAssetVideo video);
}
