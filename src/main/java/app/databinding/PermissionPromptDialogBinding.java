/*
 * Binds the permission prompt dialog layout. It maps six views into slots and fills the inherited
 * fields plus its own dialog root and body text. On a rebind it loads a content asset by a fixed
 * key, sets that view's scale type to center crop, and fills the body text from a string resource.
 * It accepts no variables and observes no fields, so later passes run only when invalidateAll
 * marks it dirty again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gpshopper.boohooman.R;

public class PermissionPromptDialogBinding extends DialogLocationPermissionBinding 
{

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Gives the slot index of each view found by id rather than by binding tag: dialog content at
     * 3, negative button at 4, positive button at 5. Slots 0 to 2 hold the tagged views.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    public final RelativeLayout dialogRoot;
    @NonNull
    public final AppCompatTextView bodyText;
    public long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.dialog_content, 3);
        viewsWithIds.put(R.id.negative, 4);
        viewsWithIds.put(R.id.positive, 5);
    }

    public PermissionPromptDialogBinding(
	@NonNull
	final DataBindingComponent bindingComponent,
	@NonNull
	final View root
    ) {
        // Six slots cover the three tagged views and the three id-mapped ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    public PermissionPromptDialogBinding(
	DataBindingComponent bindingComponent,
	View root,
	Object[] bindings
    ) {
        super(bindingComponent, root, 0
            , (com.lanvetro.app.views.contentslot.ContentAssetView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (com.lanvetro.app.views.LanvetroButton) bindings[4]
            , (com.lanvetro.app.views.LanvetroButton) bindings[5]
            );
        this.contentAsset.setTag(null);
        this.dialogRoot =
                (RelativeLayout) bindings[0];
        this.dialogRoot.setTag(null);
        this.bodyText = (AppCompatTextView) bindings[2];
        this.bodyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 0x1 is the only bit and is set by invalidateAll. When the copied flags lack it, the pass
        // does nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            {
                com.lanvetro.app.views.contentslot.ContentAssetView.loadAssetFromView(this.contentAsset, "APP-NOTIFICATION-PERMISSION-PROMPT");
            }
            {
                    com.lanvetro.app.views.contentslot.ContentAssetView.setScaleTypeFromView(this.contentAsset, android.widget.ImageView.ScaleType.CENTER_CROP);
            }
            {
                {
                    // The body's format string is filled with the app name string. For example, a
                    // body of "%s needs access" becomes that sentence with the app's name in place
                    // of %s.
                    TextViewBindingAdapter.setText(this.bodyText, String.format(this.bodyText.getResources().getString(R.string.location_denied_prompt_body), this.bodyText.getResources().getString(com.dorsalin.sdk.R.string.app_name)));
                }
            }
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
        return variableSet;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
