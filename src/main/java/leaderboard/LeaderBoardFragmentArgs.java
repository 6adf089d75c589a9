/*
 * Reads the leader board's content asset id out of a navigation Bundle into a map that getAsset
 * reads from.
 */
package leaderboard;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Argument of the leader board: the step challenge's content asset.
 */
public class LeaderBoardFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @NonNull
  @SuppressWarnings("unchecked")
  public static LeaderBoardFragmentArgs fromBundle(@NonNull Bundle bundle) {
    LeaderBoardFragmentArgs __result = new LeaderBoardFragmentArgs();
    bundle.setClassLoader(LeaderBoardFragmentArgs.class.getClassLoader());
    // The key is required and must hold a non-null string, and either failure throws
    // IllegalArgumentException, so an instance built by fromBundle always yields a non-null asset
    // id.
    if (bundle.containsKey("content_asset_id")) {
      String asset = bundle.getString("content_asset_id");
      if (asset == null) {
        throw new IllegalArgumentException("Argument \"content_asset_id\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("content_asset_id", asset);
    } else {
      throw new IllegalArgumentException("Required argument \"content_asset_id\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public String getAsset() {
    // On a new instance whose map fromBundle did not fill, this returns null.
    return (String) arguments.get("content_asset_id");
  }
}
