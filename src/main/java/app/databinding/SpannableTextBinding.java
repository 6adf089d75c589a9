/*
 * Concrete binding that shows a SpannableStringBuilder description in codPaymentText and hides
 * that view whenever the description is null. setDescription stores the value, marks bit 0 dirty
 * and asks for a rebind. executeBindings later reads and clears the flags and, if bit 0 or bit 1
 * is set, applies visibility and text together. invalidateAll sets bit 1, so the first pass
 * updates the view even before any description is set.
 */
package app.databinding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;


public class SpannableTextBinding extends CodPaymentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    public static final SparseIntArray SPARSE_INTS;

    static {
        // With neither an include table nor a view-id table, mapBindings fills its two slots from
        // the views tagged in the layout: the root in slot 0 and codPaymentText in slot 1.
        INCLUDES = null;
        SPARSE_INTS = null;
    }

    public long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout mboundView0;

    public SpannableTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, SPARSE_INTS));
    }

    public SpannableTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
        // Clears the view's tag once the view has been captured from slot 1.
        codPaymentText.setTag(null);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set rather than ORed, so a pending bit 0 is replaced; bit 1 alone still passes the
            // 0x3 test in executeBindings.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setDescription(@Nullable SpannableStringBuilder Description) {
        this.mDescription = Description;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Variable id 12 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SpannableStringBuilder Description = mDescription;
        int DescriptionViewVISIBLEViewGONE = 0;
        boolean DescriptionJavaLangObjectNull = false;

        // Runs when bit 0 (description changed) or bit 1 (full invalidation) is set.
        if ((dirtyFlags & 0x3L) != 0) {

            DescriptionJavaLangObjectNull = (Description) != (null);
            if ((dirtyFlags & 0x3L) != 0) {
                if (DescriptionJavaLangObjectNull) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            // 0 and 8 are View.VISIBLE and View.GONE: a null description hides the view and a
            // non-null one shows it.
            DescriptionViewVISIBLEViewGONE = ((DescriptionJavaLangObjectNull) ? (0) : (8));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.codPaymentText.setVisibility(DescriptionViewVISIBLEViewGONE);
            // Text is applied even when null. Example: setDescription(null) sets bit 0, dirtyFlags
            // & 0x3 is 1, the view becomes GONE and the null is passed on to
            // TextViewBindingAdapter.setText.
            TextViewBindingAdapter.setText(this.codPaymentText, Description);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Other ids return false without effect, while a value for id 12 that is not a
        // SpannableStringBuilder throws ClassCastException at the cast below.
        if (12 == variableId) {
            setDescription((SpannableStringBuilder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
