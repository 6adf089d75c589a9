/*
 * Shows the premier terms and conditions. The constructor inflates the layout, binds the views and
 * starts loading a single content asset, and a spinner covers the content until the asset view
 * reports back.
 */
package com.lanvetro.app.home.premier.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.gpshopper.boohooman.R;

public class TermsAndCsView extends FrameLayout {
    @BindView(R.id.contentAssetViewInfo)
    public ContentAssetView contentAssetViewInfo;
    @BindView(R.id.progress)
    public View progress;

    public TermsAndCsView(Context context) {
        super(context);
        // init needs the context passed to super, so it runs only after the super call.
        init();
    }

    private void onContentLoaded(boolean result) {
        this.progress.setVisibility(View.GONE);
    }

    public final void init() {
        inflate(getContext(), R.layout.view_premier_terms_and_conditions, this);
        ButterKnife.bind(this);
        // Registered before loading starts. The spinner is hidden whether or not the asset loaded.
        this.contentAssetViewInfo.setLoadListener(loaded -> onContentLoaded(loaded));
        this.contentAssetViewInfo.loadAsset("mobile-app_premier-terms");
    }
}
