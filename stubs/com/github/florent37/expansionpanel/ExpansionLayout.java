// Stand-in for com.github.florent37:expansionpanel's ExpansionLayout (no registry serves it): a FrameLayout shown when
// expanded and hidden when collapsed, telling its listeners each change. With singleListener set, adding a listener
// replaces the earlier ones.
package com.github.florent37.expansionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

public class ExpansionLayout extends FrameLayout {
    public boolean singleListener;
    private final List<Listener> listeners = new ArrayList<>();
    ExpansionLayoutCollection collection;
    private boolean expanded;

    public ExpansionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void addListener(Listener listener) {
        if (singleListener) listeners.clear();
        listeners.add(listener);
    }

    void toggle() {
        setExpanded(!expanded);
    }

    void setExpanded(boolean expanded) {
        if (this.expanded == expanded) return;
        this.expanded = expanded;
        setVisibility(expanded ? VISIBLE : GONE);
        if (expanded && collection != null) collection.onExpanded(this);
        for (Listener listener : new ArrayList<>(listeners)) listener.onExpansionChanged(this, expanded);
    }

    public interface Listener {
        void onExpansionChanged(ExpansionLayout expansionLayout, boolean expanded);
    }
}
