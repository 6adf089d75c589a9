/*
 * FrameLayout whose image field is filled by ButterKnife with the ImageView from its layout.
 */
package com.lanvetro.app.views;

import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.selviren.mobile.R;

public class ContentSlotCardView extends FrameLayout {
    @BindView(R.id.image)
    public ImageView image;

    protected ContentSlotCardView() {
        super(null);
    }
}
