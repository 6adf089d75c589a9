/*
 * Assigns the view with id R.id.image, checked as an ImageView, to the target's image field. A
 * missing or mistyped view throws, and unbind releases nothing.
 */
package com.lanvetro.app.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selviren.mobile.R;

public class ContentSlotCardView_ViewBinding implements Unbinder {
    public ContentSlotCardView_ViewBinding(ContentSlotCardView target, View source) {
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
