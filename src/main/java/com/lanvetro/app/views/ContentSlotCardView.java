package com.lanvetro.app.views;

import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

/**
 * A frame that holds a single image, bound by ContentSlotCardView_ViewBinding.
 */
public class ContentSlotCardView extends FrameLayout {
    @BindView
    public ImageView image;

    protected ContentSlotCardView() {
        super(null);
    }
}
