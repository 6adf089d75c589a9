/*
 * Concrete data binding for a layout whose LinearLayout root holds one text view, registered under
 * deeplink_text. The constructor maps the views into a two-slot array, hands the text view to the
 * parent class and marks the binding dirty. executeBindings later only clears that mark, so no
 * view values are written here. dirtyFlags is read and changed only under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.zalmelin.models.ContentAssetDeeplink;
import com.gpshopper.boohooman.R;

public class DeeplinkTextBinding extends ItemAssetDeeplinkBinding {
    public static final ViewDataBinding.IncludedLayouts includes;

    public static final SparseIntArray viewsWithIds;

    public final LinearLayout container;

    /**
     * Starts with every bit set and is replaced by 0x2 when invalidateAll runs during
     * construction.
     */
    public long dirtyFlags = -1L;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // The value 1 is a slot in the bindings array, not an ID. Slot 0 has no entry and is what
        // the second constructor casts to the container.
        viewsWithIds.put(R.id.deeplink_text, 1);
    }


    public DeeplinkTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }


    public DeeplinkTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable ID and value and reports true without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setContentAssetDeeplink(ContentAssetDeeplink ContentAssetDeeplink) {
        // Sets the inherited field only; dirtyFlags is not changed and this call requests no
        // rebind.
        this.mContentAssetDeeplink = ContentAssetDeeplink;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
