// Stand-in for com.adyen.checkout:adyen3ds2 (4.x is not served by the registry): a payment service, so a 3DS2
// action is declined (reported as an error, no details) unless a test sets approveChallenges.
package com.adyen.checkout.adyen3ds2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;
import com.adyen.checkout.components.ActionComponentProvider;
import com.adyen.checkout.components.base.BaseActionComponent;
import com.adyen.checkout.components.model.payments.response.Action;
import com.adyen.checkout.core.exception.ComponentException;
import java.util.Collections;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs no 3DS2 fingerprint or challenge, unlike the Adyen component, which drives the 3DS2 SDK;
 * handling an action here either throws or sends a fixed result.
 */
public final class Adyen3DS2Component extends BaseActionComponent<Adyen3DS2Configuration> {
    private static final String THREEDS2 = "threeDS2";
    /** Declined by default; a test sets it to have challenges complete. */
    public static boolean approveChallenges = false;

    public static final ActionComponentProvider<Adyen3DS2Component, Adyen3DS2Configuration> PROVIDER =
            new ActionComponentProvider<Adyen3DS2Component, Adyen3DS2Configuration>() {
        @Override
        public <T extends SavedStateRegistryOwner & ViewModelStoreOwner> Adyen3DS2Component get(
                T owner, Application application, Adyen3DS2Configuration configuration) {
            return get(owner, owner, application, configuration, null);
        }

        @Override
        public Adyen3DS2Component get(SavedStateRegistryOwner savedStateRegistryOwner, ViewModelStoreOwner viewModelStoreOwner,
                                      Application application, Adyen3DS2Configuration configuration, Bundle defaultArgs) {
            ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
                @NonNull
                @Override
                @SuppressWarnings("unchecked")
                public <VM extends ViewModel> VM create(@NonNull Class<VM> modelClass) {
                    // Each new instance gets an empty SavedStateHandle, so savedStateRegistryOwner
                    // and defaultArgs are ignored, unlike the library, which builds the handle
                    // from the saved-state registry.
                    return (VM) new Adyen3DS2Component(new SavedStateHandle(), application, configuration);
                }
            };
            return new ViewModelProvider(viewModelStoreOwner, factory).get(Adyen3DS2Component.class);
        }

        @Override public boolean requiresConfiguration() { return true; }

        @Override public boolean canHandleAction(Action action) { return getSupportedActionTypes().contains(action.getType()); }

        @Override public boolean requiresView(Action action) { return false; }

        @Override public List<String> getSupportedActionTypes() { return Collections.singletonList(THREEDS2); }

        @Override public boolean providesDetails() { return true; }
    };

    public Adyen3DS2Component(SavedStateHandle savedStateHandle, Application application, Adyen3DS2Configuration configuration) {
        super(savedStateHandle, application, configuration);
    }

    @Override
    public boolean canHandleAction(Action action) { return PROVIDER.canHandleAction(action); }

    @Override
    protected void handleActionInternal(Activity activity, Action action) throws ComponentException {
        if (!approveChallenges) throw new ComponentException("3DS2 challenge declined");
        try {
            // The details hold "authorised:" plus the action's paymentData, not a result produced
            // by a challenge.
            notifyDetails(new JSONObject().put("threeDSResult", "authorised:" + action.getPaymentData()));
        } catch (JSONException e) {
            throw new ComponentException("3DS2 result could not be built", e);
        }
    }
}
