// Stand-in for com.github.florent37:expansionpanel's ExpansionLayoutCollection (no registry serves it): of the layouts
// added, one is open at a time.
package com.github.florent37.expansionpanel;

import java.util.ArrayList;
import java.util.List;

public class ExpansionLayoutCollection {
    private final List<ExpansionLayout> layouts = new ArrayList<>();

    public ExpansionLayoutCollection add(ExpansionLayout layout) {
        if (!layouts.contains(layout)) layouts.add(layout);
        layout.collection = this;
        return this;
    }

    void onExpanded(ExpansionLayout opened) {
        for (ExpansionLayout layout : layouts) {
            if (layout != opened) layout.setExpanded(false);
        }
    }
}
