/*
 * Binds an AboutUsView's two content asset views and its progress view by id under the given root.
 * Each is required, and the progress view is kept as a plain View because only its visibility is
 * changed.
 */
package com.lanvetro.app.home.premier.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.gpshopper.boohooman.R;

public class AboutUsView_ViewBinding implements Unbinder {
    public AboutUsView_ViewBinding(AboutUsView target, View view) {
        target.contentAssetViewHeader = Utils.findRequiredViewAsType(view, R.id.contentAssetViewHeader, "field 'contentAssetViewHeader'", ContentAssetView.class);
        target.contentAssetViewInfo = Utils.findRequiredViewAsType(view, R.id.contentAssetViewInfo, "field 'contentAssetViewInfo'", ContentAssetView.class);
        target.progress = Utils.findRequiredView(view, R.id.progress, "field 'progress'");
    }

    @Override
    public void unbind() {
    }
}
