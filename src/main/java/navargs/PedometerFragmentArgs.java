/*
 * Reads the pedometer screen's content asset id out of a navigation Bundle into a map that
 * getContentAssetId reads from.
 */
package navargs;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Argument of the pedometer screen: the step challenge's content asset.
 */
public class PedometerFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @NonNull
  @SuppressWarnings("unchecked")
  public static PedometerFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PedometerFragmentArgs __result = new PedometerFragmentArgs();
    bundle.setClassLoader(PedometerFragmentArgs.class.getClassLoader());
    // The id is required and non-null; a missing key or a null value throws
    // IllegalArgumentException before any result is returned.
    if (bundle.containsKey("content_asset_id")) {
      String contentAssetId = bundle.getString("content_asset_id");
      if (contentAssetId == null) {
        throw new IllegalArgumentException("Argument \"content_asset_id\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("content_asset_id", contentAssetId);
    } else {
      throw new IllegalArgumentException("Required argument \"content_asset_id\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public String getContentAssetId() {
    // The map is read without a check, so an instance whose map fromBundle did not fill returns
    // null here.
    return (String) arguments.get("content_asset_id");
  }
}
