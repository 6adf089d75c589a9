/*
 * Drives DRS001's product page for alice on a phone-sized screen; setup logs in, navigates there
 * and waits for the name and a bound swatch list. openSheet taps the page's add button and waits
 * until the size sheet's third cell is laid out. sizeCell and crossedOut then read cells by
 * adapter position, where position 2 is size 12. The tests cover colour switching, adding a size,
 * the size guide, pricing policy, delivery info and a sold-out size.
 */
package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import com.google.android.material.button.MaterialButton;
import com.lanvetro.app.shop.pdp.pricingpolicy.PricingPolicyFragment;
import com.lanvetro.app.shop.sizeGuide.SizeGuideWebViewActivity;
import java.time.Duration;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.di.NavigationDirections;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.shop.pdp.PDPFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import testsupport.AppTestBase;

/** The product page of the wrap dress (black 12 is out of stock, red 12 is not), for alice on a phone: sizes, adding, size guide, pricing policy and delivery info. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ProductPageTest extends AppTestBase {
  private HomeActivity home;

  @Before
  public void openProduct() throws Exception {
    server = startBackend();
    home = logInAndGoHome();
    home.getNavController().navigate(NavigationDirections.navigateToPdp("DRS001"));
    // The swatch adapter must be set as well, because tests read swatches().getAdapter() straight
    // away.
    waitFor(home, () -> shown(home) instanceof PDPFragment && findText(shown(home).getView(), "Wrap Midi Dress") != null
        && swatches().getAdapter() != null);
  }

  private RecyclerView swatches() {
    // The list is looked up from whatever fragment is shown at call time, so it follows the page
    // after any navigation.
    return shown(home).requireView().findViewById(R.id.swatch_recycler);
  }

  /** Opens the size sheet with the page's add button and returns it once the product is bound. */
  private View openSheet() throws InterruptedException {
    shown(home).requireView().findViewById(R.id.fab).performClick();
    // The dialog can exist before its size list is bound, so the wait also needs the size adapter.
    waitFor(home, () -> ShadowDialog.getLatestDialog() != null
        && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.size_recycler)).getAdapter() != null);
    View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    // Tests tap cells 1 and 2, so the wait holds until position 2 has a view holder.
    waitFor(home, () -> sizeCell(sheet, 2) != null);
    return sheet;
  }

  private static View sizeCell(View sheet, int position) {
    RecyclerView sizes = sheet.findViewById(R.id.size_recycler);
    // findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
    // returns null and callers poll it inside waitFor.
    RecyclerView.ViewHolder holder = sizes.findViewHolderForAdapterPosition(position);
    return holder == null ? null : holder.itemView;
  }

  private static boolean crossedOut(View cell) {
    // A cell counts as crossed out only when its cross is VISIBLE; INVISIBLE and GONE both read as
    // available.
    return cell.findViewById(R.id.size_not_available_cross).getVisibility() == View.VISIBLE;
  }

  @Test
  public void showsNameColoursAndSizesOfTheColourChosen() throws Exception {
    assertNotNull(findText(shown(home).getView(), "28.00"));
    // There are two swatches: position 1 is red and, as the sheet's later tap shows, position 0 is
    // black.
    assertEquals(2, swatches().getAdapter().getItemCount());
    // The red swatch lies below the phone's screen until the page is scrolled to it.
    View red = swatches().findViewHolderForAdapterPosition(1).itemView;
    assertFalse(onScreen(red));
    // The assertFalse above proves the red swatch is off screen, so it is scrolled in before the
    // tap.
    scrollIntoView(red);
    red.performClick();

    View sheet = openSheet();
    RecyclerView sizes = sheet.findViewById(R.id.size_recycler);
    // Red offers three sizes, with 12 at position 2, which must not be crossed out.
    assertEquals(3, sizes.getAdapter().getItemCount());
    assertNotNull(findText(sizes, "12"));
    assertNotNull(findText(sheet, "Red"));
    assertFalse("red 12 is in stock", crossedOut(sizeCell(sheet, 2)));

    RecyclerView colours = sheet.findViewById(R.id.colour_recycler);
    colours.findViewHolderForAdapterPosition(0).itemView.performClick();
    // Choosing black rebinds the sizes, so the wait lasts until size 12 shows its cross.
    waitFor(home, () -> crossedOut(sizeCell(sheet, 2)));
    assertNotNull(findText(sheet, "Black"));
  }

  @Test
  public void addToBagSendsTheChosenSizeToTheBasket() throws Exception {
    View sheet = openSheet();
    View add = sheet.findViewById(R.id.add_to_bag_button);
    // The add button stays disabled until a size is chosen.
    assertFalse("no size chosen", add.isEnabled());

    sizeCell(sheet, 1).performClick();
    waitFor(home, add::isEnabled);
    add.performClick();
    // Success needs both the sheet's added-to-bag panel visible and home's basket count at 1.
    waitFor(home, () -> sheet.findViewById(R.id.added_to_bag_layout).getVisibility() == View.VISIBLE
        && Integer.valueOf(1).equals(home.getViewModel().getBasketCount().getValue()));
  }

  @Test
  public void sizeGuideOpensTheGuidePage() throws Exception {
    openSheet().findViewById(R.id.size_guide_button).performClick();
    // The guide button starts SizeGuideWebViewActivity, which is then launched so its web view can
    // be inspected.
    Intent next = nextStarted(home);
    assertEquals(SizeGuideWebViewActivity.class.getName(), next.getComponent().getClassName());
    Activity guide = launch(next);
    assertNotNull(findText(guide.getWindow().getDecorView(), "Size guide"));
    WebView page = guide.findViewById(R.id.web_view);
    // The shop's address (app-config.json's shareUrl) with the current store's path, then the guide's page.
    String url = shadowOf(page).getLastLoadedUrl();
    assertTrue(url, url.startsWith("http://127.0.0.1:8089/") && url.endsWith("/page/size-guide.html?gpshopper"));
  }

  @Test
  public void pricingPolicyPageShowsThePricingText() throws Exception {
    waitFor(home, () -> findText(shown(home).getView(), "Prices include VAT.") != null); // the page's own pricing note
    scrollIntoView(findText(shown(home).getView(), "Our pricing policy"));
    tap(findText(shown(home).getView(), "Our pricing policy")); // the page's pricing-policy link
    // The pricing page is a PricingPolicyFragment with the same note, and its close text must lead
    // back to PDPFragment.
    waitFor(home, () -> shown(home) instanceof PricingPolicyFragment && findText(shown(home).getView(), "Prices include VAT.") != null);
    tap(findText(shown(home).getView(), home.getString(R.string.close)));
    waitFor(home, () -> shown(home) instanceof PDPFragment);
  }

  @Test
  public void deliveryInfoShowsTheDeliveryOptions() throws Exception {
    // The delivery button is found by its label inside the info_buttons group and scrolled into
    // view before the tap.
    View delivery = findText(shown(home).requireView().findViewById(R.id.info_buttons), home.getString(R.string.Delivery));
    scrollIntoView(delivery);
    tap(delivery);
    waitFor(home, () -> {
      Dialog d = ShadowDialog.getLatestDialog();
      // The delivery dialog must show both the standard option and the free delivery threshold.
      return d != null && d.isShowing() && findText(d.getWindow().getDecorView(), "Standard delivery") != null
          && findText(d.getWindow().getDecorView(), "Free standard delivery over 30.") != null;
    });
  }

  @Test
  public void aSoldOutSizeOffersSimilarItemsInsteadOfAdding() throws Exception {
    View sheet = openSheet();
    // Cell 2 is size 12, and the sheet then reports 0 in stock and relabels the add button
    // show_similar.
    sizeCell(sheet, 2).performClick();
    MaterialButton add = sheet.findViewById(R.id.add_to_bag_button);
    waitFor(home, () -> findText(sheet, "0 in stock") != null && add.getText().toString().equals(home.getString(R.string.show_similar)));
    add.performClick();
    // Two seconds of main-looper time let the sheet close before the check.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertFalse("the sheet closes", ShadowDialog.getLatestDialog().isShowing());
    // The basket count must not have reached 1, so the tap added nothing.
    assertNotEquals(Integer.valueOf(1), home.getViewModel().getBasketCount().getValue());
  }
}
