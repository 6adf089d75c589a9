/*
 * Maps the views of the pedometer challenge layout into the fields declared by
 * PedometerItemBinding. The static table gives each view id a slot in the array that mapBindings
 * fills, and the second constructor hands those slots to the superclass, with slot 0 kept for the
 * root container. After construction the binding only tracks whether a pass is pending, since
 * there are no expressions to evaluate.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.gpshopper.boohooman.R;

/**
 * Concrete binding for the challenge item. It has no variables, so executeBindings() only clears the dirty
 * flags.
 */
public class ChallengeBinding extends PedometerItemBinding
{
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout container2;
    /**
     * -1 marks every bit dirty until the constructor's invalidateAll() call sets it to 2.
     */
    public long dirtyFlags = -1L;
    
    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.challenge_image, 1);
        ChallengeBinding.sViewsWithIds.put(R.id.padlock, 2);
        ChallengeBinding.sViewsWithIds.put(R.id.challenge_title, 3);
        ChallengeBinding.sViewsWithIds.put(R.id.challenge_description, 4);
        ChallengeBinding.sViewsWithIds.put(R.id.status_details, 5);
        ChallengeBinding.sViewsWithIds.put(R.id.active_container, 6);
        ChallengeBinding.sViewsWithIds.put(R.id.steps_progress, 7);
        ChallengeBinding.sViewsWithIds.put(R.id.remaining_steps, 8);
        ChallengeBinding.sViewsWithIds.put(R.id.steps_left, 9);
        ChallengeBinding.sViewsWithIds.put(R.id.completed_container, 10);
        ChallengeBinding.sViewsWithIds.put(R.id.promo_copy_view, 11);
        ChallengeBinding.sViewsWithIds.put(R.id.background_box, 12);
        ChallengeBinding.sViewsWithIds.put(R.id.pedometer_promo_code, 13);
        ChallengeBinding.sViewsWithIds.put(R.id.copy_icon, 14);
        ChallengeBinding.sViewsWithIds.put(R.id.promo_notice, 15);
        ChallengeBinding.sViewsWithIds.put(R.id.challenge_callout, 16);
        ChallengeBinding.sViewsWithIds.put(R.id.asset_view, 17);
    }
    
    public ChallengeBinding(final androidx.databinding.DataBindingComponent component, final View view) {
        // 18 is the array length, slots 0 through 17, the highest being asset_view at 17.
        this(component, view, ViewDataBinding.mapBindings(component, view, 18, ChallengeBinding.sIncludes, ChallengeBinding.sViewsWithIds));
    }
    
    public ChallengeBinding(final androidx.databinding.DataBindingComponent component, final View view, final Object[] array) {
        super(component, view, 0, (ConstraintLayout)array[6], (ContentAssetView)array[17], (AppCompatImageView)array[12], (AppCompatTextView)array[16], (AppCompatTextView)array[4], (AppCompatImageView)array[1], (AppCompatTextView)array[3], (ConstraintLayout)array[10], (AppCompatImageView)array[14], (AppCompatImageView)array[2], (AppCompatTextView)array[13], (ConstraintLayout)array[11], (AppCompatTextView)array[15], (AppCompatTextView)array[8], (ConstraintLayout)array[5], (AppCompatTextView)array[9], (ProgressBar)array[7]);
        (this.container2 = (ConstraintLayout)array[0]).setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        this.setRootTag(view);
        // Runs last, after every field is assigned, so the first pass sees a fully built binding.
        this.invalidateAll();
    }
    
    /**
     * Sets flag 0x2, which only hasPendingBindings() ever reads back.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observable fields are bound, so a field change never triggers a rebind.
        return false;
    }
    
    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is applied to views; clearing the flags is what turns hasPendingBindings
            // false.
            this.dirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variableId and does not read variable.
        boolean variableSet = true;
        return variableSet;
    }
}
