/*
 * Shows a product information popup with details, delivery and returns sections, each filling a
 * header, middle and footer content slot. The delivery section also fills a list. The constructor
 * builds the PopupDialog, binds the views and calls selectTab. selectTab loads the opening section
 * and adds a tab listener that sends later tab changes to showDetailsTab, showDeliveryTab or
 * showReturnsTab. Each of these logs the screen, fetches a header slot through loadSection and
 * sets the middle and footer slots. The delivery section also asks InfoPopupPresenter for data,
 * whose view side is showDelivery, setLoading and showMessage.
 */
package com.lanvetro.app.shop.pdp.infopopup.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvetro.app.Analytics;
import com.lanvetro.app.ScreenValue;
import com.lanvetro.app.shop.pdp.deliveryAdapter.model.DeliveryModel;
import com.lanvetro.app.shop.pdp.deliveryAdapter.view.DeliveryAdapter;
import com.lanvetro.app.utils.ContentSlotStrategy;
import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.lanvetro.mobile.service.retro.model.ContentAssetResult;
import com.lanvetro.mobile.service.retro.model.product.PDPProduct;
import com.forter.mobile.fortersdk.models.NavigationType;
import com.google.android.material.tabs.TabLayout;
import com.gpshopper.boohooman.R;

import java.util.Objects;

import app.common.core.MainDirections;
import app.common.core.NavigationState;
import app.common.core.feature.product.delivery.adapter.DeliveryAdapterListener;
import app.common.core.feature.product.info.InfoPopupPresenter;
import app.common.core.feature.product.info.view.InfoPopupView;
import app.common.core.ui.PopupDialog;
import app.common.core.util.LinkHandler;
import app.common.core.util.SubscriptionUtils;
import app.common.core.util.tracking.NavigationTracker;

public class InfoPopupDialog implements InfoPopupView, DeliveryAdapterListener {

    /**
     * Built during field initialisation, before the constructor body runs, so the presenter holds
     * this view before any bound view field is set.
     */
    public final InfoPopupPresenter presenter = new InfoPopupPresenter(this);

    @BindView(R.id.infoPopupLoading)
    public View infoPopupLoading;

    @BindView(R.id.productInfoRecyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;

    @BindView(R.id.productInfoHeaderContentAssetView)
    public ContentAssetView headerContentAssetView;

    @BindView(R.id.productInfoMiddleContentAssetView)
    public ContentAssetView middleContentAssetView;

    @BindView(R.id.productInfoFooterContentAssetView)
    public ContentAssetView footerContentAssetView;

    /**
     * Handles for the pending delivery load and header-slot load. Each loader disposes its old
     * handle before storing a new one, and onDialogShow disposes both.
     */
    public d1.d.b0.b deliveryDisposable = null;
    public d1.d.b0.b sectionDisposable = null;

    public Activity activity;

    public PopupDialog dialog;

    /**
     * May be null; selectTab then shifts tab indices so the details section, which reads the
     * product, is not chosen from there.
     */
    public PDPProduct product = null;

    public InfoPopupDialog(Activity activity, int selectedTab, PDPProduct product, boolean fromUrl) {
        this.activity = activity;
        this.product = product;

        dialog = new PopupDialog(activity,
            R.layout.dialog_product_info,
            R.style.AppTheme);

        // Whenever PopupDialog calls this listener, both pending loads are disposed.
        dialog.setDialogListener(dialogInterface -> onDialogShow(dialogInterface));

        // Fills the @BindView fields through InfoPopupDialog_ViewBinding. selectTab and every
        // section loader touch those fields, so binding must come first.
        ButterKnife.bind(this, dialog.getView());

        //Needs to be last!!!
        selectTab(selectedTab, fromUrl);
    }

    private void onDialogShow(DialogInterface dialogInterface) {
        SubscriptionUtils.dispose(deliveryDisposable, sectionDisposable);
    }

    /**
     * Given to every content slot, so links tapped inside slot content are opened by LinkHandler
     * with this activity.
     */
    public LinkHandler.UrlClickListener urlClickListener = new LinkHandler.UrlClickListener() {
        @Override
        public void onUrlClick(String s) {
            LinkHandler.instance.openUrl(s, activity);
        }
    };

    private void showFooter(boolean result) {
        footerContentAssetView.setVisibility(View.VISIBLE);
    }

    private void showHeader(boolean result) {
        headerContentAssetView.setVisibility(View.VISIBLE);
    }

    private void showMiddleSlot(boolean result) {
        middleContentAssetView.setVisibility(View.VISIBLE);
    }

    private void showMiddleResult(boolean result) {
        middleContentAssetView.setVisibility(View.VISIBLE);
    }

    /**
     * Given to every content slot so its content can close the popup. It dismisses only while the
     * dialog is showing, so a late or repeated call does nothing.
     */
    public DismissListener dismissListener = new DismissListener() {
        @Override
        public void dismiss() {
            if (dialog != null && dialog.getDialog().isShowing()) {
                dialog.dismiss();
            }
        }
    };

    /**
     * Receives the slot name chosen by loadSection. The view is hidden and its listener cleared
     * first, so a null name leaves the header hidden. Otherwise the listener makes it visible once
     * loading calls back.
     */
    public void loadHeaderSlot(String contentAssetSlot) {
        headerContentAssetView.setVisibility(View.GONE);
        headerContentAssetView.setLoadListener(null);
        if (contentAssetSlot != null) {
            headerContentAssetView.setLoadListener(result -> showHeader(result));
            headerContentAssetView.loadSlot(contentAssetSlot, urlClickListener, dismissListener);
        }
    }

    /**
     * Takes a ready-made ContentAssetResult instead of a slot name. The details section passes the
     * product's generated asset; delivery and returns pass null here or use loadMiddleSlot.
     */
    public void loadMiddleResult(ContentAssetResult result) {
        middleContentAssetView.setVisibility(View.GONE);
        middleContentAssetView.setLoadListener(null);
        if (result != null) {
            middleContentAssetView.setLoadListener(loadResult -> showMiddleResult(loadResult));
            middleContentAssetView.loadResult(result, urlClickListener, dismissListener);
        }
    }

    /**
     * Same hide, clear, then load order as loadHeaderSlot, but for the middle view. The returns
     * section uses it with a fixed slot name.
     */
    public void loadMiddleSlot(String contentAssetSlot) {
        middleContentAssetView.setVisibility(View.GONE);
        middleContentAssetView.setLoadListener(null);
        if (contentAssetSlot != null) {
            middleContentAssetView.setLoadListener(result -> showMiddleSlot(result));
            middleContentAssetView.loadSlot(contentAssetSlot, urlClickListener, dismissListener);
        }
    }

    public void show2() {
        dialog.show();
    }

    public void showDeliveryTab() {
        Analytics.Companion.trackScreen(ScreenValue.PRODUCT_INFO_WINDOW_DELIVERY);

        NavigationTracker.instance.trackNavigation(NavigationType.PRODUCT, InfoPopupDialog.class.getSimpleName());

        loadSection(ContentSlotStrategy.PDPInfoPopupSection.DELIVERY);
        // Delivery shows no middle slot; its content goes into the list that showDelivery fills.
        loadMiddleResult(null);
        loadFooterSlot("mobile-banner_app_product_ui_delivery_footer_button");

        // The returned handle is kept so onDialogShow can dispose it. Each call disposes and
        // replaces the stored handle.
        SubscriptionUtils.dispose(deliveryDisposable, null);
        deliveryDisposable = presenter.loadDelivery(activity, "mobile-app_product_ui_delivery");
    }

    public void showDetailsTab() {
        Analytics.Companion.trackScreen(ScreenValue.PRODUCT_INFO_WINDOW_DETAILS);

        NavigationTracker.instance.trackNavigation(NavigationType.PRODUCT, InfoPopupDialog.class.getSimpleName());

        loadSection(ContentSlotStrategy.PDPInfoPopupSection.DETAILS);
        // Needs a non-null product. In selectTab, a null product adds one to any selected index of
        // zero or more, so case 0 and this call are not reached from there.
        loadMiddleResult(product.generateProductDetailContentAsset(activity));
        loadFooterSlot(null);
        // Clearing the adapter makes showDelivery build a fresh DeliveryAdapter the next time
        // delivery data arrives.
        recyclerView.setAdapter(null);
    }

    public void showReturnsTab() {
        Analytics.Companion.trackScreen(ScreenValue.PRODUCT_INFO_WINDOW_RETURNS);

        NavigationTracker.instance.trackNavigation(NavigationType.PRODUCT, InfoPopupDialog.class.getSimpleName());

        loadSection(ContentSlotStrategy.PDPInfoPopupSection.RETURNS);
        loadMiddleSlot("product-returns-info");
        loadFooterSlot("mobile-banner_app_product_ui_returns_footer_button");
        recyclerView.setAdapter(null);
    }

    @Override
    public void onNavigateBack() {
        dialog.dismiss();
        // Close the popup and navigate the main content
        Navigation.findNavController(activity, R.id.main_content).s(MainDirections.toMain(NavigationState.getCurrent()));
    }

    @Override
    public void showMessage(String message) {
        // Uses the dialog view's context, so the toast works while the popup covers the activity.
        Toast.makeText(dialog.getView().getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Wired to the close button by InfoPopupDialog_ViewBinding, which calls this method from its
     * click listener.
     */
    @OnClick
    public void close() {
        dialog.dismiss();
    }

    @Override
    public void showDelivery(DeliveryModel deliveryModel) {
        // Each setup step below runs only when its part is missing, so repeated delivery results
        // do not stack layout managers, adapters or dividers. While an adapter is set, later item
        // lists are not applied; the details and returns sections clear it.
        recyclerView.setVisibility(View.VISIBLE);

        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        }

        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(new DeliveryAdapter(
                deliveryModel.getItems(),
                this, true, true));
        }

        if (recyclerView.getItemDecorationCount() == 0) {
            DividerItemDecoration itemDecor = new DividerItemDecoration(activity, RecyclerView.VERTICAL);
            Drawable deliveryDivider = ContextCompat.getDrawable(activity, R.drawable.delivery_section_divider);

            // Throws if the divider drawable cannot be loaded, not adding a decoration without a
            // drawable.
            itemDecor.setDrawable(Objects.requireNonNull(deliveryDivider));
            recyclerView.i(itemDecor);
        }
    }

    public final void selectTab(int selected, boolean fromUrl) {
        // Without a product, or when opened from a URL, the first tab is dropped and indices shift by one
        if (product == null || fromUrl) {
            tabLayout.E(0);
        }
        // Example: opened from a URL with selected 1, the switch gets 2 and shows returns;
        // selected 0 gets 1 and shows delivery.
        switch ((product == null || fromUrl) ? selected + 1 : selected) {
            case 0:
                showDetailsTab();
                break;
            case 1:
                showDeliveryTab();
                break;
            case 2:
                showReturnsTab();
                break;
        }

        // Each tab gets its own inflated title view set in the normal font; only the selected
        // title is bolded afterwards.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            RelativeLayout tabLayoutView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.custom_tab_layout, tabLayout, false);
            // The divider is hidden on the first tab only, so no divider sits before the leftmost
            // title.
            if (i == 0) {
                tabLayoutView.findViewById(R.id.divider).setVisibility(View.GONE);
            }
            TextView tabTextView = tabLayoutView.findViewById(R.id.tab_title);
            tabTextView.setText(tab.i());

            tab.setCustomView(tabLayoutView);
            tabTextView.setTypeface(ResourcesCompat.c(tabLayout.getContext(), R.font.category_tab_section_font), Typeface.NORMAL);
        }

        // Here selected is used without the offset, as a position among the remaining tabs.
        tabLayout.getTabAt(selected).l();

        TextView tabTextView = tabLayout.getTabAt(selected).getCustomView().findViewById(R.id.tab_title);
        tabTextView.setTypeface(ResourcesCompat.c(tabLayout.getContext(), R.font.category_tab_section_font), Typeface.BOLD);

        // The listener is added only after the opening section is loaded, so that section is
        // loaded once, by the switch above.
        tabLayout.d(new TabLayout.d() {
            // Shows the section of the chosen tab and bolds its title
            @Override
            public void b(TabLayout.Tab tab) {
                switch ((product == null || fromUrl) ? tab.g() + 1 : tab.g()) {
                    case 0:
                        showDetailsTab();
                        break;
                    case 1:
                        showDeliveryTab();
                        break;
                    case 2:
                        showReturnsTab();
                        break;
                }

                TextView tabTextView = tab.getCustomView().findViewById(R.id.tab_title);
                tabTextView.setTypeface(ResourcesCompat.c(tabLayout.getContext(), R.font.category_tab_section_font), Typeface.BOLD);
            }

            // Resets the title of the tab that was left
            @Override
            public void c(TabLayout.Tab tab) {
                TextView tabTextView = tab.getCustomView().findViewById(R.id.tab_title);
                tabTextView.setTypeface(ResourcesCompat.c(tabLayout.getContext(), R.font.category_tab_section_font), Typeface.NORMAL);
            }

            @Override
            public void a(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void setLoading(Boolean loading) {
        // loading is unboxed, so a null value throws NullPointerException.
        infoPopupLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public final void loadSection(ContentSlotStrategy.PDPInfoPopupSection slotName) {
        // The header slot is chosen for this product and section, and the result goes to
        // loadHeaderSlot. Any earlier handle is disposed, then replaced.
        SubscriptionUtils.dispose(sectionDisposable, null);
        sectionDisposable = ContentSlotStrategy.instance.getHeaderSlot(activity, product, slotName, true, true).E(this::loadHeaderSlot);
    }

    /**
     * The details section passes null, which hides the footer. Delivery and returns pass fixed
     * slot names.
     */
    public void loadFooterSlot(String contentAssetSlot) {
        footerContentAssetView.setVisibility(View.GONE);
        footerContentAssetView.setLoadListener(null);
        if (contentAssetSlot != null) {
            footerContentAssetView.setLoadListener((result) -> showFooter(result));
            footerContentAssetView.loadSlot(contentAssetSlot, urlClickListener, dismissListener);
        }
    }

    /**
     * Callback handed to the content asset views so that content inside a slot can close the
     * popup.
     */
    public interface  DismissListener{
        void dismiss();
    }
}
