/*
 * Names a view group, returning a fixed override name when one is enabled and non-null, otherwise
 * the delegate's name.
 */
package com.solraren.android.sdk;

import android.view.ViewGroup;

public class OverridingViewNameProvider implements Transformer<String, ViewGroup> {
    public final boolean overrideEnabled;
    public final String overrideName;
    public final Transformer<String, ViewGroup> delegate;

    public OverridingViewNameProvider(
            boolean overrideEnabled,
            String overrideName,
            Transformer<String, ViewGroup> delegate
    ) {
        this.overrideEnabled = overrideEnabled;
        this.overrideName = overrideName;
        this.delegate = delegate;
    }

    @Override
    public String transform(ViewGroup vg) {
        // The delegate runs before the override check, so it is called even when its result is
        // discarded.
        String viewHierarchyName = delegate.transform(vg);
        if (overrideEnabled && overrideName != null) {
            return overrideName;
        }
        return viewHierarchyName;
    }
}
