/*
 * Binds the fullscreen video layout. Eight views are collected into slots and the inherited fields
 * are filled from them. The video variable drives the left and right padding of the player
 * container. setVideo stores the asset and sets dirty bit 0x1, while invalidateAll sets 0x2.
 * executeBindings runs on either bit, reads both padding values from the asset and applies them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.lanvetro.app.zalmelin.models.ContentAsset;
import com.gpshopper.boohooman.R;

public class VideoAssetBinding extends FullscreenVideoBinding 
{

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * The numbers are slots in the bindings array for views found by id. Slot 0 is the tagged root
     * FrameLayout.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.player, 1);
        viewsWithIds.put(R.id.thumbnail, 2);
        viewsWithIds.put(R.id.buffering_overlay, 3);
        viewsWithIds.put(R.id.controller, 4);
        viewsWithIds.put(R.id.progress_bar, 5);
        viewsWithIds.put(R.id.mute_button, 6);
        viewsWithIds.put(R.id.exit_button, 7);
    }

    public VideoAssetBinding(
	@NonNull
	final DataBindingComponent bindingComponent,
	@NonNull
	final View root
    ) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    public VideoAssetBinding(
	DataBindingComponent bindingComponent,
	View root,
	Object[] bindings
    ) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (com.google.android.exoplayer2.ui.PlayerControlView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[6]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[1]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            );
        this.playerContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit, separate from 0x1 for the video variable. Both
                // fall under the 0x3 mask in executeBindings.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setVideo during the pass sets a fresh
        // bit and schedules another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int videoPaddingRight = 0;
        int videoPaddingLeft = 0;
            // The video is read once into a local, so the null check and both getters see the same
            // object.
            ContentAsset videoAsset = this.video;
        if ((dirtyFlags & 0x3L) != 0) {


            if ((dirtyFlags & 0x3L) != 0) {
                    // With no video, both paddings stay 0. For example, a video with left 16 and
                    // right 8 sets those paddings, and a later null resets both to 0.
                    if (videoAsset != null) {
                        // read videoAsset.paddingRight
                        videoPaddingRight = videoAsset.getPaddingRight();
                        // read videoAsset.paddingLeft
                        videoPaddingLeft = videoAsset.getPaddingLeft();
                    }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindingAdapter.setPaddingLeft(this.playerContainer, videoPaddingLeft);
            ViewBindingAdapter.setPaddingRight(this.playerContainer, videoPaddingRight);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 17 is the id this binding uses for the video variable. Any other id leaves the binding
        // unchanged and returns false.
        if (17 == variableId) {
            setVideo((com.lanvetro.app.zalmelin.models.ContentAssetVideo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void setVideo(@Nullable com.lanvetro.app.zalmelin.models.ContentAssetVideo Video) {
        this.video = Video;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Listeners hear that property 17 changed, and requestRebind then schedules
        // executeBindings to apply the new padding.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

}
