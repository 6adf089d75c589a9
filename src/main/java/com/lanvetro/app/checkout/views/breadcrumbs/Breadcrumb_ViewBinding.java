/*
 * Wires a Breadcrumb to its inflated layout. The constructor finds the number container, the step
 * text and the label text by id under the given root view and assigns them to the target's fields,
 * failing if any is missing.
 */
package com.lanvetro.app.checkout.views.breadcrumbs;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gpshopper.boohooman.R;

public class Breadcrumb_ViewBinding implements Unbinder {
    public Breadcrumb_ViewBinding(Breadcrumb target, View view) {
        target.numberContainer = Utils.findRequiredViewAsType(view, R.id.number_container, "field 'numberContainer'", RelativeLayout.class);
        target.stepView = Utils.findRequiredViewAsType(view, R.id.step, "field 'stepView'", TextView.class);
        target.labelView = Utils.findRequiredViewAsType(view, R.id.breadcrumb_text, "field 'labelView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
