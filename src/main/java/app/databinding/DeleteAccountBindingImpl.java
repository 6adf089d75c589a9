/*
 * Binds the delete-account screen's views into its base binding class, with no bound variables.
 * The constructor maps the view tree into an eleven-slot array, where slot 0 is the root layout
 * and slots 1 to 10 come from the ID table. It then hands each slot to the superclass in the order
 * that class expects. Rebinding is tracked in mDirtyFlags: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it, each under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.ZeroStateView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gpshopper.boohooman.R;

public class DeleteAccountBindingImpl extends DeleteAccountBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludedView = null;
    /**
     * Maps each view ID to its slot in the bindings array; for example cta_button maps to 7, so
     * bindings[7] becomes the button argument below.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static  {
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.info_detail, 3);
        sViewsWithIds.put(R.id.password_icon, 4);
        sViewsWithIds.put(R.id.confirm_password_input, 5);
        sViewsWithIds.put(R.id.confirm_password_edit_text, 6);
        sViewsWithIds.put(R.id.cta_button, 7);
        sViewsWithIds.put(R.id.delete_account_detail, 8);
        sViewsWithIds.put(R.id.privacy_button, 9);
        sViewsWithIds.put(R.id.zero_state, 10);
    }
    @NonNull
    public final ConstraintLayout rootLayout;

    public DeleteAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots are the root at slot 0 plus the ten IDs in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludedView, sViewsWithIds));
    }
    public DeleteAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is wrapped with ToolbarBinding.bind, or null when that slot is empty. The other
        // slots are cast to their view types, so a view of another type in the layout throws
        // ClassCastException. The 0 is the local field count.
        super(bindingComponent, root, 0
            , (ToolbarBinding) (((bindings[1]) != null) ? ToolbarBinding.bind((android.view.View) bindings[1]) : null)
            , (TextInputEditText) bindings[6]
            , (TextInputLayout) bindings[5]
            , (LanvetroButton) bindings[7]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[3]
            , (AppCompatImageView) bindings[4]
            , (LanvetroButton) bindings[9]
            , (NestedScrollView) bindings[2]
            , (ZeroStateView) bindings[10]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root layout's own tag before setRootTag records this binding on the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that a rebind is requested right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts with every bit set, so this reports true even before the
            // constructor's invalidateAll narrows it to 0x2.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores no variable; every call returns true whatever the ID or value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is written to the views; only the pending state is reset, so
            // hasPendingBindings then reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
