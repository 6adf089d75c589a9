/*
 * Reads the required asset_id string out of a navigation Bundle and keeps it in a one-entry map.
 * equals, hashCode and toString all work on that id, and fromBundle is the only code that fills
 * the map.
 */
package app.asset;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class VdpFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static VdpFragmentArgs fromBundle(Bundle bundle) {
        VdpFragmentArgs vdpFragmentArgs = new VdpFragmentArgs();
        // Sets this class's loader on the bundle before any read, so values in it unparcel with
        // the app's classes.
        bundle.setClassLoader(VdpFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("asset_id")) {
            String string = bundle.getString("asset_id");
            if (string != null) {
                vdpFragmentArgs.arguments.put("asset_id", string);
                return vdpFragmentArgs;
            }
            // A key that is present but holds null fails here, apart from the missing-key case
            // below. Either way no instance is returned.
            throw new IllegalArgumentException("Argument \"asset_id\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"asset_id\" is missing and does not have an android:defaultValue");
    }

    public String getAssetId() {
        return (String) this.arguments.get("asset_id");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && getClass() == object.getClass()) {
            VdpFragmentArgs vdpFragmentArgs = (VdpFragmentArgs) object;
            // Two args are equal only if both or neither hold asset_id and the ids match. Two null
            // ids count as equal.
            return this.arguments.containsKey("asset_id") != vdpFragmentArgs.arguments.containsKey("asset_id") ? false : getAssetId() == null ? vdpFragmentArgs.getAssetId() == null : getAssetId().equals(vdpFragmentArgs.getAssetId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int i = 1 * 31;
        // Gives 31 when the id is null, otherwise 31 plus the id's hash.
        return i + (getAssetId() != null ? getAssetId().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "VDPFragmentArgs{assetId=" + getAssetId() + "}";
    }
}
