/*
 * Navigation arguments for the search screen, read from a Bundle into a values map. Both arguments
 * are optional: should_go_to_source defaults to null and using_different_image to false, so both
 * keys are present after fromBundle. The getters cast values out of the map, and equals, hashCode
 * and toString are built on the getters.
 */
package app.search;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SearchFragmentArgs implements NavArgs {
  public final HashMap values = new HashMap();

  public static SearchFragmentArgs fromBundle(Bundle bundle) {
    SearchFragmentArgs __result = new SearchFragmentArgs();
    bundle.setClassLoader(SearchFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("should_go_to_source")) {
      String shouldGoToSource;
      shouldGoToSource = bundle.getString("should_go_to_source");
      __result.values.put("should_go_to_source", shouldGoToSource);
    } else {
      // Storing null keeps the key present, so args built with or without this argument have the
      // same key set.
      __result.values.put("should_go_to_source", null);
    }
    if (bundle.containsKey("using_different_image")) {
      boolean usingDifferentImage;
      usingDifferentImage = bundle.getBoolean("using_different_image");
      __result.values.put("using_different_image", usingDifferentImage);
    } else {
      // The flag defaults to false, so the boolean unboxing in getUsingDifferentImage always has a
      // value after fromBundle.
      __result.values.put("using_different_image", false);
    }
    return __result;
  }

  public String getShouldGoToSource() {
    return (String) values.get("should_go_to_source");
  }

  public boolean getUsingDifferentImage() {
    return (boolean) values.get("using_different_image");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SearchFragmentArgs that = (SearchFragmentArgs) object;
    // Instances built by fromBundle hold both keys, so these checks differ only if values is
    // changed directly.
    if (values.containsKey("should_go_to_source") != that.values.containsKey("should_go_to_source")) {
        return false;
    }
    if (getShouldGoToSource() != null ? !getShouldGoToSource().equals(that.getShouldGoToSource()) : that.getShouldGoToSource() != null) {
        return false;
    }
    if (values.containsKey("using_different_image") != that.values.containsKey("using_different_image")) {
        return false;
    }
    if (getUsingDifferentImage() != that.getUsingDifferentImage()) {
        return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getShouldGoToSource() != null ? getShouldGoToSource().hashCode() : 0);
    // Example: a null source with the flag true gives 31 * (31 * 1 + 0) + 1 = 962.
    result = 31 * result + (getUsingDifferentImage() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SearchFragmentArgs{"
        + "shouldGoToSource=" + getShouldGoToSource()
        + ", usingDifferentImage=" + getUsingDifferentImage()
        + "}";
  }
}
