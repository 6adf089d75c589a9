/*
 * Handles a checkout redirect action. handleAction hands the action to the RedirectHandler, which
 * opens the redirect. When the app later receives the return Intent, onRedirectResult parses the
 * Intent's data URI through the same handler. It then reports the details, or the
 * CheckoutException, through the base component's notify methods. isSupported defers to the shared
 * PROVIDER, so the factory decides which actions are accepted.
 */
package app.logging;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import com.adyen.checkout.components.model.payments.response.Action;
import com.adyen.checkout.components.model.payments.response.RedirectAction;
import com.adyen.checkout.core.exception.CheckoutException;
import com.adyen.checkout.core.exception.ComponentException;

import component.BaseActionComponent;

import provider.ActionComponentProvider;

public final class RedirectComponent extends BaseActionComponent<RedirectConfiguration> {

    /**
     * Shared factory that creates this component and decides which actions it can handle;
     * isSupported delegates to it.
     */
    public static final ActionComponentProvider<RedirectComponent, RedirectConfiguration> PROVIDER = new RedirectComponentFactory();
    public final RedirectHandler mRedirectHandler;

    public RedirectComponent(@NonNull SavedStateHandle savedStateRegistryOwner,
                             @NonNull Application application,
                             @NonNull RedirectConfiguration configuration,
                             @NonNull RedirectHandler redirectHandler) {
        super(savedStateRegistryOwner, application, configuration);
        mRedirectHandler = redirectHandler;
    }

    @Override
    public void handleAction(@NonNull Activity activity, @NonNull Action action) throws ComponentException {
        // The cast assumes callers only pass actions this component supports; any other Action
        // type throws ClassCastException here.
        mRedirectHandler.launchRedirect(activity, (RedirectAction) action);
    }

    public void onRedirectResult(@NonNull Intent intent) {
        try {
            // A parse failure goes to notifyException instead of propagating, so the caller of
            // onRedirectResult never receives the CheckoutException.
            notifyDetails(mRedirectHandler.parseRedirectResult(intent.getData()));
        } catch (CheckoutException e) {
            notifyException(e);
        }
    }

    @Override
    public boolean isSupported(@NonNull Action action) {
        return PROVIDER.canHandleAction(action);
    }
}
