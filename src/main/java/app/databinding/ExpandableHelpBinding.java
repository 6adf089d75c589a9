/*
 * Drives a help row from two Boolean variables, selected and expanded. Each setter stores its
 * value, sets a dirty bit and requests a rebind. Later, executeBindings() takes and clears the
 * bits under the object's lock. It then works out the arrow drawable and the visibility of the
 * arrow, the trailing icon and the expandable layout, and writes only the views whose inputs
 * changed. Bit 0x1 is selected, 0x2 is expanded and 0x4 is a full rebind; the higher bits are set
 * only on the local copy inside executeBindings().
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.gpshopper.boohooman.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ExpandableHelpBinding extends RowHelpExpandableItemBinding  {

    /**
     * There are no included layouts. Two views are found by id into slots 4 and 5 of the six-slot
     * array that mapBindings builds; slots 0 to 3 are found through their binding tags.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.help_title, 4);
        sViewsWithIds.put(R.id.expandable_help_content_asset, 5);
    }

    public final LinearLayout rootLayout;

    // bit flags of the bindings waiting to be rebound
    public long mDirtyFlags = -1L;

    public ExpandableHelpBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ExpandableHelpBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from the superclass parameter order, so each slot is cast to the type
        // its parameter position requires.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[2]
            , (ExpandableLayout) bindings[3]
            , (ContentAssetView) bindings[5]
            , (AppCompatImageView) bindings[1]
            , (AppCompatTextView) bindings[4]
            );
        // Clears the tags that mapBindings used to find these views. setRootTag then tags the root
        // with this binding, and invalidateAll() queues the first full bind.
        this.arrowIcon.setTag(null);
        this.expandableLayout.setTag(null);
        this.trailingIcon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x4 is the full rebind bit; executeBindings() treats it as a change of both selected and expanded.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable field is registered, so there is no change to react
        // to.
        return false;
    }


    @Override
    public void setExpanded(Boolean expanded) {
        // The value is stored before bit 0x2 is set, so a rebind that runs after the lock is
        // released reads the new value. 15 is the same id that setVariable() maps to this setter,
        // and 16 plays the same role for setSelected().
        this.expanded = expanded;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setSelected(Boolean selected) {
        this.selected = selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean selected = this.selected;
        Boolean expanded = this.expanded;
        Drawable arrowIconDrawable = null;
        int gone = 8;
        // Mask 0x5 means selected changed or a full rebind is pending, and a null selected unboxes
        // to false. For example, selected = true gives ic_arrowrightlarge and hides the expandable
        // layout with 8 (GONE), while false gives ic_expand and 0 (VISIBLE).
        long selectedDirty = dirtyFlags & 0x5L;
        int expandableLayoutVisibility;
        if (selectedDirty != 0) {
            boolean selectedValue = ViewDataBinding.safeUnbox(selected);
            if (selectedDirty != 0) {
                if (selectedValue) {
                    dirtyFlags = dirtyFlags | 0x40L | 0x1000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x20L | 0x800L;
                }
            }
            expandableLayoutVisibility = selectedValue ? 8 : 0;
            Context context;
            int drawableRes;
            if (selectedValue) {
                context = arrowIcon.getContext();
                drawableRes = R.drawable.ic_arrowrightlarge;
            } else {
                context = arrowIcon.getContext();
                drawableRes = R.drawable.ic_expand;
            }
            arrowIconDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableRes);
        } else {
            expandableLayoutVisibility = 0;
        }
        // Mask 0x7 reads expanded on any change, because the arrow depends on it even when only
        // selected changed. Bit 0x8 records that expanded is false, which makes the selected
        // lookup below run.
        long expandedDirty = dirtyFlags & 0x7L;
        boolean expandedValue;
        int trailingIconVisibility;
        if (expandedDirty != 0) {
            expandedValue = ViewDataBinding.safeUnbox(expanded);
            if (expandedDirty != 0) {
                if (expandedValue) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= expandedValue ? 0x400L : 0x200L;
            }
            // The trailing icon gets 8 only when expanded is true and bit 0x2 or 0x4 is dirty; in
            // every other case it gets 0.
            if ((dirtyFlags & 0x6L) != 0 && expandedValue) {
                trailingIconVisibility = 8;
            } else {
                trailingIconVisibility = 0;
            }
        } else {
            expandedValue = false;
            trailingIconVisibility = 0;
        }
        // the arrow shows when expanded or when not selected
        boolean showArrowIcon = true;
        boolean notSelected;
        // This block runs only when expanded was read as false. Otherwise notSelected stays false
        // and has no effect, because showArrowIcon keeps its value of true.
        if ((dirtyFlags & 0x8L) != 0) {
            boolean selectedValue = ViewDataBinding.safeUnbox(selected);
            if ((dirtyFlags & 0x5L) != 0) {
                if (selectedValue) {
                    dirtyFlags = dirtyFlags | 0x40L | 0x1000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x20L | 0x800L;
                }
            }
            notSelected = !selectedValue;
        } else {
            notSelected = false;
        }
        long arrowDirty = dirtyFlags & 0x7L;
        int arrowIconVisibility;
        // For example, expanded false and selected true give notSelected false, so the arrow gets
        // 8 (GONE). expanded null and selected null give notSelected true, so the arrow gets 0
        // (VISIBLE).
        if (arrowDirty != 0) {
            if (!expandedValue) {
                showArrowIcon = notSelected;
            }
            if (arrowDirty != 0) {
                dirtyFlags |= showArrowIcon ? 0x100L : 0x80L;
            }
            arrowIconVisibility = showArrowIcon ? 0 : gone;
        } else {
            arrowIconVisibility = 0;
        }

        // Each view is written only when its own mask has a set bit, so a change to selected alone
        // leaves the trailing icon untouched.
        if ((dirtyFlags & 0x7L) != 0) {
            this.arrowIcon.setVisibility(arrowIconVisibility);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.arrowIcon, arrowIconDrawable);
            this.expandableLayout.setVisibility(expandableLayoutVisibility);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.trailingIcon.setVisibility(trailingIconVisibility);
        }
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (15 == variableId) {
            setExpanded((Boolean) variable);
        } else if (16 == variableId) {
            setSelected((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
