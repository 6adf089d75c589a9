/*
 * Binds a confirmation bottom sheet. The email address is shown in titleText and the phone number
 * in subtitleText, and clicks on the close icon and the confirm button dismiss the sheet. Each of
 * the three setters stores its value, sets its own dirty bit and requests a rebind.
 * executeBindings copies and clears the flags and then updates only the views whose mask matches
 * the copy, attaching the click listeners on a full refresh (bit 0x8). Clicks come back through
 * onClick with the index given to each BindingClickListener, and onClick reads the sheet field at
 * click time.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.home.landing.NotifyConfirmationBottomSheet;
import com.gpshopper.boohooman.R;

import app.databinding.listeners.BindingClickListener;

public class NotifyConfirmationBinding extends NotifyConfirmationBottomSheetBinding implements BindingClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These seven views have ids but no expressions, so they fill array slots 5 to 11; slots 0
        // to 4 come from binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.confirmation_container, 5);
        sViewsWithIds.put(R.id.image_view_2, 6);
        sViewsWithIds.put(R.id.email_notification_container, 7);
        sViewsWithIds.put(R.id.notify_me_text, 8);
        sViewsWithIds.put(R.id.notify_me_divider, 9);
        sViewsWithIds.put(R.id.notify_me_email, 10);
        sViewsWithIds.put(R.id.notify_me_submit_button, 11);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public NotifyConfirmationBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 12 gives slots 0 to 11, matching the highest index the other constructor
        // reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public NotifyConfirmationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, and onFieldChange
        // returns false to match.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (com.lanvetro.app.views.LanvetroButton) bindings[4]
            , (android.view.View) bindings[9]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[10]
            , (com.lanvetro.app.views.LanvetroButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
        // The tags are cleared on each view whose text or listener this class sets, and the root
        // is re-tagged by setRootTag.
        this.closeIcon.setTag(null);
        this.titleText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.confirmButton.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Assigned before invalidateAll() marks the 0x8 pass, so the listeners already exist when executeBindings() attaches
        // them. Index 2 is for the confirm button and 1 for the close icon.
        mCallback2 = new BindingClickListener(this, 2);
        mCallback1 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is part of all three masks in executeBindings. The first pass therefore sets
            // both texts (null until their setters run) and attaches both listeners.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object data, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 4, 7 and 8 are the sheet, email and phone variables, and any other id returns false.
        // A value of the wrong type for a matching id throws a ClassCastException in the cast.
        if (4 == variableId) {
            setBottomSheet((NotifyConfirmationBottomSheet) variable);
        } else if (7 == variableId) {
            setEmailAddress((java.lang.String) variable);
        } else if (8 == variableId) {
            setPhoneNumber((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBottomSheet(@Nullable NotifyConfirmationBottomSheet bottomSheet) {
        // Bit 0x2 feeds no view update in executeBindings(); onClick reads the sheet at click time, so a new
        // sheet takes effect without a rebind.
        this.mBottomSheet = bottomSheet;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setEmailAddress(@Nullable java.lang.String emailAddress) {
        // Bit 0x1 is tested only by the 0x9 mask, so the next pass updates titleText alone.
        this.mEmailAddress = emailAddress;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setPhoneNumber(@Nullable java.lang.String phoneNumber) {
        // Bit 0x4 is tested only by the 0xc mask, so the next pass updates subtitleText alone.
        this.mPhoneNumber = phoneNumber;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final void onClick(int index, android.view.View viewArg) {
        // Both indexes do the same thing: they read the current sheet and dismiss it if it is
        // non-null. With no sheet set a click does nothing, and an unknown index falls through the
        // switch with no effect.
        switch(index) {
            case 1: {
                // localize variables for thread safety
                // sheet
                com.lanvetro.app.home.landing.NotifyConfirmationBottomSheet sheet = this.mBottomSheet;
                // sheet != null
                boolean sheetJavaLangObjectNull = false;

                sheetJavaLangObjectNull = (sheet) != (null);
                if (sheetJavaLangObjectNull) {

                    sheet.dismiss();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // sheet
                com.lanvetro.app.home.landing.NotifyConfirmationBottomSheet sheet = this.mBottomSheet;
                // sheet != null
                boolean sheetJavaLangObjectNull = false;

                sheetJavaLangObjectNull = (sheet) != (null);
                if (sheetJavaLangObjectNull) {

                    sheet.dismiss();
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // raises a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // message
        java.lang.String message = this.mPhoneNumber;
        // title
        java.lang.String title = this.mEmailAddress;

        // After only setEmailAddress, the flags are 0x1. 0x1 & 0x9 is non-zero, so the title is
        // set; 0x1 & 0xc and 0x1 & 0x8 are both 0, so the subtitle and the listeners are left
        // alone.
        if ((dirtyFlags & 0x9L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((dirtyFlags & 0xcL) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, message);
        }
        // Only invalidateAll sets 0x8, so the listeners are re-attached only on a full refresh and
        // not on ordinary variable changes.
        if ((dirtyFlags & 0x8L) != 0) {

                this.closeIcon.setOnClickListener(mCallback1);
                this.confirmButton.setOnClickListener(mCallback2);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): sheet
        flag 2 (0x4L): message
        flag 3 (0x8L): null
    flag mapping end*/
}
