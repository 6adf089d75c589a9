/*
 * Data binding for a content slider row: setSlider and setActions store their values, mark bits in
 * mDirtyFlags and request a rebind. executeBindings later reads and clears those bits under the
 * object lock to decide which views to update. Slider data sets the title text and the heights of
 * the spacer and divider from the slider's padding, and it hides the see-all button when the
 * slider reports scarcity. The see-all button's listener calls back into onClick, which reads the
 * current slider and actions only at click time and forwards the slider's cgid and title to the
 * actions object.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.content2.ContentActions;
import app.databinding.listeners.BindingClickListener;
import com.lanvetro.app.zalmelin.models.BindingAdapters;
import com.lanvetro.app.zalmelin.models.ContentAssetSlider;
import com.gpshopper.boohooman.R;

public class ContentSliderBindingImpl extends ItemAssetSliderBinding implements BindingClickListener.ClickCallback  {

    public static final ViewDataBinding.IncludedLayouts sIncludes =
        null;
    /**
     * Maps layout IDs that carry no binding expression to their slot in the array that mapBindings
     * fills: space goes to slot 5 and image_slider to slot 6.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.space, 5);
        sViewsWithIds.put(R.id.image_slider, 6);
    }
    // bit 0x1: slider changed, bit 0x2: actions changed, bit 0x4: full rebind
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ConstraintLayout root;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback6;

    public ContentSliderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, 0 to 6, cover every index the second constructor reads from bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ContentSliderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.lanvetro.app.views.LanvetroButton) bindings[3]
            , (android.widget.Space) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.view.View) bindings[1]
        );
        // Clears the tags that mapBindings used to locate these views, now that each one is held
        // in a field.
        this.divider.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.seeAll.setTag(null);
        this.titleText.setTag(null);
        this.spacer.setTag(null);
        // Tags the root view with this binding so the binding can be recovered from the view.
        setRootTag(root);
        // onClick receives source ID 1; the listener is created once and reused across rebinds.
        this.mCallback6 = new BindingClickListener(this, 1);
        // Forces a first full rebind (bit 0x4) so that the see-all listener and the initial slider
        // values are applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setActions((ContentActions) variable);
        } else if (17 == variableId) {
            setSlider((ContentAssetSlider) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object variable, int bindingComponentId) {

        return false;
    }

    @Override
    public void setActions(@Nullable ContentActions userActions) {
        // onClick reads mActions at click time, so a new value reaches the click without any
        // view update.
        this.mActions = userActions;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setSlider(@Nullable ContentAssetSlider slider) {
        // Sets bit 0x1 so the next executeBindings refreshes the title, the paddings and the
        // see-all visibility.
        this.mSlider = slider;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // slider != null
        boolean sliderJavaLangObjectNull = false;
        // userActions != null
        boolean userActionsJavaLangObjectNull = false;
        com.lanvetro.app.zalmelin.models.ContentAssetSlider slider = mSlider;
        ContentActions userActions = mActions;

        sliderJavaLangObjectNull = (slider) != (null);
        userActionsJavaLangObjectNull = (userActions) != (null);
        if ((userActionsJavaLangObjectNull) && (sliderJavaLangObjectNull)) {


            userActions.onCategorySelected(slider.getCgid(), slider.getTitle());
        }
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing the flags inside the lock means a setter that runs during the update
        // marks new work instead of having it lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean slider$Scarcity = null;
        com.lanvetro.app.zalmelin.models.ContentAssetSlider slider = mSlider;
        float topPadding = 0f;
        float bottomPadding = 0f;
        int seeAllVisibility = 0;

        java.lang.String slider$Title = null;

        // Mask 0x5 matches a slider change (0x1) or a full rebind (0x4); an actions change alone
        // skips all view work, for example 0x2 & 0x5 = 0.
        if ((dirtyFlags & 0x5L) != 0) {

                if (slider != null) {
                    topPadding = slider.getTopPadding(getRoot().getContext());
                    slider$Title = slider.getTitle();
                    slider$Scarcity = slider.getScarcity();
                    bottomPadding = slider.getBottomPadding(getRoot().getContext());
                }

            // read slider.scarcity == true
            boolean sliderScarcityTrue = ViewDataBinding.safeUnbox(slider$Scarcity);
            if((dirtyFlags & 0x5L) != 0) {
                if(sliderScarcityTrue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // the "see all" button is hidden while the slider shows scarcity
            seeAllVisibility = (sliderScarcityTrue) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // With a null slider the paddings stay 0f and the title stays null, so the divider and
            // spacer get a height of 0 and the title is set from null.
            BindingAdapters.setLayoutHeight(this.divider, bottomPadding);
            this.seeAll.setVisibility(seeAllVisibility);
            TextViewBindingAdapter.setText(this.titleText, slider$Title);
            BindingAdapters.setLayoutHeight(this.spacer, topPadding);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener is attached only on a full rebind because mCallback6 never changes;
            // slider updates leave it in place.
            this.seeAll.setOnClickListener(mCallback6);
        }
    }

}
