/*
 * Fills a promo message screen from a promo body and routes its two buttons to a message view
 * model. setPromo and setMessageViewModel store their values, set one dirty bit each and schedule
 * a rebind. executeBindings reads the promo once per pass for the title, image, text lines, body
 * and call-to-action text, and decides whether the primary button is enabled and how it is tinted.
 * Click listeners are attached only on a full rebind and look up the view model at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.databinding.listeners.BindingClickListener;
import app.inbox.PremierPromoBody;
import com.lanvetro.app.home.profile.inbox.message.MessageViewModel;
import com.lanvetro.app.utils.GlideImageView;
import com.lanvetro.app.views.LanvetroButton;
import com.gpshopper.boohooman.R;

public class PremierPromoMessageBindingImpl extends PremierPromoMessageBinding implements BindingClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * These five views are held here rather than passed to the superclass constructor; they fill
     * slots 1 to 5 of the bindings array.
     */
    public final AppCompatTextView mboundView1;
    public final GlideImageView mboundView2;
    public final AppCompatTextView mboundView3;
    public final AppCompatTextView mboundView4;
    public final AppCompatTextView mboundView5;
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback0;

    public PremierPromoMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots and no id table: the scroll view root, five text and image views and the two
        // buttons, all located through binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public PremierPromoMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LanvetroButton) bindings[6]
            , (ScrollView) bindings[0]
            , (LanvetroButton) bindings[7]
            );
        // Each view's binding tag is cleared after the view is cast into its field.
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (GlideImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (AppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.primaryButton.setTag(null);
        this.scrollView.setTag(null);
        this.secondaryButton.setTag(null);
        setRootTag(root);
        // These numbers are the case labels in onClick. Primary button clicks call
        // openPremierLandingPage and secondary button clicks call navigateToPremierLanding.
        mCallback1 = new BindingClickListener(this, 2);
        mCallback0 = new BindingClickListener(this, 1);
        // Sets only the full-rebind bit. The first pass therefore writes every promo view and
        // attaches both listeners; if no promo is set yet, the texts and image are null and the
        // primary button is disabled.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 19 routes to setPromo and 29 to setMessageViewModel; any other id returns false.
        if (19 == variableId) {
            setPromo((PremierPromoBody) variable);
        } else if (29 == variableId) {
            setMessageViewModel((MessageViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int variableId, Object variable, int fieldId) {
        // No observable fields are registered, so changes inside the promo or the view model never
        // schedule a rebind by themselves; only the setters or invalidateAll do.
        return false;
    }

    @Override
    public void setPromo(PremierPromoBody Promo) {
        this.mPromo = Promo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setMessageViewModel(MessageViewModel MessageViewModel) {
        this.mMessageViewModel = MessageViewModel;
        synchronized(this) {
            // executeBindings has no branch for 0x2 alone. The listeners read the view model on
            // each click, so a new view model needs no rebind work.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public final void onClick(int _internalCallbackNum, View callbackArg_0) {
        switch(_internalCallbackNum) {
            case 1: {
                // A click that comes before setMessageViewModel is ignored rather than failing.
                MessageViewModel messageViewModel = mMessageViewModel;
                boolean messageViewModelJavaLangObjectNull = false;

                messageViewModelJavaLangObjectNull = (messageViewModel) != (null);
                if (messageViewModelJavaLangObjectNull) {
                    messageViewModel.openPremierLandingPage();
                }
                break;
            }
            case 2: {
                MessageViewModel messageViewModel = mMessageViewModel;
                boolean messageViewModelJavaLangObjectNull = false;

                messageViewModelJavaLangObjectNull = (messageViewModel) != (null);
                if (messageViewModelJavaLangObjectNull) {
                    messageViewModel.navigateToPremierLanding();
                }
                break;
            }
        }
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear the bits under the lock, so setters arriving mid-pass set new
            // bits and trigger another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PremierPromoBody promo = mPromo;
        boolean promoCanAddToBag = false;
        String promoCtaText = null;
        StringBuilder promoDetailText = null;
        String promoTitleText = null;
        String promoLine2Text = null;
        String promoImage = null;
        String promoLine1 = null;
        int primaryButtonTint = 0;

        // Mask 0x5 is the promo bit plus the full-rebind bit. For example, setPromo alone gives
        // flags 0x1, so the text and tint are refreshed but the listeners are not reattached.
        if ((dirtyFlags & 0x5L) != 0) {
                // With a null promo every text and the image stay null, and promoCanAddToBag stays
                // false.
                if (promo != null) {
                    promoCtaText = promo.getCtaText(getRoot().getContext());
                    // The body arrives as a StringBuilder and is passed to the text view as a
                    // CharSequence.
                    promoDetailText = promo.buildBodyText();
                    promoTitleText = promo.getTitleText(getRoot().getContext());
                    promoLine2Text = promo.getLine2Text(getRoot().getContext());
                    promoCanAddToBag = promo.canAddToBag();
                    promoImage = promo.getImage();
                    promoLine1 = promo.getLine1();
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(promoCanAddToBag) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                // the primary button only gets the active colour when the promo can be added to the bag
                primaryButtonTint = getColorFromResource(this.primaryButton, promoCanAddToBag ? R.color.secondaryButton : R.color.disabledButtonBackground);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, promoTitleText);
            GlideImageView.loadImage(this.mboundView2, promoImage);
            TextViewBindingAdapter.setText(this.mboundView3, promoLine1);
            TextViewBindingAdapter.setText(this.mboundView4, promoLine2Text);
            TextViewBindingAdapter.setText(this.mboundView5, promoDetailText);
            this.primaryButton.setEnabled(promoCanAddToBag);
            TextViewBindingAdapter.setText(this.primaryButton, promoCtaText);

            // View.setBackgroundTintList exists only from API 21, so older builds keep the
            // button's default tint.
            if (getBuildSdkInt() >= 21) {
                this.primaryButton.setBackgroundTintList(Converters.convertColorToColorStateList(primaryButtonTint));
            }
        }
        // Listener targets are resolved inside onClick, so attaching the listeners once per full
        // rebind is enough.
        if ((dirtyFlags & 0x4L) != 0) {
            this.primaryButton.setOnClickListener(mCallback0);
            this.secondaryButton.setOnClickListener(mCallback1);
        }
    }
    // dirty flags: 0x1 promo, 0x2 messageViewModel, 0x4 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
