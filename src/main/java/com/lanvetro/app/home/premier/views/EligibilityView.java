/*
 * Renders the premier eligibility page inside a PremierPopupDialog. init picks one of two modes
 * from the dialog. For an IE store it shows the product's long description; otherwise it shows a
 * postcode form, and a debounced text stream enables that form's lookup button. Lookups and
 * add-to-bag are handed to EligibilityPresenter. The public show and set methods update the
 * delivery list, the spinner and the dialog's action button. Subscriptions are grouped in
 * DisposableManager under TAG and cleared when a child view is removed.
 */
package com.lanvetro.app.home.premier.views;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvetro.app.checkout.CheckoutActivity;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.home.HomeNav;
import com.lanvetro.app.home.premier.PremierPopupDialog;
import com.lanvetro.app.shop.pdp.deliveryAdapter.model.DeliveryModel;
import com.lanvetro.app.shop.pdp.deliveryAdapter.view.DeliveryAdapter;
import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.lanvetro.mobile.service.retro.model.ContentAssetResult;
import com.lanvetro.mobile.service.retro.model.product.PDPProduct;
import com.google.android.material.textfield.TextInputEditText;
import com.gpshopper.boohooman.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import lib.shop.app.PremierInfo;
import lib.shop.app.SiteConfig;
import lib.shop.app.UserSession;
import lib.shop.app.network.BasketService;
import lib.shop.app.presentation.AppEventBus;
import lib.shop.app.presentation.home.premier.EligibilityPresenter;
import lib.shop.app.ui.LayoutDialog;
import lib.shop.app.ui.dialogs.MessageDialog;
import lib.shop.app.utils.ActivityUtils;
import lib.shop.app.utils.UiUtils;
import lib.shop.service.api.client.rx.DisposableManager;
import lib.shop.service.api.client.rx.ErrorHandler;

import com.jakewharton.rxbinding2.widget.RxTextView;

public class EligibilityView extends FrameLayout implements PremierPopupDialog.PopupPage {
    /**
     * This is a class-wide key, so every instance and the checkout request from showAddedDialog
     * share one group, and clear(TAG) disposes all of them.
     */
    public static final String TAG = EligibilityView.class.getSimpleName();
    public PremierPopupDialog popupDialog;
    /**
     * Created in the field initialiser, so it exists before the constructor body calls init.
     */
    public EligibilityPresenter presenter = new EligibilityPresenter(this);
    @BindView(R.id.postcode_input_edit)
    public TextInputEditText postcode_input_edit;
    @BindView(R.id.postcode_lookup_button)
    public AppCompatButton postcode_lookup_button;
    @BindView(R.id.premierIEContainer)
    public ContentAssetView premierIEContainer;
    @BindView(R.id.premierNonIEContainer)
    public View premierNonIEContainer;
    @BindView(R.id.progress)
    public View progress;
    @BindView(R.id.deliveryRecyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.eligibilityResultTitle)
    public View resultTitle;

    private void openLink(String url) {
        UiUtils.Companion.openLink(url, getContext());
    }

    /**
     * The button is enabled only when the field is non-empty and the popup is not locked. For
     * example, the text "M1" in a locked popup still leaves the button disabled.
     */
    private void setLookupEnabled(Boolean valid) throws Exception {
        this.postcode_lookup_button.setEnabled(valid.booleanValue() && !this.popupDialog.isLocked());
    }

    @Override
    public void onPrimaryAction() {
        // Shows the spinner, then hands the host activity to the presenter to add the item to the
        // bag.
        showProgress(Boolean.valueOf(true));
        this.presenter.addToBag(ActivityUtils.Companion.getActivity(this));
    }

    public EligibilityView(PremierPopupDialog dialog, PDPProduct product) {
        // popupDialog must be assigned before init, because init and the form setup read isIeStore
        // and isLocked from it.
        super(dialog.getHostView().getContext());
        this.popupDialog = dialog;
        init(product);
    }

    public final void showIeContent(PDPProduct product) {
        // 0 and 8 are View.VISIBLE and View.GONE. The form is hidden and the content view is
        // shown, and links in the long description go to openLink.
        this.premierNonIEContainer.setVisibility(8);
        this.premierIEContainer.setVisibility(0);
        ContentAssetResult cAsset = new ContentAssetResult();
        cAsset.setC_body(product.getLong_description());
        this.premierIEContainer.showContent(cAsset, url -> openLink(url), null);
    }

    public final void showEligibilityForm() {
        this.premierIEContainer.setVisibility(8);
        this.premierNonIEContainer.setVisibility(0);
        // A locked popup disables the field and the button up front, and setLookupEnabled keeps
        // the button disabled after that.
        this.postcode_input_edit.setEnabled(!this.popupDialog.isLocked());
        this.postcode_lookup_button.setEnabled(!this.popupDialog.isLocked());
        // Stored under TAG so that onViewRemoved can dispose it.
        DisposableManager.Companion.getInstance().add(postcodeChanges(this.postcode_input_edit).subscribe(valid -> setLookupEnabled(valid)), TAG);
        // With these guards, repeated calls add the vertical layout manager (orientation 1) and
        // the divider only once, so dividers do not stack.
        if (this.recyclerView.getLayoutManager() == null) {
            this.recyclerView.setNestedScrollingEnabled(false);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        }
        if (this.recyclerView.getItemDecorationCount() == 0) {
            DividerItemDecoration decoration = new DividerItemDecoration(getContext(), 1);
            Drawable divider = ContextCompat.getDrawable(getContext(), R.drawable.delivery_section_divider);
            // Fails with a NullPointerException if the divider drawable cannot be resolved,
            // instead of passing null to setDrawable.
            Objects.requireNonNull(divider);
            decoration.setDrawable(divider);
            this.recyclerView.addItemDecoration(decoration);
        }
        // The popup's action button starts disabled with the add-to-bag label, and
        // setAddToBagState later sets both.
        setPopupButton(false, getContext().getString(R.string.premier_add_to_bag));
        // Uppercases typed letters so they can match the uppercase-only classes of the regex in
        // lookUp.
        this.postcode_input_edit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        if (!this.popupDialog.isLocked()) {
            // Setting this text also feeds the text stream above, so a prefilled postcode can
            // enable the button.
            this.postcode_input_edit.setText(UserSession.Companion.getInstance(getContext()).getPostcode());
        }
    }

    public final void init(PDPProduct product) {
        inflate(getContext(), R.layout.view_premier_eligibility, this);
        ButterKnife.bind(this);
        if (this.popupDialog.isIeStore()) {
            showIeContent(product);
        } else {
            showEligibilityForm();
        }
    }

    /**
     * Maps each text change to whether the text is non-empty and keeps only the last value after
     * 300 ms without changes. The result is delivered on the main thread, where the consumer
     * touches views. For example, typing "SW1" quickly yields a single emission of true.
     */
    public final Observable<Boolean> postcodeChanges(TextInputEditText editText) {
        return RxTextView.textChanges(editText).map(sequence -> sequence != null && !sequence.toString().isEmpty())
                .debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());
    }

    @OnClick(R.id.postcode_lookup_button)
    public void lookUp() {
        String postcode;
        // UK postcode format
        if (this.postcode_input_edit.getText() != null && (postcode = this.postcode_input_edit.getText().toString()).matches("^([A-PR-UWYZ0-9][A-HK-Y0-9][AEHMNPRTVXY0-9]?[ABEHMNPRVWXY0-9]? {0,2}[0-9][ABD-HJLN-UW-Z]{2}|GIR 0AA)$")) {
            showProgress(Boolean.valueOf(true));
            UiUtils.Companion.hideKeyboard(getContext(), this);
            this.presenter.lookUp(getContext(), postcode);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        DisposableManager.Companion.getInstance().clear(TAG);
        this.presenter.detach();
    }

    public void showDeliveryResults(DeliveryModel result, boolean canReorder) {
        showProgress(Boolean.valueOf(false));
        this.resultTitle.setVisibility(0);
        // Each result replaces the adapter, so a second lookup swaps the list instead of appending
        // to it.
        this.recyclerView.setAdapter(new DeliveryAdapter(result.getOptions(), null, false, canReorder));
    }

    public void showNoDelivery() {
        showProgress(Boolean.valueOf(false));
        // After stopping the spinner and setting the popup's loading state, this closes the popup
        // and shows the added-to-bag dialog.
        setPopupLoading(true);
        showAddedDialog();
    }

    public void showError(String errorMessger) {
        showProgress(Boolean.valueOf(false));
        // The popup's loading state is set before the error message is shown in a dialog.
        setPopupLoading(true);
        MessageDialog errorDialog = new MessageDialog(getContext());
        errorDialog.setTitle(R.string.generic_dialog_title_error);
        errorDialog.setMessage(errorMessger);
        errorDialog.show();
    }

    public void showProgress(Boolean isShown) {
        this.progress.setVisibility(isShown.booleanValue() ? 0 : 8);
    }

    public final void showAddedDialog() {
        // The popup is dismissed first. A LayoutDialog then shows the premier product name with
        // checkout and view-bag actions.
        this.popupDialog.dismiss();
        Activity activity = ActivityUtils.Companion.getActivity(this);
        LayoutDialog dialog = new LayoutDialog(activity, R.layout.dialog_add_basket_added, R.style.AppTheme);
        ((TextView) dialog.getView().findViewById(R.id.success_product_label)).setText(PremierInfo.getProductName());
        dialog.show();
        Button checkoutButton = (Button) dialog.getView().findViewById(R.id.success_checkout_button);
        checkoutButton.setOnClickListener(v -> {
            dialog.dismiss();
            // The work is posted to the dialog's view so it runs after the dismiss call. The
            // button is disabled and shows Loading, and its original text is kept so it can be
            // restored on either outcome.
            dialog.getView().post(() -> {
                checkoutButton.setEnabled(false);
                String buttonText = checkoutButton.getText().toString();
                checkoutButton.setText(R.string.Loading);
                // The first lambda passed to v restores the button and opens checkout. The second
                // restores the button and shows the error through ErrorHandler.
                DisposableManager.Companion.getInstance().add(BasketService.Companion.getInstance(activity).prepareCheckout(activity, UserSession.Companion.getInstance(activity).getBasketId(), SiteConfig.Companion.getInstance(activity).getSiteId()).v(() -> {
                    checkoutButton.setEnabled(true);
                    checkoutButton.setText(buttonText);
                    dialog.dismiss();
                    CheckoutActivity.start(activity, false);
                }, error -> {
                    checkoutButton.setEnabled(true);
                    checkoutButton.setText(buttonText);
                    ErrorHandler.Companion.showErrorDialog(activity, error);
                }), TAG);
            });
        });
        dialog.getView().findViewById(R.id.success_view_bag_button).setOnClickListener(v -> {
            dialog.dismiss();
            dialog.getView().post(() -> {
                // Navigates to the bag only when the host is HomeActivity. From any other activity
                // the button just closes the dialog.
                if (activity instanceof HomeActivity) {
                    Navigation.findNavController(activity, R.id.main_content).navigate(R.id.nav_item_bag);
                }
            });
        });
        ((LottieAnimationView) dialog.getView().findViewById(R.id.animation_view)).playAnimation();
        // Tells listeners on the app event bus that the basket changed.
        AppEventBus.Companion.getInstance().post(new HomeNav(HomeNav.Type.basketUpdate));
    }

    public void setAddToBagState(boolean valid) {
        // A valid result enables the action with the add-to-bag label; otherwise the action is
        // disabled with the not-available label.
        setPopupButton(valid, getContext().getString(valid ? R.string.premier_add_to_bag : R.string.Premier_not_available));
    }

    public void setPopupLoading(boolean loading) {
        this.popupDialog.setLoading(loading);
    }

    public void setPopupButton(boolean addToBagState, String s) {
        this.popupDialog.setActionButton(addToBagState, s);
    }
}
