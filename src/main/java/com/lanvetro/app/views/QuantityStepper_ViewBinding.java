/*
 * Binds a QuantityStepper to its layout. The quantity TextView goes into quantityTextView. The
 * decrement and increment views are stored in both the target and this binding, each with a click
 * listener calling the target's method of the same name. Every lookup is required, so a missing id
 * throws during construction, and unbind leaves references and listeners in place.
 */
package com.lanvetro.app.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gpshopper.boohooman.R;

public class QuantityStepper_ViewBinding implements Unbinder {
    public View decrementView;

    public View incrementView;

    public QuantityStepper_ViewBinding(QuantityStepper target, View source) {
        target.quantityTextView = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantityTextView'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.decrement, "field 'decrement' and method 'decrement'");
        target.decrement = view;
        decrementView = view;
        // DebouncingOnClickListener drops clicks that come too close together, so a quick double
        // tap may change the quantity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.decrement();
            }
        });
        view = Utils.findRequiredView(source, R.id.increment, "field 'increment' and method 'increment'");
        target.increment = view;
        incrementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.increment();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
