/*
 * Turns the navigation Bundle of a landing page into a map keyed by argument name and serves the
 * values through typed getters. The asset id is required, and the title may be absent.
 */
package app.landing;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of a CMS landing page: the content asset to show and an optional toolbar title.
 */
public class LandingTabFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @NonNull
  @SuppressWarnings("unchecked")
  public static LandingTabFragmentArgs fromBundle(@NonNull Bundle bundle) {
    LandingTabFragmentArgs __result = new LandingTabFragmentArgs();
    bundle.setClassLoader(LandingTabFragmentArgs.class.getClassLoader());
    // assetId must be present and non-null. Either failure throws IllegalArgumentException, so no
    // instance is returned without it.
    if (bundle.containsKey("assetId")) {
      String assetId = bundle.getString("assetId");
      if (assetId == null) {
        throw new IllegalArgumentException("Argument \"assetId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("assetId", assetId);
    } else {
      throw new IllegalArgumentException("Required argument \"assetId\" is missing and does not have an android:defaultValue");
    }
    // title is optional. When it is absent, null is stored, which makes getPageTitle return null.
    if (bundle.containsKey("title")) {
      String pageTitle = bundle.getString("title");
      __result.arguments.put("title", pageTitle);
    } else {
      __result.arguments.put("title", null);
    }
    return __result;
  }

  @NonNull
  public String getAssetId() {
    // Reads the value that fromBundle checked and stored under assetId.
    return (String) arguments.get("assetId");
  }

  @Nullable
  public String getPageTitle() {
    return (String) arguments.get("title");
  }
}
