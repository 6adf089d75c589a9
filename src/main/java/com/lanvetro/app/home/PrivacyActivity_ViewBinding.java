/*
 * Looks up the toolbar and two content asset views by id under the given root and assigns them to
 * a PrivacyActivity's fields. Each lookup is required, so a layout missing any of the ids fails at
 * bind time.
 */
package com.lanvetro.app.home;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.gpshopper.boohooman.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
    public PrivacyActivity_ViewBinding(PrivacyActivity target, View view) {
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.contentSlot = Utils.findRequiredViewAsType(view, R.id.contentSlot, "field 'contentSlot'", ContentAssetView.class);
        target.contentAssetPrivacy = Utils.findRequiredViewAsType(view, R.id.contentAssetPrivacy, "field 'contentAssetPrivacy'", ContentAssetView.class);
    }

    @Override
    public void unbind() {
    }
}
