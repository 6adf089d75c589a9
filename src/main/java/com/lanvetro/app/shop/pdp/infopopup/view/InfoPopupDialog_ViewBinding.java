/*
 * Finds each view the dialog uses in the inflated layout and assigns it straight to the matching
 * InfoPopupDialog field. It then attaches a debouncing click listener to the close button that
 * calls close(). ButterKnife.bind finds this class by the target's class name. Every lookup is
 * required, so a missing id or a view of the wrong type throws during construction.
 */
package com.lanvetro.app.shop.pdp.infopopup.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.google.android.material.tabs.TabLayout;
import com.gpshopper.boohooman.R;

public class InfoPopupDialog_ViewBinding implements Unbinder {
    public View closeButton;

    public InfoPopupDialog_ViewBinding(InfoPopupDialog target, View source) {
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.headerContentAssetView = Utils.findRequiredViewAsType(source, R.id.productInfoHeaderContentAssetView, "field 'headerContentAssetView'", ContentAssetView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.productInfoRecyclerView, "field 'recyclerView'", RecyclerView.class);
        target.middleContentAssetView = Utils.findRequiredViewAsType(source, R.id.productInfoMiddleContentAssetView, "field 'middleContentAssetView'", ContentAssetView.class);
        target.footerContentAssetView = Utils.findRequiredViewAsType(source, R.id.productInfoFooterContentAssetView, "field 'footerContentAssetView'", ContentAssetView.class);
        target.infoPopupLoading = Utils.findRequiredView(source, R.id.infoPopupLoading, "field 'infoPopupLoading'");
        View view;
        // The close button has no field on the target; it is kept only in closeButton. unbind does
        // nothing, so the target's fields and this listener stay set for the life of the view.
        view = Utils.findRequiredView(source, R.id.close_button, "method 'close'");
        closeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
