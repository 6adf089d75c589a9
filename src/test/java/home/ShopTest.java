package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import androidx.fragment.app.Fragment;
import app.service.boopi.BoopiServiceLocator;
import backend.BackendServer;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.shop.plp.menu.MenuFragment;
import com.lanvetro.app.shop.plp.products.ProductsFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shop: menu to a category's product list. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
  private BackendServer server;
  private HomeActivity home;

  @Before
  public void openShop() throws Exception {
    server = startBackend();
    home = logInAndGoHome();
    shown().requireView().findViewById(R.id.nav_item_shop).performClick();
    idleUntil(() -> shown() instanceof MenuFragment);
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

  private void waitFor(String text) throws InterruptedException {
    try {
      idleUntil(() -> findText(shown().getView(), text) != null);
    } catch (AssertionError e) {
      throw new AssertionError(shown() + " shows: " + texts(home.getWindow().getDecorView()), e);
    }
  }

  @Test
  public void menuCategoryListsItsProducts() throws Exception {
    waitFor("Dresses");
    tap(findText(shown().getView(), "Dresses"));
    idleUntil(() -> shown() instanceof ProductsFragment);
    assertEquals(R.id.plp, home.getNavController().getCurrentDestination().getId());
    waitFor("Wrap Midi Dress");
    assertNotNull(findText(shown().getView(), "Satin Slip Dress"));
  }
}
