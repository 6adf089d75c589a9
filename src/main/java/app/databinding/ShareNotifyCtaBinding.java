/*
 * Holds the views of the share_notify_cta layout: title and message labels, positive and negative
 * buttons, and a divider. It is created through inflate, which routes to
 * ViewDataBinding.inflateInternal and casts the result back to this type. The asset and view model
 * arrive through the abstract setters, which subclasses implement.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.zalmelin.models.ContentAssetShareNotifyCta;
import com.google.android.material.button.MaterialButton;
import com.gpshopper.boohooman.R;

import app.content2.ContentActions;

/**
 * Abstract data binding for share_notify_cta with two variables, the content asset and the
 * ContentActions view model.
 */
public abstract class ShareNotifyCtaBinding extends ViewDataBinding {
    /**
     * A view passed in separately from _root, which goes to the superclass.
     */
    public final View root;
    public final AppCompatTextView titleLabel;
    public final MaterialButton positiveButton;
    public final MaterialButton negativeButton;
    public final AppCompatTextView messageLabel;
    public final View divider;

    /**
     * Both fields are public, not final, and nothing in this class assigns them; they stay null
     * until set from outside.
     */
    public ContentAssetShareNotifyCta shareNotifyCta;
    public ContentActions viewModel;

    public ShareNotifyCtaBinding(Object _bindingComponent, View _root, int _localFieldCount, View root,
                                    AppCompatTextView titleLabel, MaterialButton positiveButton,
                                    MaterialButton negativeButton, AppCompatTextView messageLabel, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.titleLabel = titleLabel;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.messageLabel = messageLabel;
        this.divider = divider;
    }

    public static ShareNotifyCtaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component, which is null unless one was
        // registered.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ShareNotifyCtaBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Throws ClassCastException if the share_notify_cta layout maps to a different binding
        // class.
        return (ShareNotifyCtaBinding)ViewDataBinding.inflateInternal(inflater, R.layout.share_notify_cta, root, attachToRoot, component);
    }

    public abstract void setShareNotifyCta(ContentAssetShareNotifyCta shareNotifyCta);

    public abstract void setViewModel(ContentActions viewModel);
}
