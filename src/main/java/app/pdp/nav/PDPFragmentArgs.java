/*
 * Holds the arguments of a navigation destination in a raw map keyed by bundle names. fromBundle
 * copies each entry from a Bundle, filling defaults for optional ones and throwing for a missing
 * or null product_id. The typed getters cast the stored values back, and equals, hashCode and
 * toString are built from those getters.
 */
package app.pdp.nav;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

public class PDPFragmentArgs implements NavArgs {

    /**
     * Keys match the bundle keys; values are Boolean, String or String[].
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public static PDPFragmentArgs fromBundle(Bundle bundle) {
        PDPFragmentArgs __result = new PDPFragmentArgs();
        // Lets the bundle resolve classes from this app's loader when it unparcels its contents,
        // before any value is read.
        bundle.setClassLoader(PDPFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("addToBag")) {
            boolean addToBag;
            addToBag = bundle.getBoolean("addToBag");
            __result.arguments.put("addToBag", addToBag);
        } else {
            // A missing addToBag is stored as false, so getAddToBag can unbox it without meeting a
            // null entry.
            __result.arguments.put("addToBag", false);
        }
        if (bundle.containsKey("product_id")) {
            String productId;
            productId = bundle.getString("product_id");
            if (productId == null) {
                // product_id is the only required argument: a present but null value fails here,
                // and an absent one fails in the else branch.
                throw new IllegalArgumentException("Argument \"product_id\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("product_id", productId);
        } else {
            throw new IllegalArgumentException("Required argument \"product_id\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("selected_color_id")) {
            String selectedColorId;
            selectedColorId = bundle.getString("selected_color_id");
            __result.arguments.put("selected_color_id", selectedColorId);
        } else {
            // Optional strings and the array default to null when absent; a present key keeps
            // whatever value the bundle holds, null included.
            __result.arguments.put("selected_color_id", null);
        }
        if (bundle.containsKey("title_image_url")) {
            String titleImageUrl;
            titleImageUrl = bundle.getString("title_image_url");
            __result.arguments.put("title_image_url", titleImageUrl);
        } else {
            __result.arguments.put("title_image_url", null);
        }
        if (bundle.containsKey("product_set_list")) {
            String[] productSetList;
            productSetList = bundle.getStringArray("product_set_list");
            __result.arguments.put("product_set_list", productSetList);
        } else {
            __result.arguments.put("product_set_list", null);
        }
        // show_premier always becomes a Boolean, false when the key is absent.
        __result.arguments.put("show_premier", bundle.getBoolean("show_premier", false));
        return __result;
    }

    @SuppressWarnings("unchecked")
    public boolean getAddToBag() {
        // Unboxing needs an addToBag entry. An instance built by fromBundle always has one, but
        // the public no-argument constructor leaves the map empty.
        return (boolean) arguments.get("addToBag");
    }

    @SuppressWarnings("unchecked")
    public String getProductId() {
        return (String) arguments.get("product_id");
    }

    @SuppressWarnings("unchecked")
    public String getSelectedColorId() {
        return (String) arguments.get("selected_color_id");
    }

    @SuppressWarnings("unchecked")
    public String getImageUrl() {
        return (String) arguments.get("title_image_url");
    }

    @SuppressWarnings("unchecked")
    public String[] getProductSetList() {
        return (String[]) arguments.get("product_set_list");
    }

    public boolean getShowPremier() {
        // Boolean.TRUE.equals returns false for a missing or null entry instead of failing on
        // unboxing.
        return Boolean.TRUE.equals(arguments.get("show_premier"));
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        PDPFragmentArgs that = (PDPFragmentArgs) object;
        // Each argument is compared in two steps: first whether both maps hold the key, then the
        // values, with two nulls counting as equal.
        if (arguments.containsKey("addToBag") != that.arguments.containsKey("addToBag")) {
            return false;
        }
        if (getAddToBag() != that.getAddToBag()) {
            return false;
        }
        if (arguments.containsKey("product_id") != that.arguments.containsKey("product_id")) {
            return false;
        }
        if (getProductId() != null ? !getProductId().equals(that.getProductId()) : that.getProductId() != null) {
            return false;
        }
        if (arguments.containsKey("selected_color_id") != that.arguments.containsKey("selected_color_id")) {
            return false;
        }
        if (getSelectedColorId() != null ? !getSelectedColorId().equals(that.getSelectedColorId()) : that.getSelectedColorId() != null) {
            return false;
        }
        if (arguments.containsKey("title_image_url") != that.arguments.containsKey("title_image_url")) {
            return false;
        }
        if (getImageUrl() != null ? !getImageUrl().equals(that.getImageUrl()) : that.getImageUrl() != null) {
            return false;
        }
        if (arguments.containsKey("product_set_list") != that.arguments.containsKey("product_set_list")) {
            return false;
        }
        if (getProductSetList() != null ? !getProductSetList().equals(that.getProductSetList()) : that.getProductSetList() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Starts at 1 and folds in each field with factor 31; Arrays.hashCode gives 0 for a null
        // array. For addToBag true and all other values null, the steps are 32, 992, 30752, 953312
        // and finally 29552672.
        result = 31 * result + (getAddToBag() ? 1 : 0);
        result = 31 * result + (getProductId() != null ? getProductId().hashCode() : 0);
        result = 31 * result + (getSelectedColorId() != null ? getSelectedColorId().hashCode() : 0);
        result = 31 * result + (getImageUrl() != null ? getImageUrl().hashCode() : 0);
        result = 31 * result + (Arrays.hashCode(getProductSetList()));
        return result;
    }

    @Override
    public String toString() {
        return "PDPFragmentArgs{"
            + "addToBag=" + getAddToBag()
            + ", productId=" + getProductId()
            + ", selectedColorId=" + getSelectedColorId()
            + ", imageUrl=" + getImageUrl()
            + ", productSetList=" + getProductSetList()
            + "}";
    }
}
