/*
 * Binds an EligibilityView to its inflated layout. Each required view is found by id under the
 * given root and assigned to the target, and the postcode lookup button is also wired to the
 * target's lookUp method.
 */
package com.lanvetro.app.home.premier.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.google.android.material.textfield.TextInputEditText;
import com.gpshopper.boohooman.R;

public class EligibilityView_ViewBinding implements Unbinder {

    /**
     * Keeps the raw lookup button view that the click listener is attached to.
     */
    public View lookupButtonView;

    public EligibilityView_ViewBinding(final EligibilityView target, View view) {
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.deliveryRecyclerView, "field 'recyclerView'", RecyclerView.class);
        target.resultTitle = Utils.findRequiredView(view, R.id.eligibilityResultTitle, "field 'resultTitle'");
        target.postcode_input_edit = Utils.findRequiredViewAsType(view, R.id.postcode_input_edit, "field 'postcode_input_edit'", TextInputEditText.class);
        // The description names both the field and the method, so a missing button is reported for
        // both uses.
        View lookupButton = Utils.findRequiredView(view, R.id.postcode_lookup_button, "field 'postcode_lookup_button' and method 'lookUp'");
        target.postcode_lookup_button = Utils.castView(lookupButton, R.id.postcode_lookup_button, "field 'postcode_lookup_button'", AppCompatButton.class);
        this.lookupButtonView = lookupButton;
        // ButterKnife's DebouncingOnClickListener ignores clicks that follow an earlier click too
        // quickly, so a double tap starts only one lookup.
        lookupButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.lookUp();
            }
        });
        target.progress = Utils.findRequiredView(view, R.id.progress, "field 'progress'");
        target.premierIEContainer = Utils.findRequiredViewAsType(view, R.id.premierIEContainer, "field 'premierIEContainer'", ContentAssetView.class);
        target.premierNonIEContainer = Utils.findRequiredView(view, R.id.premierNonIEContainer, "field 'premierNonIEContainer'");
    }

    @Override
    public void unbind() {
    }
}
