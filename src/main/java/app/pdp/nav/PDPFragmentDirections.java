/*
 * Builds the navigate_to_zoom navigation action carrying an image URL and a product. The
 * constructor rejects null for either argument, getArguments writes both into a new Bundle, and
 * getActionId supplies the action's resource id. equals and hashCode include the id along with
 * both arguments.
 */
package app.pdp.nav;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.lanvetro.mobile.service.retro.model.product.PDPProduct;
import com.gpshopper.boohooman.R;

import java.io.Serializable;
import java.util.HashMap;

public class PDPFragmentDirections {

    /**
     * Factory for the action; both arguments must be non-null, or the constructor throws
     * IllegalArgumentException.
     */
    public static NavigateToZoom navigateToZoom(String imageUrl, PDPProduct product) {
        return new NavigateToZoom(imageUrl, product);
    }

    public static class NavigateToZoom implements NavDirections {
        public final HashMap arguments = new HashMap();

        private NavigateToZoom(String imageUrl, PDPProduct product) {
            // The null checks run in order, so a null imageUrl is reported before product is
            // examined.
            if (imageUrl == null) {
                throw new IllegalArgumentException("Argument \"image_url\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("image_url", imageUrl);
            if (product == null) {
                throw new IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("product", product);
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // The constructor always stores both keys, so these checks only fail if the public
            // arguments map was changed afterwards.
            if (arguments.containsKey("image_url")) {
                String imageUrl = (String) arguments.get("image_url");
                __outBundle.putString("image_url", imageUrl);
            }
            if (arguments.containsKey("product")) {
                PDPProduct product = (PDPProduct) arguments.get("product");
                // The branch is chosen from PDPProduct's declared class, not from the instance.
                // Parcelable is tried first, and a null product also goes through putParcelable;
                // Serializable comes next, and any other type throws
                // UnsupportedOperationException.
                if (Parcelable.class.isAssignableFrom(PDPProduct.class) || product == null) {
                    __outBundle.putParcelable("product", (Parcelable) Parcelable.class.cast(product));
                } else if (Serializable.class.isAssignableFrom(PDPProduct.class)) {
                    __outBundle.putSerializable("product", (Serializable) Serializable.class.cast(product));
                } else {
                    throw new UnsupportedOperationException(PDPProduct.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.navigate_to_zoom;
        }

        @SuppressWarnings("unchecked")
        public String getImageUrl() {
            return (String) arguments.get("image_url");
        }

        @SuppressWarnings("unchecked")
        public PDPProduct getProduct() {
            return (PDPProduct) arguments.get("product");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            NavigateToZoom that = (NavigateToZoom) object;
            if (arguments.containsKey("image_url") != that.arguments.containsKey("image_url")) {
                return false;
            }
            if (getImageUrl() != null ? !getImageUrl().equals(that.getImageUrl()) : that.getImageUrl() != null) {
                return false;
            }
            if (arguments.containsKey("product") != that.arguments.containsKey("product")) {
                return false;
            }
            // Products are compared with PDPProduct.equals, so equality of two actions depends on
            // how that class defines it.
            if (getProduct() != null ? !getProduct().equals(that.getProduct()) : that.getProduct() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Starts at 1 and folds in image URL, product and action id with factor 31; a null
            // field adds 0.
            result = 31 * result + (getImageUrl() != null ? getImageUrl().hashCode() : 0);
            result = 31 * result + (getProduct() != null ? getProduct().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "NavigateToZoom(actionId=" + getActionId() + "){"
                + "imageUrl=" + getImageUrl()
                + ", product=" + getProduct()
                + "}";
        }
    }
}
