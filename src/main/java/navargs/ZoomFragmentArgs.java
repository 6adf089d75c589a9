/*
 * Reads the zoom screen's two required arguments from a navigation Bundle into a map that
 * getImageUrl and getProduct read from. The arguments are the image URL string and the
 * Serializable PDPProduct.
 */
package navargs;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import com.lanvetro.mobile.service.retro.model.product.PDPProduct;

import java.util.HashMap;

/**
 * Arguments of the image zoom screen: the tapped image and the product it belongs to.
 */
public class ZoomFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @NonNull
  @SuppressWarnings("unchecked")
  public static ZoomFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ZoomFragmentArgs __result = new ZoomFragmentArgs();
    // The class loader is set before getSerializable runs, so the Bundle can load the PDPProduct
    // class when it unparcels the product.
    bundle.setClassLoader(ZoomFragmentArgs.class.getClassLoader());
    // The image URL is checked first, so a Bundle lacking both arguments fails on "image_url".
    if (bundle.containsKey("image_url")) {
      String imageUrl = bundle.getString("image_url");
      if (imageUrl == null) {
        throw new IllegalArgumentException("Argument \"image_url\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("image_url", imageUrl);
    } else {
      throw new IllegalArgumentException("Required argument \"image_url\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("product")) {
      // The cast throws ClassCastException if "product" holds a Serializable of another type; a
      // null value throws IllegalArgumentException.
      PDPProduct product = (PDPProduct) bundle.getSerializable("product");
      if (product == null) {
        throw new IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("product", product);
    } else {
      throw new IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public String getImageUrl() {
    return (String) arguments.get("image_url");
  }

  @NonNull
  public PDPProduct getProduct() {
    return (PDPProduct) arguments.get("product");
  }
}
