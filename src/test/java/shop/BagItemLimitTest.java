package shop;

import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.app.Dialog;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.di.AppModule;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.mobile.service.retro.model.basket.Basket;
import com.lanvetro.mobile.service.retro.model.product.ProductItem;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The app config allows at most 10 of a single item in the bag. */
public class BagItemLimitTest extends BagTestBase {
  @Test
  public void changingALineToAVariantAlreadyAtTheLimitShowsTheLimitMessage() throws Exception {
    // 9 more black size 10 (10 in all) and one red size 10 as a second line.
    addToBasket(home, item("DRS001-black-10", 9), item("DRS001-red-10", 1));
    changeTheRedLineToBlackSize10(home);
    waitFor(home, () -> {
      Dialog d = ShadowDialog.getLatestDialog();
      return d != null && d.isShowing() && findText(d.getWindow().getDecorView(), "no more than 10 of a single item") != null;
    });
  }

  /** Opens the bag afresh and, in the red size 10 line's edit sheet, chooses black and size 10. */
  static void changeTheRedLineToBlackSize10(HomeActivity home) throws Exception {
    shown(home).requireView().findViewById(R.id.nav_item_home).performClick();
    waitFor(home, () -> shown(home).getClass() != com.lanvetro.app.basket.BasketFragment.class);
    shown(home).requireView().findViewById(R.id.nav_item_bag).performClick();
    waitFor(home, () -> findText(shown(home).getView(), "Red|Size") != null);

    // The red line's edit sheet opens on red; choosing black and size 10 would make 11 black size 10.
    View red = findText(shown(home).getView(), "Red|Size");
    while (red.getParent() != shown(home).requireView().findViewById(R.id.products_recycler)) red = (View) red.getParent();
    red.findViewById(R.id.edit_button).performClick();
    waitFor(home, () -> ShadowDialog.getLatestDialog() != null
        && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.colour_recycler)).findViewHolderForAdapterPosition(0) != null);
    View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    ((RecyclerView) sheet.findViewById(R.id.colour_recycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
    RecyclerView sizes = sheet.findViewById(R.id.size_recycler);
    waitFor(home, () -> sizes.findViewHolderForAdapterPosition(1) != null);
    sizes.findViewHolderForAdapterPosition(1).itemView.performClick();
    View update = sheet.findViewById(R.id.add_to_bag_button);
    waitFor(home, update::isEnabled);
    update.performClick();
  }

  /** Adds the items to the customer's basket on the stub, as the product page does. */
  static void addToBasket(HomeActivity home, ProductItem... items) throws Exception {
    Basket[] added = new Basket[1];
    AppModule.INSTANCE.provideBasketRepo(home).addItemsToBasket(new ArrayList<>(Arrays.asList(items)))
        .subscribe(basket -> added[0] = basket, Throwable::printStackTrace);
    idleUntil(() -> added[0] != null);
  }

  static ProductItem item(String sku, int quantity) {
    ProductItem item = new ProductItem();
    item.product_id = sku;
    item.quantity = quantity;
    return item;
  }
}
