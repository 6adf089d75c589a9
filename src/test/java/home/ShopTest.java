/*
 * Tests the shop tab. The @Before step empties two menu slots in the backend stub, logs in and
 * opens the menu screen. Each test then either works the menu tabs or opens the dresses list
 * through openDresses and reads its texts through list(). The list tests check order after
 * sorting, narrowing after a colour refine, span sizes after the column buttons, and that the list
 * shows again after leaving the tab.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.app.Dialog;
import android.view.View;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.shop.plp.menu.MenuFragment;
import com.lanvetro.app.shop.plp.products.ProductsFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testsupport.AppTestBase;

/** The shop: menu to a category's product list. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends AppTestBase {
  /**
   * Set again in openShop for each test.
   */
  private HomeActivity home;

  @Before
  public void openShop() throws Exception {
    // the Mens tab's content slots hold no assets
    server = startBackend(data -> {
      // Empty arrays under these keys leave the Mens tab's slots with no assets, which
      // aTabWithEmptySlotsHidesThem relies on.
      data.getAsJsonObject("slots").add("app-menu-slot-1-bottom-0", new JsonArray());
      data.getAsJsonObject("slots").add("app-menu-slot-1-top-0", new JsonArray());
    });
    home = logInAndGoHome();
    shown(home).requireView().findViewById(R.id.nav_item_shop).performClick();
    idleUntil(() -> shown(home) instanceof MenuFragment);
  }

  @Test
  public void menuCategoryListsItsProducts() throws Exception {
    waitForText(home, "Dresses");
    tap(findText(shown(home).getView(), "Dresses"));
    idleUntil(() -> shown(home) instanceof ProductsFragment);
    // The destination id shows the list was reached through navigation, beyond the fragment's
    // type.
    assertEquals(R.id.plp, home.getNavController().getCurrentDestination().getId());
    waitForText(home, "Wrap Midi Dress");
    assertNotNull(findText(shown(home).getView(), "Satin Slip Dress"));
    assertEquals("only a visual-search list offers another image", View.GONE,
        shown(home).requireView().findViewById(R.id.use_different_image).getVisibility());
  }

  /** A tab whose slots hold no assets hides them once they have loaded, each time it is picked again. */
  @Test
  public void aTabWithEmptySlotsHidesThem() throws Exception {
    TabLayout tabs = shown(home).requireView().findViewById(R.id.tab_layout);
    View bottom = shown(home).requireView().findViewById(R.id.menu_bottom_asset);
    // All three tabs must exist before tab 1 can be clicked.
    waitFor(home, () -> tabs.getTabCount() == 3);
    // Switches to tab 1 and back to tab 0 while the bottom asset is still visible, because hiding
    // only follows loading. The cap of 20 rounds stops a tab that never hides from looping
    // forever; the assertions below then fail.
    for (int i = 0; i < 20 && bottom.getVisibility() == View.VISIBLE; i++) {
      tabs.getTabAt(1).view.performClick();
      // Shirts shows that tab 1's content has loaded; Dresses does the same for tab 0.
      waitForText(home, "Shirts");
      tabs.getTabAt(0).view.performClick();
      waitForText(home, "Dresses");
    }
    assertEquals(View.GONE, bottom.getVisibility());
    assertEquals(View.GONE, shown(home).requireView().findViewById(R.id.menu_top_asset).getVisibility());
  }

  /** The navigation library restores the tab as a new list fragment, which shows its products again. */
  @Test
  public void theListComesBackAfterAnotherTab() throws Exception {
    openDresses();
    shown(home).requireView().findViewById(R.id.nav_item_bag).performClick();
    // Also waits for the bag screen's view, so the reselection below starts from a settled screen.
    idleUntil(() -> !(shown(home) instanceof ProductsFragment) && shown(home).getView() != null);
    shown(home).requireView().findViewById(R.id.nav_item_shop).performClick();
    // Picking shop again has to bring back the list, not the menu.
    idleUntil(() -> shown(home) instanceof ProductsFragment);
    waitForText(home, "Satin Slip Dress");
  }

  private void openDresses() throws Exception {
    waitForText(home, "Dresses");
    tap(findText(shown(home).getView(), "Dresses"));
    idleUntil(() -> shown(home) instanceof ProductsFragment);
    waitForText(home, "Satin Slip Dress");
  }

  private String list() {
    // The sort test compares the positions of product names within this string.
    return texts(shown(home).requireView().findViewById(R.id.plp_recycler));
  }

  @Test
  public void sortReordersTheProductList() throws Exception {
    openDresses();
    // Before sorting, Wrap Midi Dress comes ahead of Satin Slip Dress. The message shows the
    // list's texts if not.
    assertTrue(list(), list().indexOf("Wrap Midi Dress") < list().indexOf("Satin Slip Dress"));
    shown(home).requireView().findViewById(R.id.plp_sort).performClick();
    // The sort options appear in a popup window, not a dialog, so they are found through the
    // application shadow's latest popup.
    View popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    idleUntil(() -> findText(popup, "Price low to high") != null);
    tap(findText(popup, "Price low to high"));
    // 25.00 before the dress on sale at 28.00
    idleUntil(() -> list().contains("Wrap Midi Dress") && list().indexOf("Satin Slip Dress") < list().indexOf("Wrap Midi Dress"));
  }

  @Test
  public void refineByColourNarrowsTheList() throws Exception {
    openDresses();
    shown(home).requireView().findViewById(R.id.plp_filter).performClick();
    // The refine sheet is a dialog whose rows show attribute keys such as c_color.
    idleUntil(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "c_color") != null);
    Dialog sheet = ShadowDialog.getLatestDialog();
    // Opening the colour attribute lists its values, black among them.
    tap(findText(sheet.getWindow().getDecorView(), "c_color"));
    try {
      idleUntil(() -> findText(sheet.getWindow().getDecorView(), "black") != null);
    } catch (AssertionError e) {
      throw new AssertionError("sheet shows: " + texts(sheet.getWindow().getDecorView()), e);
    }
    tap(findText(sheet.getWindow().getDecorView(), "black"));
    // The list only changes once apply is tapped.
    tap(sheet.findViewById(R.id.apply_button));
    idleUntil(() -> list().contains("Wrap Midi Dress") && !list().contains("Satin Slip Dress"));
    // One of the two dresses remains after the refine, so the action bar title is expected to read
    // 1 of 2.
    idleUntil(() -> String.valueOf(home.getSupportActionBar().getTitle()).contains("1 of 2"));
  }

  @Test
  public void columnButtonsChangeHowManyProductsARowHolds() throws Exception {
    openDresses();
    androidx.recyclerview.widget.RecyclerView list = shown(home).requireView().findViewById(R.id.plp_recycler);
    View tile = findText(list, "Wrap Midi Dress");
    while (tile.getParent() != list) tile = (View) tile.getParent();
    int position = list.getChildAdapterPosition(tile);
    androidx.recyclerview.widget.GridLayoutManager grid = (androidx.recyclerview.widget.GridLayoutManager) list.getLayoutManager();
    shown(home).requireView().findViewById(R.id.triple_column).performClick();
    // Span sizes of 2 for three columns and 6 for one column both fit a six-span row: 6 / 2 = 3
    // tiles, and 6 / 6 = 1.
    assertEquals(2, grid.getSpanSizeLookup().getSpanSize(position));
    shown(home).requireView().findViewById(R.id.single_column).performClick();
    assertEquals(6, grid.getSpanSizeLookup().getSpanSize(position));
  }
}
