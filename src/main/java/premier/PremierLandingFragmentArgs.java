/*
 * Reads the premier landing page's arguments from a navigation Bundle: a required asset id plus an
 * optional title and brand name, each kept in a map under its Bundle key.
 */
package premier;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the premier landing page, as navigate_to_premier_landing writes them.
 */
public class PremierLandingFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @NonNull
  @SuppressWarnings("unchecked")
  public static PremierLandingFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PremierLandingFragmentArgs __result = new PremierLandingFragmentArgs();
    bundle.setClassLoader(PremierLandingFragmentArgs.class.getClassLoader());
    // assetId must be present and non-null; otherwise IllegalArgumentException is thrown before
    // the optional arguments are read.
    if (bundle.containsKey("assetId")) {
      String assetId = bundle.getString("assetId");
      if (assetId == null) {
        throw new IllegalArgumentException("Argument \"assetId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("assetId", assetId);
    } else {
      throw new IllegalArgumentException("Required argument \"assetId\" is missing and does not have an android:defaultValue");
    }
    // title and brandName are optional: a missing key or a null value stores null, so their
    // getters can return null.
    if (bundle.containsKey("title")) {
      String title = bundle.getString("title");
      __result.arguments.put("title", title);
    } else {
      __result.arguments.put("title", null);
    }
    if (bundle.containsKey("brandName")) {
      String brandName = bundle.getString("brandName");
      __result.arguments.put("brandName", brandName);
    } else {
      __result.arguments.put("brandName", null);
    }
    return __result;
  }

  @NonNull
  public String getAssetId() {
    // The result is non-null only when fromBundle filled the map.
    return (String) arguments.get("assetId");
  }

  @Nullable
  public String getTitle() {
    return (String) arguments.get("title");
  }

  @Nullable
  public String getBrandName() {
    return (String) arguments.get("brandName");
  }
}
