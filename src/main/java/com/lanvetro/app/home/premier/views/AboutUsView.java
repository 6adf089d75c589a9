/*
 * Builds the premier About Us page shown inside the premier popup. init inflates the layout, binds
 * the views and loads a header content slot. It then fills the info view from the given product's
 * short description, or from a remote content asset when there is no product. A spinner stays
 * visible until the info view reports that it has loaded.
 */
package com.lanvetro.app.home.premier.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvetro.app.home.premier.PremierPopupDialog;
import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.lanvetro.mobile.service.retro.model.ContentAssetResult;
import com.lanvetro.mobile.service.retro.model.product.PDPProduct;
import com.gpshopper.boohooman.R;

import lib.shop.app.utils.UiUtils;

public class AboutUsView extends FrameLayout implements PremierPopupDialog.PopupPage {
    @BindView(R.id.contentAssetViewHeader)
    public ContentAssetView contentAssetViewHeader;
    @BindView(R.id.contentAssetViewInfo)
    public ContentAssetView contentAssetViewInfo;
    @BindView(R.id.progress)
    public View progress;
    public PDPProduct product = null;

    @Override
    public void onPrimaryAction() {
    }

    public AboutUsView(Context context, PDPProduct product2) {
        super(context);
        // The product must be stored before init runs, because init uses it to choose the content
        // source.
        this.product = product2;
        init();
    }

    private void openLink(String url) {
        UiUtils.Companion.openLink(url, getContext());
    }

    private void onContentLoaded(boolean result) {
        // 8 is View.GONE, so the spinner is hidden whatever the load result was.
        this.progress.setVisibility(8);
    }

    public final void init() {
        inflate(getContext(), R.layout.view_premier_about, this);
        ButterKnife.bind(this);
        this.contentAssetViewInfo.setLoadListener(z -> onContentLoaded(z));
        this.contentAssetViewHeader.loadSlot("app-premier-about");
        if (this.product != null) {
            ContentAssetResult contentAssetResult = new ContentAssetResult();
            contentAssetResult.setC_body(this.product.getShort_description());
            this.contentAssetViewInfo.showContent(contentAssetResult, url -> openLink(url), null);
            return;
        }
        this.contentAssetViewInfo.loadAsset("mobile-app_premier-about-us");
    }
}
