/*
 * Exposes the contact-preferences checkboxes and texts plus a consent value. It attaches a binding
 * to a view tree that already exists instead of inflating a new one. A concrete subclass supplies
 * the views and implements setConsent.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.gpshopper.boohooman.R;

public abstract class GlobalContactPrefsElementsBinding extends ViewDataBinding {

    public final AppCompatTextView newsText;

    public final AppCompatTextView occasionalUpdatesText;

    public final MaterialCheckBox emailCheck;

    public final MaterialCheckBox smsCheck;

    public final MaterialCheckBox thirdPartiesCheck;

    public final MaterialCheckBox postCheck;

    public final AppCompatTextView smsDisclaimer;

    /**
     * Public and mutable; assigning it directly does not go through setConsent.
     */
    public Boolean consent;

    public GlobalContactPrefsElementsBinding(Object customDataBindingComponent, View root, int viewId, AppCompatTextView newsText, AppCompatTextView occasionalUpdatesText, MaterialCheckBox emailCheck, MaterialCheckBox smsCheck, MaterialCheckBox thirdPartiesCheck, MaterialCheckBox postCheck, AppCompatTextView smsDisclaimer) {
        super(customDataBindingComponent, root, viewId);
        this.newsText = newsText;
        this.occasionalUpdatesText = occasionalUpdatesText;
        this.emailCheck = emailCheck;
        this.smsCheck = smsCheck;
        this.thirdPartiesCheck = thirdPartiesCheck;
        this.postCheck = postCheck;
        this.smsDisclaimer = smsDisclaimer;
    }

    /**
     * Abstract, so what a consent change does to the views is decided entirely by the subclass.
     */
    public abstract void setConsent(Boolean consent);

    /**
     * Despite its name, this binds the given container rather than inflating anything. The
     * container must therefore already contain the global_contact_prefs_elements layout.
     */
    public static GlobalContactPrefsElementsBinding inflate(View container) {
        return inflateWithBindingComponent(
                container, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GlobalContactPrefsElementsBinding inflateWithBindingComponent(View container,
                                                                Object bindingComponent) {
        // The cast throws ClassCastException if the binding returned for this view is of another
        // type.
        return (GlobalContactPrefsElementsBinding) ViewDataBinding.bind(bindingComponent, container,
                R.layout.global_contact_prefs_elements);
    }
}
