/*
 * Fills the order row holder's views by finding each by id in the row view: the date, total and
 * extra-info texts, three product images, the action button and the extra-image counter.
 * Construction must happen before the holder's bind reads them, and each lookup throws if its id
 * is missing or the view has another type.
 */
package com.lanvetro.app.home.profile.orders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gpshopper.boohooman.R;

public class OrdersListAdapter$ViewHolder2_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }

    public OrdersListAdapter$ViewHolder2_ViewBinding(OrdersListAdapter.ViewHolder2 viewHolder2, View view) {
        viewHolder2.order_date = Utils.findRequiredViewAsType(view, R.id.order_date, "field 'order_date'", TextView.class);
        viewHolder2.order_total = Utils.findRequiredViewAsType(view, R.id.order_total, "field 'order_total'", TextView.class);
        viewHolder2.textExtraInfo = Utils.findRequiredViewAsType(view, R.id.textExtraInfo, "field 'textExtraInfo'", TextView.class);
        viewHolder2.imageProduct_1 = Utils.findRequiredViewAsType(view, R.id.imageProduct_1, "field 'imageProduct_1'", ImageView.class);
        viewHolder2.imageProduct_2 = Utils.findRequiredViewAsType(view, R.id.imageProduct_2, "field 'imageProduct_2'", ImageView.class);
        viewHolder2.imageProduct_3 = Utils.findRequiredViewAsType(view, R.id.imageProduct_3, "field 'imageProduct_3'", ImageView.class);
        viewHolder2.buttonView = Utils.findRequiredViewAsType(view, R.id.buttonView, "field 'buttonView'", AppCompatButton.class);
        // Taken as a plain View, since the holder only toggles its visibility.
        viewHolder2.extraImageCountContainer = Utils.findRequiredView(view, R.id.extraImageCountContainer, "field 'extraImageCountContainer'");
        viewHolder2.textViewExtraImageCount = Utils.findRequiredViewAsType(view, R.id.textViewExtraImageCount, "field 'textViewExtraImageCount'", TextView.class);
    }
}
