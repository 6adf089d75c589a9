/*
 * Assigns a TermsAndCsView's content asset view and progress view by id under the given root. Both
 * are required, so a layout missing either one fails at bind time.
 */
package com.lanvetro.app.home.premier.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.gpshopper.boohooman.R;

public class TermsAndCsView_ViewBinding implements Unbinder {
    public TermsAndCsView_ViewBinding(TermsAndCsView target, View view) {
        target.contentAssetViewInfo = Utils.findRequiredViewAsType(view, R.id.contentAssetViewInfo, "field 'contentAssetViewInfo'", ContentAssetView.class);
        target.progress = Utils.findRequiredView(view, R.id.progress, "field 'progress'");
    }

    @Override
    public void unbind() {
    }
}
