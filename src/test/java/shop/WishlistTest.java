/*
 * Drives the wishlist tab of a customer logged in through the app, whose seeded list holds one
 * slip dress. openWishlist leaves each test on the tab; tests then delete the item, move it to the
 * bag, or heart another product from its product page or its list tile. Every wait goes through
 * waitFor, which advances the emulated clock and lays out lists, so checks rest on shown texts and
 * on WishlistManager's state. AppTestBase signs out, stops the server and resets the locator after
 * each test.
 */
package shop;

import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.os.Looper;
import java.time.Duration;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.gpshopper.boohooman.R;
import app.di.NavigationDirections;
import com.lanvetro.app.basket.BasketFragment;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.shop.plp.menu.MenuFragment;
import com.lanvetro.app.shop.plp.products.ProductsFragment;
import com.lanvetro.app.shop.pdp.PDPFragment;
import wishlist.WishlistManager;
import com.lanvetro.app.wishlist.WishlistFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testsupport.AppTestBase;

/** The wishlist tab for alice, whose list holds a green size 10 slip dress. */
@RunWith(RobolectricTestRunner.class)
public class WishlistTest extends AppTestBase {
  private HomeActivity home;

  @Before
  public void openWishlist() throws Exception {
    // Kept in the inherited field, because AppTestBase's @After stops that server.
    server = startBackend();
    home = logInAndGoHome();
    shown(home).requireView().findViewById(R.id.nav_item_wishlist).performClick();
    // Both must hold: the fragment switches before its list is filled from the backend's reply.
    waitFor(home, () -> shown(home) instanceof WishlistFragment && row("Satin Slip Dress") != null);
  }

  /** The list row showing {@code text}, or null. */
  private View row(String text) {
    RecyclerView list = shown(home).requireView().findViewById(R.id.recycler_view);
    // findText matches a substring in any case among shown views only, so an off-screen row yields
    // null.
    View v = findText(list, text);
    while (v != null && v.getParent() != list) v = (View) v.getParent();
    return v;
  }

  @Test
  public void removingTheLastItemShowsTheEmptyWishlist() throws Exception {
    row("Satin Slip Dress").findViewById(R.id.wishlist_delete_button).performClick();
    // The delete button only opens a confirm dialog; the item goes once its positive button is
    // clicked.
    ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
    waitFor(home, () -> findText(shown(home).getView(), "Your Wishlist is empty") != null);
  }

  @Test
  public void movingAnItemToTheBagEmptiesTheListAndFillsTheBag() throws Exception {
    // tap climbs to the nearest ancestor with a click listener, since the label itself may have
    // none.
    tap(findText(row("Satin Slip Dress"), home.getString(R.string.ADDTO_BAG)));
    waitFor(home, () -> findText(shown(home).getView(), "Your Wishlist is empty") != null);
    shown(home).requireView().findViewById(R.id.nav_item_bag).performClick();
    // Waits for both the bag fragment and the dress's text, because the bag's contents load after
    // the switch.
    waitFor(home, () -> shown(home) instanceof BasketFragment && findText(shown(home).getView(), "Satin Slip Dress") != null);
  }

  @Test
  public void heartOnTheProductPageAddsTheProduct() throws Exception {
    home.getNavController().navigate(NavigationDirections.navigateToPdp("DRS001"));
    waitFor(home, () -> shown(home) instanceof PDPFragment && findText(shown(home).getView(), "Wrap Midi Dress") != null);
    // The heart ignores taps within half a second of the last; the emulated clock starts near zero.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    shown(home).requireView().findViewById(R.id.wishlist).performClick();
    // containsProduct reads the app's singleton manager, so this passes before the list screen is
    // opened.
    waitFor(home, () -> WishlistManager.INSTANCE.containsProduct("DRS001"));
    // Navigates by destination id instead of tapping the bottom bar.
    home.getNavController().navigate(R.id.nav_item_wishlist);
    // The list the wishlist screen fetched back from the backend (which drops the heart's local marks) holds it.
    waitFor(home, () -> shown(home) instanceof WishlistFragment && WishlistManager.INSTANCE.getAddedIds() == null
        && WishlistManager.INSTANCE.getCurrentList() != null
        && WishlistManager.INSTANCE.getCurrentList().getCustomer_product_list_items().stream().anyMatch(i -> i.getProduct_id().equals("DRS001")));
  }

  @Test
  public void heartOnAListTileAddsTheProduct() throws Exception {
    shown(home).requireView().findViewById(R.id.nav_item_shop).performClick();
    waitFor(home, () -> shown(home) instanceof MenuFragment && findText(shown(home).getView(), "Dresses") != null);
    tap(findText(shown(home).getView(), "Dresses"));
    waitFor(home, () -> shown(home) instanceof ProductsFragment && findText(shown(home).getView(), "Wrap Midi Dress") != null);
    View tile = findText(shown(home).getView(), "Wrap Midi Dress");
    // Climbs from the tile's title until an ancestor holds either heart id. This covers both the
    // grid tile and the single-column tile, whichever layout the list uses.
    while (tile.findViewById(R.id.row_product_2x2_wishlist) == null && tile.findViewById(R.id.product_1x1_wishlist) == null) {
      tile = (View) tile.getParent();
    }
    View heart = tile.findViewById(R.id.row_product_2x2_wishlist) != null
        ? tile.findViewById(R.id.row_product_2x2_wishlist) : tile.findViewById(R.id.product_1x1_wishlist);
    // Advances the emulated clock past the heart's half-second tap guard, as on the product page.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    heart.performClick();
    waitFor(home, () -> WishlistManager.INSTANCE.containsProduct("DRS001"));
  }
}
