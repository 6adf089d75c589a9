/*
 * Pushes a ContentAssetCarousel into a carousel item layout and turns the item's button click into
 * a call on a ContentActions handler. bindCarousel and bindHandler store their argument, set a
 * dirty bit and request a rebind. executeBindings later takes and clears the bits under the object
 * lock and writes only the views those bits cover. The carousel drives the label text, paddings,
 * margins, spacer heights, pager background and button visibility. The handler is read only when
 * the button is clicked, and the button listener is attached on each pass that follows
 * invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.content2.ContentActions;

import com.lanvetro.app.zalmelin.models.BindingAdapters;
import com.lanvetro.app.zalmelin.models.ContentAssetCarousel;
import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.ImageDotsIndicatorView;
import com.gpshopper.boohooman.R;

import app.databinding.listeners.BindingClickListener;

public class ContentCarouselBinding extends AssetCarouselItemBinding implements BindingClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by resource ID rather than by binding tag: the spacer and the dots indicator,
     * which fill slots 6 and 7 of the bindings array the constructor reads.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.button_space, 6);
        sViewsWithIds.put(R.id.pager_indicator, 7);
    }
    public final ConstraintLayout mRoot;
    /**
     * Built once in the constructor and attached to the button in executeBindings; because it is
     * final, each full rebind attaches the same listener again.
     */
    public final View.OnClickListener mCallback1;

    // dirty bits: 0x1 carousel, 0x2 handler, 0x4 everything
    public long mDirtyFlags = -1L;

    public ContentCarouselBinding(DataBindingComponent bindingComponent, View view) {
        // Eight slots: slot 0 is the root ConstraintLayout, slots 1 to 5 are the tagged views
        // handed to the parent constructor, and slots 6 and 7 come from sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }
    public ContentCarouselBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.widget.Space) bindings[6]
            , (LanvetroButton) bindings[2]
            , (ViewPager2) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (ImageDotsIndicatorView) bindings[7]
            , (android.view.View) bindings[1]
        );
        // Clears the tags mapBindings used to locate the tagged views; the spacer and indicator
        // were found by ID, so their tags are left untouched.
        this.divider.setTag(null);

        this.button.setTag(null);

        this.carouselPager.setTag(null);

        this.label.setTag(null);


        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);

        this.footer.setTag(null);

        // setRootTag links this binding to the root view, and invalidateAll below makes the first
        // pass write every view and attach the click listener.
        setRootTag(root);
        // There is only one callback, so onClick ignores sourceId.
        this.mCallback1 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: bit 0x4 alone passes both checks in executeBindings,
                // so pending carousel or handler bits need not be kept, and the -1 start value is
                // replaced.
                mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the handler bit, which executeBindings clears
            // without updating any view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
    @Override
    public boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        // Returns false for every index, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    public void bindHandler(ContentActions handler) {
        // Only the field and the bit change here; executeBindings reads no handler state, so a new
        // handler first matters on the next click.
        this.mHandler = handler;
        synchronized(this) {
                mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void bindCarousel(ContentAssetCarousel carousel) {
        this.mCarousel = carousel;
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // carousel
        ContentAssetCarousel carousel = this.mCarousel;
        // handler
        ContentActions handler = this.mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // carousel != null
        boolean carouselJavaLangObjectNull = false;



        handlerJavaLangObjectNull = (handler) != (null);
        carouselJavaLangObjectNull = (carousel) != (null);
        // Both values are read at click time, so a click before both bind calls does nothing, and
        // the category id and title come from whichever carousel is bound when the click happens.
        if ((handlerJavaLangObjectNull) && (carouselJavaLangObjectNull)) {


            handler.onCategorySelected(carousel.getCgid(), carousel.getTitle());
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a bind call that arrives during
            // this pass sets fresh bits for the following pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContentAssetCarousel carousel = this.mCarousel;
        float carouselTopPadding = 0f;
        Boolean carouselScarcity = null;
        Integer carouselBackgroundColor = null;
        int carouselPaddingRight = 0;
        String carouselTitle = null;
        int carouselPaddingLeft = 0;
        int carouselScarcityVisibility = 0;
        float carouselBottomPadding = 0f;

        // 0x5 is the carousel bit or the everything bit, so a handler-only change skips all
        // carousel work.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null carousel passes zero paddings, a zero colour and a null title to the
            // adapters, and leaves the button shown.
            if (carousel != null) {
                carouselTopPadding = carousel.getTopPadding(getRoot().getContext());
                carouselBackgroundColor = carousel.getBackgroundColor(getRoot().getContext());
                carouselPaddingRight = carousel.getPaddingRight();
                carouselScarcity = carousel.getScarcity();
                carouselTitle = carousel.getTitle();
                carouselPaddingLeft = carousel.getPaddingLeft();
                carouselBottomPadding = carousel.getBottomPadding(getRoot().getContext());
            }
            boolean carouselScarcityVisibility0 = ViewDataBinding.safeUnbox(carouselScarcity);
            if ((dirtyFlags & 0x5L) != 0) {
                    if (carouselScarcityVisibility0) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
            }

            // the button is hidden when the carousel has scarcity set
            carouselScarcityVisibility = carouselScarcityVisibility0 ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x5L) != 0) {
                // Bottom padding sets the divider height and top padding sets the footer height;
                // right padding feeds both the button's end margin and the pager's right padding,
                // and left padding feeds the pager's left padding and the label's start margin.
                BindingAdapters.setLayoutHeight(this.divider, carouselBottomPadding);
                this.button.setVisibility(carouselScarcityVisibility);
                BindingAdapters.setMarginEnd(this.button, (float) carouselPaddingRight);
                // A null colour unboxes to 0 and becomes a ColorDrawable of colour 0, which is
                // fully transparent.
                ViewBindingAdapter.setBackground(this.carouselPager, Converters.convertColorToDrawable(ViewDataBinding.safeUnbox(carouselBackgroundColor)));
                ViewBindingAdapter.setPaddingLeft(this.carouselPager, (float) carouselPaddingLeft);
                ViewBindingAdapter.setPaddingRight(this.carouselPager, (float) carouselPaddingRight);
                TextViewBindingAdapter.setText(this.label, carouselTitle);
                BindingAdapters.setMarginStart(this.label, (float) carouselPaddingLeft);
                BindingAdapters.setLayoutHeight(this.footer, carouselTopPadding);
        }
        if ((dirtyFlags & 0x4L) != 0) {
                // Runs only when bit 0x4 is set, so the listener is attached on the first pass and
                // after later invalidateAll calls, never on a plain carousel or handler change.
                this.button.setOnClickListener(this.mCallback1);
        }
    }
}
