/*
 * Binds a ContentAssetShareNotifyCta and a ContentActions handler to a share/notify call-to-action
 * layout. Each setter stores its value, sets a dirty bit (1 for the CTA, 2 for the handler),
 * notifies the property ID and requests a rebind. executeBindings takes the flags and clears them
 * under the lock, applies the CTA's title and padding heights when bit 1 or 4 is set, and installs
 * the click listener when bit 4 is set. A click reaches onClick through BindingClickListener,
 * which forwards the share URL only when both the CTA and the handler are present.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.content2.ContentActions;
import com.lanvetro.app.zalmelin.models.BindingAdapters;
import com.lanvetro.app.zalmelin.models.ContentAssetShareNotifyCta;
import com.google.android.material.button.MaterialButton;
import com.gpshopper.boohooman.R;
import app.databinding.listeners.BindingClickListener;

public class ShareNotifyCtaBindingImpl extends ShareNotifyCtaBinding implements BindingClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Two views with IDs get slots 5 and 6, which the constructor casts to AppCompatTextView
        // and MaterialButton respectively.
        sViewsWithIds.put(R.id.description, 5);
        sViewsWithIds.put(R.id.notify_cta, 6);
    }

    public final LinearLayout rootLayout;

    public final View.OnClickListener clickListener;

    public long dirtyFlags = -1L;

    public ShareNotifyCtaBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 7 is the size of the bindings array: the root at slot 0 through slot 6.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    public ShareNotifyCtaBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (View) bindings[4], (AppCompatTextView) bindings[5], (MaterialButton) bindings[6], (MaterialButton) bindings[3], (AppCompatTextView) bindings[2], (View) bindings[1]);
        this.root.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.rootLayout = linearLayout;
        linearLayout.setTag(null);
        this.negativeButton.setTag(null);
        this.messageLabel.setTag(null);
        this.divider.setTag(null);
        setRootTag(view);
        // One listener with source ID 1; onClick ignores sourceId, since this is the only click
        // source.
        this.clickListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone stands for a full invalidate: executeBindings masks it into both the CTA
            // branch and the listener branch.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable IDs 4 and 17 match those sent to notifyPropertyChanged by the setters; any
        // other ID returns false, telling the caller that this layout does not use that variable.
        if (4 == variableId) {
            setViewModel((ContentActions) variable);
        } else if (17 == variableId) {
            setShareNotifyCta((ContentAssetShareNotifyCta) variable);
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
    public void setViewModel(ContentActions contentActions) {
        this.viewModel = contentActions;
        synchronized (this) {
            // Bit 2 is never tested in executeBindings: the handler is read fresh in onClick, so
            // setting it needs no view update.
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setShareNotifyCta(ContentAssetShareNotifyCta contentAssetShareNotifyCta) {
        this.shareNotifyCta = contentAssetShareNotifyCta;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        ContentAssetShareNotifyCta contentAssetShareNotifyCta = this.shareNotifyCta;
        ContentActions contentActions = this.viewModel;
        boolean hasCta = false;
        // Both values are read at click time, so a handler or CTA set after binding is still used,
        // and a null one makes the click do nothing.
        boolean hasHandler = contentActions != null;
        if (contentAssetShareNotifyCta != null) {
            hasCta = true;
        }
        if (hasHandler && hasCta) {
            contentActions.onShareRequested(contentAssetShareNotifyCta.getShareUrl());
        }
    }

    @Override
    public void executeBindings() {
        long dirty;
        float topPadding;
        synchronized (this) {
            // Copying and clearing under the lock means a setter called while this runs sets bits
            // again and schedules a further pass.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String title = null;
        float bottomPadding = 0.0f;
        ContentAssetShareNotifyCta contentAssetShareNotifyCta = this.shareNotifyCta;
        // 5 is bits 1 and 4; for example, dirty 1 (CTA set) gives 1, and dirty 4 (invalidated)
        // gives 4, so both apply the CTA values.
        long ctaDirty = 5 & dirty;
        // When the CTA is null, both heights stay 0 and the title stays null, so the views are set
        // to height 0 and the text is cleared.
        if (ctaDirty == 0 || contentAssetShareNotifyCta == null) {
            topPadding = 0.0f;
        } else {
            topPadding = contentAssetShareNotifyCta.getTopPadding(getRoot().getContext());
            title = contentAssetShareNotifyCta.getTitle();
            bottomPadding = contentAssetShareNotifyCta.getBottomPadding(getRoot().getContext());
        }
        if (ctaDirty != 0) {
            // The root takes the bottom padding as its height and the divider takes the top
            // padding, so those two views act as sized spacers.
            BindingAdapters.setLayoutHeight(this.root, bottomPadding);
            TextViewBindingAdapter.setText(this.messageLabel, title);
            BindingAdapters.setLayoutHeight(this.divider, topPadding);
        }
        if ((dirty & 4) != 0) {
            // Set only on a full invalidate, which the constructor performs once, so the listener
            // is installed on the first bind pass.
            this.negativeButton.setOnClickListener(this.clickListener);
        }
    }
}
