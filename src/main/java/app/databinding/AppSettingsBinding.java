/*
 * Connects the app-settings screen's views to an AppSettingsViewModel in both directions.
 * setViewModel and invalidateAll set bits in dirtyFlags and request a rebind. executeBindings then
 * copies view-model values into the version text, the visibilities and four switches. On a full
 * invalidation it also attaches the save click listener and a pair of listeners to each switch.
 * Toggling a switch calls back into the view model twice: the inverse listener writes the bound
 * property, and onCheckedChanged dispatches on the listener's numeric id to a second setter. While
 * no view model is set, every write is skipped and every read falls back to false or 0.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.lanvetro.app.home.profile.appsettings.AppSettingsViewModel;
import com.gpshopper.boohooman.R;

import app.databinding.listeners.BindingCheckListener;
import app.databinding.listeners.BindingClickListener;

public class AppSettingsBinding extends FragmentAppSettingsBinding implements BindingCheckListener.CheckedHandler, BindingClickListener.ClickCallback {

    /**
     * No included layouts go to mapBindings. The app bar in slot 13 is instead wrapped in a
     * ToolbarBinding by the constructor.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to the slot of the bindings array that mapBindings fills. Slots 13 to 33
     * come from this table, while slots 0 to 12 have no entry here.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.app_bar, 13);
        sViewsWithIds.put(R.id.scroll_view, 14);
        sViewsWithIds.put(R.id.settings_half_page_guideline, 15);
        sViewsWithIds.put(R.id.settings_store_icon, 16);
        sViewsWithIds.put(R.id.settings_store_layout, 17);
        sViewsWithIds.put(R.id.settings_store_edit_text, 18);
        sViewsWithIds.put(R.id.settings_language_icon, 19);
        sViewsWithIds.put(R.id.settings_currency_icon, 20);
        sViewsWithIds.put(R.id.settings_currency_layout, 21);
        sViewsWithIds.put(R.id.currency_edit_text, 22);
        sViewsWithIds.put(R.id.currency_chevron, 23);
        sViewsWithIds.put(R.id.video_settings_divider, 24);
        sViewsWithIds.put(R.id.video_icon, 25);
        sViewsWithIds.put(R.id.settings_video_autoplay_layout, 26);
        sViewsWithIds.put(R.id.settings_video_autoplay_edit_text, 27);
        sViewsWithIds.put(R.id.settings_divider, 28);
        sViewsWithIds.put(R.id.settings_version_divider, 29);
        sViewsWithIds.put(R.id.settings_3ds_name, 30);
        sViewsWithIds.put(R.id.settings_3ds_password, 31);
        sViewsWithIds.put(R.id.app_settings_zero_state_view, 32);
        sViewsWithIds.put(R.id.currency_container, 33);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout languageLayout;
    /**
     * Built with source id 5 and set on saveButton only on a full rebind. onClick ignores the id,
     * so any view carrying this listener triggers the same save.
     */
    @Nullable
    public final View.OnClickListener saveClickListener;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton saveButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView selectedLanguageText;
    /**
     * Created with id 1, so onCheckedChanged routes it to setNotificationsEnabled. executeBindings
     * attaches it to biometricSwitch.
     */
    @Nullable
    public final android.widget.CompoundButton.OnCheckedChangeListener pushCheckedListener;
    /**
     * Created with id 4, which onCheckedChanged routes to setMarketingEnabled. It is attached to
     * videoAutoplaySwitch.
     */
    @Nullable
    public final android.widget.CompoundButton.OnCheckedChangeListener videoAutoplayCheckedListener;
    /**
     * Created with id 3, which onCheckedChanged routes to setDarkMode. It is attached to
     * darkModeSwitch.
     */
    @Nullable
    public final android.widget.CompoundButton.OnCheckedChangeListener darkModeCheckedListener;
    /**
     * Created with id 2, which onCheckedChanged routes to setLocationEnabled. It is attached to
     * locationSwitch.
     */
    @Nullable
    public final android.widget.CompoundButton.OnCheckedChangeListener geolocationCheckedListener;
    // Inverse Binding Event Handlers
    public InverseBindingListener darkModeListener = new InverseBindingListener() {
        // Runs when darkModeSwitch changes and reads the switch itself for the new value.
        // setDarkModeSelected pairs with the getDarkModeSelected read in executeBindings, so the
        // view model and the switch stay in step.
        @Override
        public void onChange() {
            // Inverse of viewModel.getDarkModeSelected()
            //         is viewModel.setDarkModeSelected((boolean) <value>)
            boolean darkModeSelectedViewModelGetDarkModeSelected = darkModeSwitch.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            AppSettingsViewModel viewModel = AppSettingsBinding.this.mViewModel;

            // mViewModel is read at call time, so a toggle before setViewModel, or after the view
            // model was set to null, is not stored anywhere.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setDarkModeSelected(darkModeSelectedViewModelGetDarkModeSelected);
            }
        }
    };
    /**
     * Pushes videoAutoplaySwitch's state into setNotificationsOptIn, the property executeBindings
     * reads back into the same switch. With no view model the change is dropped.
     */
    public InverseBindingListener videoAutoplayListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getNotificationsOptIn()
            //         is viewModel.setNotificationsOptIn((boolean) <value>)
            boolean videoAutoplaySwitchIsCheckedViewModelGetNotificationsOptIn = videoAutoplaySwitch.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            AppSettingsViewModel viewModel = AppSettingsBinding.this.mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setNotificationsOptIn(videoAutoplaySwitchIsCheckedViewModelGetNotificationsOptIn);
            }
        }
    };
    /**
     * Writes locationSwitch's state into setPushEnabled, which is also what executeBindings
     * reads back into this switch.
     */
    public InverseBindingListener geolocationListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getPushEnabled()
            //         is viewModel.setPushEnabled((boolean) <value>)
            boolean geolocationSwitchIsCheckedViewModelGetPushEnabled = locationSwitch.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            AppSettingsViewModel viewModel = AppSettingsBinding.this.mViewModel;

            // Same null guard as the other inverse listeners. If a later rebind runs with no view
            // model, it writes false back into locationSwitch.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setPushEnabled(geolocationSwitchIsCheckedViewModelGetPushEnabled);
            }
        }
    };
    /**
     * Writes biometricSwitch's state into setBiometricEnabled, matching the getter executeBindings uses
     * for this switch.
     */
    public InverseBindingListener pushListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getBiometricEnabled()
            //         is viewModel.setBiometricEnabled((boolean) <value>)
            boolean pushSwitchIsCheckedViewModelGetBiometricEnabled = biometricSwitch.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            AppSettingsViewModel viewModel = AppSettingsBinding.this.mViewModel;

            // Same null guard. The value set here is what executeBindings later reads back into
            // biometricSwitch through getBiometricEnabled.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setBiometricEnabled(pushSwitchIsCheckedViewModelGetBiometricEnabled);
            }
        }
    };
    /**
     * Starts at -1 with every bit set, so hasPendingBindings is true from construction. Bit 0x1
     * marks a new view model and bit 0x2 a full rebind that also sets listeners and fixed strings.
     */
    public long dirtyFlags = -1;
    public AppSettingsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 34-slot array. A slot is null when its view is absent from the
        // inflated layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must follow the parent constructor's parameter order. Slots 3, 10 and 12, and the
     * slots behind the views whose tags are cleared below, must hold views, because setTag is
     * called on them directly.
     */
    public AppSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields, which is why onFieldChange never has
        // anything to handle. An absent app-bar slot gives the parent null instead of a
        // ToolbarBinding.
        super(bindingComponent, root, 0
            , bindings[13] != null ? ToolbarBinding.bind((android.view.View) bindings[13]) : null
            , (com.lanvetro.app.views.ZeroStateView) bindings[32]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (com.google.android.material.textfield.TextInputEditText) bindings[22]
            , (androidx.core.widget.NestedScrollView) bindings[14]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[30]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[28]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[8]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[11]
            , (android.view.View) bindings[29]
            , (com.google.android.material.textfield.TextInputEditText) bindings[27]
            , (com.google.android.material.textfield.TextInputLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[6]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (android.view.View) bindings[24]
            , (android.widget.LinearLayout) bindings[33]
            );
        // These three views are held by this class rather than the parent. setTag(null) clears the
        // tag each view carried so mapBindings could place it in its slot.
        this.languageLayout = (android.widget.LinearLayout) bindings[10];
        this.languageLayout.setTag(null);
        this.saveButton = (androidx.appcompat.widget.AppCompatButton) bindings[12];
        this.saveButton.setTag(null);
        this.selectedLanguageText = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.selectedLanguageText.setTag(null);
        this.appVersionText.setTag(null);
        this.fixedDivider.setTag(null);
        this.languageLabelText.setTag(null);
        this.permissionExplanation.setTag(null);
        this.storeChangeWarningText.setTag(null);
        this.darkModeSwitch.setTag(null);
        this.videoAutoplaySwitch.setTag(null);
        this.currencyEditText.setTag(null);
        this.locationSwitch.setTag(null);
        this.biometricSwitch.setTag(null);
        // Tags the root with this binding so the binding can later be fetched from the root view.
        setRootTag(root);
        // listeners
        this.saveClickListener = new BindingClickListener(this, 5);
        this.pushCheckedListener = new BindingCheckListener(this, 1);
        this.videoAutoplayCheckedListener = new BindingCheckListener(this, 4);
        this.darkModeCheckedListener = new BindingCheckListener(this, 3);
        this.geolocationCheckedListener = new BindingCheckListener(this, 2);
        // Must run last, after every view field and listener exists, because the rebind it
        // requests reads all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending 0x1 is dropped. That is harmless,
                // because executeBindings tests 0x3 and rereads the view model when 0x2 alone is
                // set.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the setters use, so a bit set by another thread is seen.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 29 is handled. Any other id returns false so the caller knows this
        // layout has no such variable. A value of the wrong type fails at the cast with
        // ClassCastException.
        if (29 == variableId) {
            setViewModel((com.lanvetro.app.home.profile.appsettings.AppSettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lanvetro.app.home.profile.appsettings.AppSettingsViewModel variable) {
        // The field is written before the flag and the rebind request, so the pass that follows
        // sees the new view model. notifyPropertyChanged(29) tells observers of this binding that
        // the viewModel property changed.
        this.mViewModel = variable;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so no field change ever needs a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared under the lock. A setter that runs while binding is in
        // progress sets fresh bits for another pass, and they are not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String stringFormatValueViewModelGetAppVersion = null;
        boolean valueViewModelGetNotificationsOptIn = false;
        java.lang.String valueViewModelGetAppVersion = null;
        boolean valueViewModelGetDarkModeSelected = false;
        // viewModel
        com.lanvetro.app.home.profile.appsettings.AppSettingsViewModel viewModel = this.mViewModel;
        // viewModel.getBiometricEnabled()
        boolean valueViewModelGetBiometricEnabled = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.getFixedVisibility()
        int valueViewModelGetFixedVisibility = 0;
        // viewModel.getPushEnabled()
        boolean valueViewModelGetPushEnabled = false;
        // viewModel.getBrandVisibility()
        int valueViewModelGetBrandVisibility = 0;
        // viewModel.getCountryVisibility()
        int valueViewModelGetCountryVisibility = 0;

        // Either bit triggers a reread. For example, setViewModel gives 0x1, and 0x1 & 0x3 is 1,
        // which is not 0. With a null view model the locals keep their defaults: the switches are
        // false, the visibilities are 0, which is View.VISIBLE, and a null app version goes to
        // String.format.
        if ((dirtyFlags & 0x3L) != 0) {

                // read viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);

                if(viewModelJavaLangObjectNull) {
                        // read viewModel.getAppVersion()
                        valueViewModelGetAppVersion = viewModel.getAppVersion();
                        // read viewModel.getDarkModeSelected()
                        valueViewModelGetDarkModeSelected = viewModel.getDarkModeSelected();
                        // read viewModel.getNotificationsOptIn()
                        valueViewModelGetNotificationsOptIn = viewModel.getNotificationsOptIn();
                        // read viewModel.getPushEnabled()
                        valueViewModelGetPushEnabled = viewModel.getPushEnabled();
                        // read viewModel.getBiometricEnabled()
                        valueViewModelGetBiometricEnabled = viewModel.getBiometricEnabled();
                        // read viewModel.getFixedVisibility()
                        valueViewModelGetFixedVisibility = viewModel.getFixedVisibility();
                        // read viewModel.getBrandVisibility()
                        valueViewModelGetBrandVisibility = viewModel.getBrandVisibility();
                        // read viewModel.getCountryVisibility()
                        valueViewModelGetCountryVisibility = viewModel.getCountryVisibility();
                }

                // read String.format(appVersionText.getResources().getString(R.string.app_version_n),
            // viewModel.getAppVersion())
            stringFormatValueViewModelGetAppVersion = java.lang.String.format(appVersionText.getResources().getString(R.string.app_version_n), valueViewModelGetAppVersion);
        }
        // languageLayout follows getFixedVisibility, fixedDivider and darkModeSwitch both follow
        // getBrandVisibility, and locationSwitch follows getCountryVisibility. videoAutoplaySwitch
        // and biometricSwitch get no visibility here. On the first pass this block runs before the
        // 0x2 block attaches listeners, so the initial checked states reach no listener.
        if ((dirtyFlags & 0x3L) != 0) {
            this.languageLayout.setVisibility(valueViewModelGetFixedVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appVersionText, stringFormatValueViewModelGetAppVersion);
            this.fixedDivider.setVisibility(valueViewModelGetBrandVisibility);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.darkModeSwitch, valueViewModelGetDarkModeSelected);
            this.darkModeSwitch.setVisibility(valueViewModelGetBrandVisibility);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.videoAutoplaySwitch, valueViewModelGetNotificationsOptIn);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.locationSwitch, valueViewModelGetPushEnabled);
            this.locationSwitch.setVisibility(valueViewModelGetCountryVisibility);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.biometricSwitch, valueViewModelGetBiometricEnabled);
        }
        // Reached only after a full invalidation, from the constructor or invalidateAll. A plain
        // setViewModel does not reattach the listeners or reload these fixed strings.
        if ((dirtyFlags & 0x2L) != 0) {
            this.saveButton.setOnClickListener(saveClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectedLanguageText, this.selectedLanguageText.getResources().getString(R.string.selected_language));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.languageLabelText, this.languageLabelText.getResources().getString(R.string.Language));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.permissionExplanation, this.permissionExplanation.getResources().getString(R.string.App_permision_explanation_app_settings));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.storeChangeWarningText, this.storeChangeWarningText.getResources().getString(R.string.Tochange_your_store_you_will_be_logged_out_and_will_be_asked_to_register_a_new_account_on_the_different_store));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.darkModeSwitch, this.darkModeSwitch.getResources().getString(R.string.Dark_Mode));
            // Each switch gets a pair of listeners. The first dispatches through onCheckedChanged
            // by id, and the second writes the property that executeBindings reads back into that
            // switch.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.darkModeSwitch, darkModeCheckedListener, darkModeListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.videoAutoplaySwitch, videoAutoplayCheckedListener, videoAutoplayListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.locationSwitch, this.locationSwitch.getResources().getString(R.string.Geolocation));
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.locationSwitch, geolocationCheckedListener, geolocationListener);
            // biometricSwitch shows the Push_notifications string. It carries pushCheckedListener
            // (id 1, setNotificationsEnabled) and pushListener (setBiometricEnabled).
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.biometricSwitch, this.biometricSwitch.getResources().getString(R.string.Push_notifications));
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.biometricSwitch, pushCheckedListener, pushListener);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void onClick(int sourceId, android.view.View view) {
        // viewModel
        com.lanvetro.app.home.profile.appsettings.AppSettingsViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Reached through saveClickListener. Nothing is saved without a view model.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // both 3DS fields must exist and hold text before saving
            if (threeDsNameEdit != null && threeDsNameEdit.getText() != null
                    && threeDsPasswordEdit != null && threeDsPasswordEdit.getText() != null) {
                // The edit text is converted to String at click time. Empty fields pass the null
                // checks and are saved as empty strings.
                viewModel.saveCredentials(threeDsNameEdit.getText().toString(), threeDsPasswordEdit.getText().toString());
            }
        }
    }
    @Override
    public final void onCheckedChanged(int sourceId, android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // viewModel
        com.lanvetro.app.home.profile.appsettings.AppSettingsViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // sourceId is the id given to BindingCheckListener in the constructor: 1 biometricSwitch,
        // 2 locationSwitch, 3 darkModeSwitch, 4 videoAutoplaySwitch. Any other id, such as the
        // click's 5, matches no case and does nothing. callbackArg_1 is the new checked state.
        switch(sourceId) {
            case 1: {
                // viewModel.setNotificationsEnabled(isChecked)
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.setNotificationsEnabled(callbackArg_1);
                }
                break;
            }
            case 2: {
                // viewModel.setLocationEnabled(isChecked)
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.setLocationEnabled(callbackArg_1);
                }
                break;
            }
            case 3: {
                // Each case checks the view model separately, so a toggle with no view model set
                // is ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.setDarkMode(callbackArg_1);
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.setMarketingEnabled(callbackArg_1);
                }
                break;
            }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
