/*
 * Binds the inbox fragment layout. The constructor maps the view tree into ten slots, passes typed
 * views up to FragmentInboxBinding and wraps two included layouts in their own bindings. A flag
 * word guarded by synchronized(this) records pending work: invalidateAll sets bit 0x2 and requests
 * a rebind. executeBindings then takes and clears the flags, and when 0x2 was set it loads the
 * content slot app-inbox-global into assetList. The view model, variable id 29, is only stored.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.inbox.InboxViewModel;
import com.gpshopper.boohooman.R;

public class InboxBinding extends FragmentInboxBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slot indices in the bindings array. Slots 0, 1 and 3 are not listed here,
     * so mapBindings finds them through their tags.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.messages_scroll_view, 4);
        sViewsWithIds.put(R.id.inbox_swipe_to_delete_message, 5);
        sViewsWithIds.put(R.id.top_divider, 6);
        sViewsWithIds.put(R.id.inbox_divider, 7);
        sViewsWithIds.put(R.id.message_list, 8);
        sViewsWithIds.put(R.id.zero_state, 9);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x2 before any
     * binding pass.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    public final BottomNavBinding swipeMessage;

    public InboxBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the number of slots, indices 0 to 9, that mapBindings fills.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public InboxBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 holds the root of an included toolbar layout, so it is wrapped with
        // ToolbarBinding.bind. An empty slot yields null instead of a bind call with null.
        super(bindingComponent, root, 0
                , (bindings[2] != null) ? ToolbarBinding.bind((android.view.View) bindings[2]) : null
                , (com.lanvetro.app.views.contentslot.ContentAssetView) bindings[1]
                , (android.view.View) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (androidx.core.widget.NestedScrollView) bindings[4]
                , (android.view.View) bindings[6]
                , (com.lanvetro.app.views.ZeroStateView) bindings[9]
        );
        // Views found through their tags have those tags cleared once they are mapped.
        this.assetList.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.swipeMessage = (bindings[3] != null) ? BottomNavBinding.bind((android.view.View) bindings[3]) : null;
        // Stores this binding on the root view, so looking up the binding from that view returns
        // this object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, so any bits already pending are replaced by 0x2.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 29 is the variable id of the inbox view model; any other id is left unhandled and
        // reported with false.
        if (29 == variableId) {
            setViewModel((InboxViewModel) variable);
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
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means a change that arrives during
        // this pass sets fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // In this class only invalidateAll sets flags, and only to 0x2, so the slot is reloaded
        // once per full invalidation.
        if ((dirtyFlags & 0x2L) != 0) {
            com.lanvetro.app.views.contentslot.ContentAssetView.loadSlotFromView(this.assetList
                    , "app-inbox-global");
        }
    }

    @Override
    public void setViewModel(@Nullable InboxViewModel viewModel) {
        // Stores the model without changing dirtyFlags or requesting a rebind.
        this.mViewModel = viewModel;
    }

}
