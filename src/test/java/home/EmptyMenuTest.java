/*
 * Replaces the menu asset's list of menus with an empty array, logs in and taps the shop tab. It
 * then waits until the menu screen is shown with its view created, its empty-state view is not
 * shown and its tab strip is gone.
 */
package home;

import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.view.View;
import com.google.gson.JsonArray;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.shop.plp.menu.MenuFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.AppTestBase;

/** A menu asset that holds no menus: the shop tab still opens, with no tabs. */
@RunWith(RobolectricTestRunner.class)
public class EmptyMenuTest extends AppTestBase {

  @Test
  public void anEmptyMenuOpensTheShopWithoutTabs() throws Exception {
    server = startBackend(data -> data.getAsJsonObject("content").getAsJsonObject("app-menu")
        .getAsJsonObject("c_JSONData").add("menus", new JsonArray()));
    HomeActivity home = logInAndGoHome();
    shown(home).requireView().findViewById(R.id.nav_item_shop).performClick();
    // This wait comes first because requireView below throws until the menu screen's view exists.
    idleUntil(() -> shown(home) instanceof MenuFragment && shown(home).getView() != null);
    waitFor(home, () -> !shown(home).requireView().findViewById(R.id.menu_zero_state_view).isShown()
        && shown(home).requireView().findViewById(R.id.tab_layout).getVisibility() == View.GONE);
  }
}
