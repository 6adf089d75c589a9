package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.app.Dialog;
import android.os.Looper;
import java.time.Duration;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.service.boopi.BoopiServiceLocator;
import backend.BackendServer;
import com.gpshopper.boohooman.R;
import app.di.NavigationDirections;
import com.lanvetro.app.basket.BasketFragment;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.shop.plp.menu.MenuFragment;
import com.lanvetro.app.shop.plp.products.ProductsFragment;
import com.lanvetro.app.shop.pdp.PDPFragment;
import wishlist.WishlistManager;
import com.lanvetro.app.wishlist.WishlistFragment;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The wishlist tab for alice, whose list holds a green size 10 slip dress. */
@RunWith(RobolectricTestRunner.class)
public class WishlistTest {
  private BackendServer server;
  private HomeActivity home;

  @Before
  public void openWishlist() throws Exception {
    server = startBackend();
    home = logInAndGoHome();
    shown().requireView().findViewById(R.id.nav_item_wishlist).performClick();
    waitFor(() -> shown() instanceof WishlistFragment && row("Satin Slip Dress") != null);
  }

  @After
  public void stop() {
    signOut();
    server.stop();
    BoopiServiceLocator.reset();
  }

  private Fragment shown() {
    return home.getNavHost().getChildFragmentManager().getPrimaryNavigationFragment();
  }

  /** The list row showing {@code text}, or null. */
  private View row(String text) {
    RecyclerView list = shown().requireView().findViewById(R.id.recycler_view);
    View v = findText(list, text);
    while (v != null && v.getParent() != list) v = (View) v.getParent();
    return v;
  }

  private void waitFor(BooleanSupplier done) throws InterruptedException {
    try {
      // Lets the clock run too, so that posted layout passes and delays come due.
      idleUntil(() -> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) layOutLists(d.getWindow().getDecorView());
        layOutLists(home.getWindow().getDecorView());
        return done.getAsBoolean();
      });
    } catch (AssertionError e) {
      Dialog d = ShadowDialog.getLatestDialog();
      throw new AssertionError(shown() + " shows: " + texts(home.getWindow().getDecorView()) + " dialog: "
          + (d == null ? null : texts(d.getWindow().getDecorView())), e);
    }
  }

  @Test
  public void removingTheLastItemShowsTheEmptyWishlist() throws Exception {
    row("Satin Slip Dress").findViewById(R.id.wishlist_delete_button).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
    waitFor(() -> findText(shown().getView(), "Your Wishlist is empty") != null);
  }

  @Test
  public void movingAnItemToTheBagEmptiesTheListAndFillsTheBag() throws Exception {
    tap(findText(row("Satin Slip Dress"), home.getString(R.string.ADDTO_BAG)));
    waitFor(() -> findText(shown().getView(), "Your Wishlist is empty") != null);
    shown().requireView().findViewById(R.id.nav_item_bag).performClick();
    waitFor(() -> shown() instanceof BasketFragment && findText(shown().getView(), "Satin Slip Dress") != null);
  }

  @Test
  public void heartOnTheProductPageAddsTheProduct() throws Exception {
    home.getNavController().navigate(NavigationDirections.navigateToPdp("DRS001"));
    waitFor(() -> shown() instanceof PDPFragment && findText(shown().getView(), "Wrap Midi Dress") != null);
    // The heart ignores taps within half a second of the last; the emulated clock starts near zero.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    shown().requireView().findViewById(R.id.wishlist).performClick();
    waitFor(() -> WishlistManager.INSTANCE.containsProduct("DRS001"));
    home.getNavController().navigate(R.id.nav_item_wishlist);
    // The list the wishlist screen fetched back from the backend (which drops the heart's local marks) holds it.
    waitFor(() -> shown() instanceof WishlistFragment && WishlistManager.INSTANCE.getAddedIds() == null
        && WishlistManager.INSTANCE.getCurrentList() != null
        && WishlistManager.INSTANCE.getCurrentList().getCustomer_product_list_items().stream().anyMatch(i -> i.getProduct_id().equals("DRS001")));
  }

  @Test
  public void heartOnAListTileAddsTheProduct() throws Exception {
    shown().requireView().findViewById(R.id.nav_item_shop).performClick();
    waitFor(() -> shown() instanceof MenuFragment && findText(shown().getView(), "Dresses") != null);
    tap(findText(shown().getView(), "Dresses"));
    waitFor(() -> shown() instanceof ProductsFragment && findText(shown().getView(), "Wrap Midi Dress") != null);
    View tile = findText(shown().getView(), "Wrap Midi Dress");
    while (tile.findViewById(R.id.row_product_2x2_wishlist) == null && tile.findViewById(R.id.product_1x1_wishlist) == null) {
      tile = (View) tile.getParent();
    }
    View heart = tile.findViewById(R.id.row_product_2x2_wishlist) != null
        ? tile.findViewById(R.id.row_product_2x2_wishlist) : tile.findViewById(R.id.product_1x1_wishlist);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    heart.performClick();
    waitFor(() -> WishlistManager.INSTANCE.containsProduct("DRS001"));
  }

  /**
   * Lays out lists whose adapter has rows but which hold no row views: under the emulator a list
   * filled after its first layout pass is not laid out again.
   */
  private static void layOutLists(View v) {
    if (v instanceof RecyclerView) {
      RecyclerView r = (RecyclerView) v;
      if (r.isShown() && r.getAdapter() != null && r.getAdapter().getItemCount() > 0 && r.getChildCount() == 0 && r.getWidth() > 0) {
        r.measure(View.MeasureSpec.makeMeasureSpec(r.getWidth(), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        r.layout(r.getLeft(), r.getTop(), r.getRight(), r.getTop() + r.getMeasuredHeight());
      }
    } else if (v instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) layOutLists(((android.view.ViewGroup) v).getChildAt(i));
    }
  }
}
