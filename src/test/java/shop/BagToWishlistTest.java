/*
 * Moves the bag's dress line to the wishlist with the row's wishlist icon and the yes button. It
 * then waits until the row is gone, WishlistManager's current list holds DRS001-black-10, and the
 * basket count is 0.
 */
package shop;

import static testsupport.Shopper.*;

import com.gpshopper.boohooman.R;
import org.junit.Test;
import wishlist.WishlistManager;

public class BagToWishlistTest extends BagTestBase {
  @Test
  public void movingALineToTheWishlistTakesItOutOfTheBag() throws Exception {
    row("Wrap Midi Dress").findViewById(R.id.wishlist_icon).performClick();
    // The yes button sits in the bag fragment's own view, and isShown needs it and every ancestor
    // visible, so the tap waits for it.
    waitFor(home, () -> shown(home).requireView().findViewById(R.id.move_to_wishlist_yes_button).isShown());
    shown(home).requireView().findViewById(R.id.move_to_wishlist_yes_button).performClick();
    // getCurrentList can still be null while the wishlist loads, so it is checked before its items
    // are streamed.
    waitFor(home, () -> row("Wrap Midi Dress") == null && WishlistManager.INSTANCE.getCurrentList() != null
        && WishlistManager.INSTANCE.getCurrentList().getCustomer_product_list_items().stream()
            .anyMatch(i -> i.getProduct_id().equals("DRS001-black-10")));
    // the badge's count comes from its own request after the line leaves
    waitFor(home, () -> Integer.valueOf(0).equals(home.getViewModel().getBasketCount().getValue()));
  }
}
