/*
 * Robolectric tests of the home activity. Each test starts from a stubbed backend and a logged-in
 * home screen, set up in the @Before method, and then either drives the bottom navigation bar or
 * waits for the feed's text. When a wait fails, its AssertionError is caught and thrown again with
 * every text the window shows, so a miss reports what was on screen.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import com.gpshopper.boohooman.R;
import com.lanvetro.app.basket.BasketFragment;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.home.homefragment.HomeFragment;
import com.lanvetro.app.home.profile.menu.ProfileFragment;
import com.lanvetro.app.shop.plp.menu.MenuFragment;
import com.lanvetro.app.wishlist.WishlistFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.AppTestBase;

/** The home host: the feed it opens with and the bottom bar's screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {
  /**
   * Set again by goHome before every test; the tests read its nav controller and the fragment it
   * currently shows.
   */
  private HomeActivity home;

  @Before
  public void goHome() throws Exception {
    // The backend starts first and is kept in the base class's server field, before the login that
    // follows.
    server = startBackend();
    home = logInAndGoHome();
  }

  @Test
  public void bottomBarReachesEveryTab() throws Exception {
    assertEquals(R.id.nav_item_home, home.getNavController().getCurrentDestination().getId());
    assertTrue(shown(home) instanceof HomeFragment);
    // The two arrays pair up by index: tab i must lead to screens[i], so reordering one without
    // the other breaks the test. For example, i = 1 clicks the bag item and expects a
    // BasketFragment.
    int[] tabs = {R.id.nav_item_shop, R.id.nav_item_bag, R.id.nav_item_wishlist, R.id.nav_item_profile};
    Class<?>[] screens = {MenuFragment.class, BasketFragment.class, WishlistFragment.class, ProfileFragment.class};
    for (int i = 0; i < tabs.length; i++) {
      int tab = tabs[i];
      Class<?> screen = screens[i];
      // The item is looked up in the view of whichever fragment is shown now, so it is found again
      // on each pass rather than kept from the first screen.
      shown(home).requireView().findViewById(tab).performClick();
      // All four conditions must hold together: destination id, fragment type, resumed state and a
      // view on screen. A transaction that is only half done does not count as having arrived.
      idleUntil(() -> home.getNavController().getCurrentDestination().getId() == tab
          && screen.isInstance(shown(home)) && shown(home).isResumed() && shown(home).requireView().isShown());
    }
  }

  @Test
  public void feedShowsTheHomeSlotContent() throws Exception {
    // app-home-global's live text banner
    try {
      // The expected text is the banner copy served in the stubbed app-home-global slot.
      idleUntil(() -> findText(shown(home).getView(), "Up to 50% off") != null);
    } catch (AssertionError e) {
      // The original error is kept as the cause; the new message lists what the feed rendered
      // instead.
      throw new AssertionError("home shows: " + texts(home.getWindow().getDecorView()), e);
    }
  }
}
