/*
 * Data-binding implementation of WarningViewBinding for a warning layout that has no bound
 * variables. mapBindings fills a two-slot array with the root at 0 and the warning message text at
 * 1, and the constructor passes slot 1 to the superclass. The dirty flag only records that a bind
 * pass is pending, and executeBindings just clears it, so no view is ever updated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gpshopper.boohooman.R;

public class LayoutWarningBinding extends WarningViewBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Puts the message view in slot 1 of the bindings array, which the three-argument
        // constructor casts to AppCompatTextView.
        sViewsWithIds.put(R.id.warning_error_message, 1);
    }

    public final LinearLayout rootLayout;

    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces it with 1.
     */
    public long dirtyFlags = -1L;

    public LayoutWarningBinding(DataBindingComponent bindingComponent, View view) {
        // 2 is the size of the bindings array: the root plus one view with an ID.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    public LayoutWarningBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (AppCompatTextView) bindings[1]);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.rootLayout = linearLayout;
        linearLayout.setTag(null);
        // Tags the root so that the data-binding library can find this binding from the view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written under this lock, since rebinds may run on another thread
        // than the callers.
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only clears the pending flag; with no variables there is nothing to apply, so
        // hasPendingBindings turns false afterwards.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
