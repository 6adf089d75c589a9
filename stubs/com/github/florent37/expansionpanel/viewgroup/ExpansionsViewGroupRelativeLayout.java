// Stand-in for com.github.florent37:expansionpanel's ExpansionsViewGroupRelativeLayout (no registry serves it): a
// RelativeLayout whose ExpansionLayout children open one at a time.
package com.github.florent37.expansionpanel.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import com.github.florent37.expansionpanel.ExpansionLayout;
import com.github.florent37.expansionpanel.ExpansionLayoutCollection;

public class ExpansionsViewGroupRelativeLayout extends RelativeLayout {
    private final ExpansionLayoutCollection collection = new ExpansionLayoutCollection();

    public ExpansionsViewGroupRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof ExpansionLayout) collection.add((ExpansionLayout) child);
    }
}
