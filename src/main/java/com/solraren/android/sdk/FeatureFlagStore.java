/*
 * Persists feature flags as booleans in the SharedPreferences file named cs_feature_flags, one key
 * per flag name. putAll writes through edit, which opens one editor, lets the action fill it and
 * applies all changes together; getFlag reads the stored map back through readBoolean.
 */
package com.solraren.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

public class FeatureFlagStore extends PreferencesStore<FeatureFlag> implements FeatureFlagsStore {

    public final SdkLogger logger = new SdkLogger(FeatureFlagStore.class.getCanonicalName());

    public FeatureFlagStore(Context context) {
        super(context, "cs_feature_flags");
    }

    public final void edit(EditorAction<SharedPreferences.Editor> action) {
        SharedPreferences.Editor flags = preferences.edit();
        action.perform(flags);
        flags.apply();
    }

    @Override
    public void putAll(final List<FeatureFlag> flags) {
        edit(new EditorAction<SharedPreferences.Editor>() {
            @Override
            public void perform(final SharedPreferences.Editor editor) {
                // Duplicate names in the list keep the value of the last one.
                for (FeatureFlag flag : flags) {
                    editor.putBoolean(flag.getName(), flag.isEnabled());
                }
            }
        });
    }

    @Override
    public FeatureFlag createFlag() {
        return new DefaultFeatureFlag();
    }

    /**
     * A missing key yields false, as does a value of another type, which is logged instead of
     * thrown.
     */
    public final boolean readBoolean(String name) {
        Object value = getAll().get(name);
        boolean flagValue = false;
        if (value != null) {
            try {
                flagValue = ((Boolean) value).booleanValue();
            } catch (ClassCastException e) {
                logger.info(e, "Only boolean values should be stored in this file, The value of %s key is not boolean", name);
            }
        }
        return flagValue;
    }

    @Override
    public FeatureFlag getFlag(String name) {
        return new FeatureFlag(name, readBoolean(name));
    }
}
