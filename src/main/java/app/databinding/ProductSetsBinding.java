/*
 * View binding for the product sets layout. inflate inflates view_product_sets detached, attaches
 * it if asked and calls bind. bind finds the recycler and the title by id and returns them with
 * the root cast to LinearLayout. If a view is not found, it throws a NullPointerException naming
 * the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.gpshopper.boohooman.R;
import androidx.viewbinding.ViewBindings;

public final class ProductSetsBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView productSetsRecycler;

  @NonNull
  public final TextView productSetsTitle;

  public ProductSetsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView productSetsRecycler, @NonNull TextView productSetsTitle) {
    this.rootView = rootView;
    this.productSetsRecycler = productSetsRecycler;
    this.productSetsTitle = productSetsTitle;
  }

  @NonNull
  public static ProductSetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes the returned view the layout root rather than the parent. The parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_product_sets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductSetsBinding bind(@NonNull View rootView) {
    int id;
    // The recycler is checked first, so if both views are absent the error names
    // product_sets_recycler.
    missingId: {
      id = R.id.product_sets_recycler;
      RecyclerView productSetsRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (productSetsRecycler == null) {
        break missingId;
      }

      id = R.id.product_sets_title;
      TextView productSetsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productSetsTitle == null) {
        break missingId;
      }

      return new ProductSetsBinding((LinearLayout) rootView, productSetsRecycler,
          productSetsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
