/*
 * Reads the product list's arguments from a Bundle into a map and serves them through typed
 * getters. fromBundle checks each of its seven keys and stores the bundle's value when the key is
 * present or null when it is absent. Every key therefore ends up in the map, and each getter
 * returns null for an argument that was not passed. Some getter names differ from their keys:
 * getSearchParam reads searchTerm and getParentName reads title.
 */
package rows;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Arguments of the product list (plp), as navigate_to_plp writes them. All are optional; a list
 * opened for a category, a text search or a visual search sets only its own.
 */
public class ProductsFragmentArgs implements NavArgs {
  /**
   * Only fromBundle fills this map; an instance built directly has an empty map, and every getter
   * then also returns null.
   */
  public final HashMap arguments = new HashMap();

  @NonNull
  @SuppressWarnings("unchecked")
  public static ProductsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ProductsFragmentArgs __result = new ProductsFragmentArgs();
    // This is set before any getSerializable call, so the serialized model and filter objects are
    // rebuilt with the app's class loader when the bundle unpacks.
    bundle.setClassLoader(ProductsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("searchTerm")) {
      // A key that is present with a null value is also stored as null, the same as an absent key.
      String searchParam = bundle.getString("searchTerm");
      __result.arguments.put("searchTerm", searchParam);
    } else {
      __result.arguments.put("searchTerm", null);
    }
    if (bundle.containsKey("searchTermCategory")) {
      String searchCategory = bundle.getString("searchTermCategory");
      __result.arguments.put("searchTermCategory", searchCategory);
    } else {
      __result.arguments.put("searchTermCategory", null);
    }
    if (bundle.containsKey("title")) {
      String parentName = bundle.getString("title");
      __result.arguments.put("title", parentName);
    } else {
      __result.arguments.put("title", null);
    }
    if (bundle.containsKey("categoryId")) {
      String categoryId = bundle.getString("categoryId");
      __result.arguments.put("categoryId", categoryId);
    } else {
      __result.arguments.put("categoryId", null);
    }
    if (bundle.containsKey("visual_search_models")) {
      // The value is kept as a plain Serializable; callers must cast it to the concrete type they
      // expect.
      Serializable veldeNixModels = (Serializable) bundle.getSerializable("visual_search_models");
      __result.arguments.put("visual_search_models", veldeNixModels);
    } else {
      __result.arguments.put("visual_search_models", null);
    }
    if (bundle.containsKey("visual_search_source")) {
      String searchSource = bundle.getString("visual_search_source");
      __result.arguments.put("visual_search_source", searchSource);
    } else {
      __result.arguments.put("visual_search_source", null);
    }
    if (bundle.containsKey("search_filters")) {
      Serializable extraFilters = (Serializable) bundle.getSerializable("search_filters");
      __result.arguments.put("search_filters", extraFilters);
    } else {
      __result.arguments.put("search_filters", null);
    }
    return __result;
  }

  @Nullable
  public String getSearchParam() {
    return (String) arguments.get("searchTerm");
  }

  @Nullable
  public String getSearchCategory() {
    return (String) arguments.get("searchTermCategory");
  }

  @Nullable
  public String getParentName() {
    return (String) arguments.get("title");
  }

  @Nullable
  public String getCategoryId() {
    return (String) arguments.get("categoryId");
  }

  @Nullable
  public Serializable getVeldeNixModels() {
    return (Serializable) arguments.get("visual_search_models");
  }

  @Nullable
  public String getSearchSource() {
    return (String) arguments.get("visual_search_source");
  }

  @Nullable
  public Serializable getExtraFilters() {
    return (Serializable) arguments.get("search_filters");
  }
}
