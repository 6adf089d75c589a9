/*
 * Connects the contact preferences layout to its binding fields. mapBindings walks the inflated
 * tree once, using the id-to-slot table built in the static block. The three-argument constructor
 * then hands the slot contents to the superclass in the order the superclass expects. One long,
 * mDirtyFlags, tracks pending work under the instance lock: invalidateAll sets it and asks for a
 * rebind, and executeBindings clears it without writing to any view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gpshopper.boohooman.R;

/**
 * Binds the contact preferences elements layout. It has 8 slots: root at 0 and seven views at 1
 * to 7, with no includes and no observed fields.
 */
public class GlobalContactPrefsElementsBindingImpl extends GlobalContactPrefsElementsBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The superclass arguments below read these slots out of index order. Example: the text in
        // slot 5 (notify_preferences) is passed second, right after slot 1, ahead of the
        // checkboxes in slots 2 and 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.contact_subtitle, 1);
        sViewsWithIds.put(R.id.offers_notify_email, 2);
        sViewsWithIds.put(R.id.offers_notify_sms, 3);
        sViewsWithIds.put(R.id.offers_notify_post, 4);
        sViewsWithIds.put(R.id.notify_preferences, 5);
        sViewsWithIds.put(R.id.notify_third_parties, 6);
        sViewsWithIds.put(R.id.sms_terms, 7);
    }
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public GlobalContactPrefsElementsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is one more than the highest index in sViewsWithIds, so index 7 fits in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public GlobalContactPrefsElementsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[2]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[3]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[6]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root carried in the inflated layout; setRootTag then records this
        // binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last so every field is assigned before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs into the flags, replacing the all-ones start value
                // with the single bit this layout uses.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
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

    @Override
    public void setConsent(@Nullable java.lang.Boolean Consent) {
        // Only stores the value; it sets no dirty bit and requests no rebind.
        this.consent = Consent;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing under the lock makes hasPendingBindings return false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
