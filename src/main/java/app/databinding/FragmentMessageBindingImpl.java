/*
 * Data binding for the message fragment layout, which includes a message layout (footerBinding,
 * slot 3) and a toolbar (slot 1). The static tables tell mapBindings where the included layout and
 * the views with ids sit among six slots. The view model goes only to the included binding:
 * setViewModel sets bit 0x2, and executeBindings passes the model on when bit 0x2 or 0x4 is set.
 * It then always runs the child's pending bindings. Changes reported by the child set bit 0x1, and
 * hasPendingBindings checks both this binding and the child.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.lanvetro.app.home.profile.inbox.message.MessageViewModel;
import com.gpshopper.boohooman.R;

public class FragmentMessageBindingImpl extends FragmentMessageBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Six slots; the include entry puts view_regular_message at slot 3 under the root view at
        // index 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"view_regular_message"}, new int[] {3}, new int[] {R.layout.view_regular_message});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.inbox_collection, 4);
        sViewsWithIds.put(R.id.message_container, 5);
    }
    @androidx.annotation.NonNull
    public final RelativeLayout mboundView0;
    public final MessageIncludeBinding includedBinding;

    public FragmentMessageBindingImpl(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 is the one observed local field, footerBinding, which onFieldChange
        // handles as field 0.
        super(bindingComponent, root, 1
            , bindings[1] != null ? ToolbarBinding.bind((View) bindings[1]) : null
            , (FragmentContainerView) bindings[4]
            , (FrameLayout) bindings[5]
            , (MessageBinding) bindings[3]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // includedBinding stays null when mapBindings left slot 2 empty.
        this.includedBinding = bindings[2] != null ? MessageIncludeBinding.bind((View) bindings[2]) : null;
        // Registers footerBinding as a contained binding, so its changes arrive through
        // onFieldChange as local field 0.
        setContainedBinding(footerBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        // The child is invalidated too, so a full rebind also redoes the child's own bindings.
        footerBinding.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFooterBinding((MessageBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeFooterBinding(MessageBinding FooterBinding, int fieldId) {
        // field id 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    // Only a change of the whole object (fieldId 0) is tracked; any other field id
                    // sets no flag and returns false.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable MessageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 29 is the view model's variable id, the same value setVariable checks.
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessageViewModel viewModel = this.mViewModel;

        // The mask 0x6 is viewModel (0x2) plus full rebind (0x4). A footer-only change (0x1) skips
        // setViewModel, but the footer's own bindings still run below.
        if ((dirtyFlags & 0x6L) != 0) {
            footerBinding.setViewModel(viewModel);
        }
        // This runs even when no flag here was set, so any bindings pending inside the child are
        // still applied.
        ViewDataBinding.executeBindingsOn(footerBinding);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): footerBinding
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child is checked as well, since it can have work pending that sets no bit in this
        // binding.
        if (footerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (29 == variableId) {
            setViewModel((MessageViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
