/*
 * Checks buying Premier as a non-member in the UK store, both from the Premier landing page and
 * from the pop-up on Premier's product page, and checks the checker's postcode look-up. Setup
 * edits the backend's data before it starts: it removes the first customer's loyalty expiry so she
 * is not a member, and registers a landing-page slot with one content entry. It then sets the
 * customer store to uk before logging in. Each test navigates by deeplink or nav directions, polls
 * view state with waitFor, and checks the bag with premierInBag. The landing and popUp helpers
 * look the fragment or dialog up again on each poll, so they return null until it is showing.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import app.di.AppPrefs;
import app.di.NavigationDirections;
import app.premier.PremierState;
import app.premier2.PremierView;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.home.premier.PremierLandingFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import testsupport.AppTestBase;

/** Buying Premier as a customer who is not a member: from the Premier landing page and from the Premier pop-up. */
@RunWith(RobolectricTestRunner.class)
public class PremierBuyTest extends AppTestBase {
  private HomeActivity home;

  @Before
  public void goHome() throws Exception {
    server = startBackend(data -> {
      // alice has no Premier membership
      data.getAsJsonArray("customers").get(0).getAsJsonObject().remove("c_loyaltyExpirationDate");
      // The slot app-premier-product-landing-page lists a single content id, whose entry is added
      // on the next line.
      JsonArray ids = new JsonArray();
      ids.add("app-premier-landing");
      data.getAsJsonObject("slots").add("app-premier-product-landing-page", ids);
      // The entry's c_JSONData supplies the page title and one content asset for the landing page.
      data.getAsJsonObject("content").add("app-premier-landing", JsonParser.parseString(
          "{\"name\":\"Premier\",\"c_JSONData\":{\"view_title\":\"Premier delivery\",\"content_assets\":[\"app-home-banner-womens\"]}}"));
    });
    // she shops in the UK store, the one that offers Premier
    AppPrefs.Companion.forContext(RuntimeEnvironment.getApplication()).setCustomerStore("uk");
    // The store is set before logInAndGoHome, so it is already in place when the home screen
    // opens.
    home = logInAndGoHome();
  }

  @Test
  public void landingPageAddsPremierToTheBag() throws Exception {
    // The deeplink is the app's scheme string followed by ://premier.
    home.navigateToDeeplink(Uri.parse(home.getString(R.string.scheme) + "://premier"), null);
    // Waits for both the fragment and a Success UI state, since the checker and the button are
    // filled in only after the state loads.
    waitFor(home, () -> landing() != null && landing().viewModel.getUiState().getValue() instanceof PremierState.Success);
    PremierLandingFragment page = landing();
    // a UK customer who is not a member sees the eligibility checker and can add Premier
    assertTrue(page.binding.eligibilityContainer.getChildAt(0) instanceof PremierView);
    // The button label is the add-to-bag string formatted with the product id PREMIERUK.
    assertEquals(home.getString(R.string.premier_add_to_bag_cta, "PREMIERUK"), page.binding.premierActionButton.getText().toString());
    page.binding.premierActionButton.performClick();
    // After the click, the footer appears and the same button switches to the already-in-bag
    // label, which the test takes as the add having finished.
    waitFor(home, () -> page.binding.addedToBagFooter.isShown() && page.binding.premierActionButton.getText().toString()
        .equals(home.getString(R.string.s_is_already_in_bag, "PREMIERUK")));
    assertTrue(premierInBag(home));
  }

  @Test
  public void premierPopUpFromItsProductPageAddsPremierToTheBag() throws Exception {
    // Goes straight to the product page for PREMIERUK without a search or listing.
    home.getNavController().navigate(NavigationDirections.navigateToPdp("PREMIERUK"));
    waitFor(home, () -> findText(home.getWindow().getDecorView(), home.getString(R.string.eligibility)) != null);
    tap(findText(home.getWindow().getDecorView(), home.getString(R.string.eligibility)));
    // the pop-up opens on its eligibility tab, whose button adds Premier for a signed-in customer
    waitFor(home, () -> popUp() != null && popUp().findViewById(R.id.premier_container).isShown()
        && ((android.view.ViewGroup) popUp().findViewById(R.id.premier_container)).getChildAt(0) instanceof PremierView
        && popUp().findViewById(R.id.premier_action_button).isEnabled());
    popUp().findViewById(R.id.premier_action_button).performClick();
    // The add counts as done when any showing dialog holds the success view-bag button.
    waitFor(home, () -> shownDialogWith(R.id.success_view_bag_button) != null);
    assertTrue(premierInBag(home));
  }

  @Test
  public void postcodeCheckKeepsPremierDeliveryOnlyWherePremierDelivers() throws Exception {
    home.navigateToDeeplink(Uri.parse(home.getString(R.string.scheme) + "://premier"), null);
    waitFor(home, () -> landing() != null && landing().binding.eligibilityContainer.getChildAt(0) instanceof PremierView);
    PremierView checker = (PremierView) landing().binding.eligibilityContainer.getChildAt(0);
    androidx.recyclerview.widget.RecyclerView options = checker.findViewById(R.id.deliveryRecyclerView);
    ((android.widget.TextView) checker.findViewById(R.id.postcode_input_edit)).setText("BT1 1AA");
    checker.findViewById(R.id.postcode_lookup_button).performClick();
    waitFor(home, () -> findText(options, "Standard delivery") != null);
    // Checked right after standard delivery appears, so both assertions read the same look-up
    // result.
    org.junit.Assert.assertNull(findText(options, "Next day delivery"));

    ((android.widget.TextView) checker.findViewById(R.id.postcode_input_edit)).setText("N1 1AA");
    // The second look-up reuses the same options list, so next day must be added to it.
    checker.findViewById(R.id.postcode_lookup_button).performClick();
    waitFor(home, () -> findText(options, "Next day delivery") != null);
  }

  private PremierLandingFragment landing() {
    // The nav host's primary navigation fragment is the current destination; this returns it only
    // when it is a landing page whose view exists, else null.
    Object f = home.getNavHost().getChildFragmentManager().getPrimaryNavigationFragment();
    return f instanceof PremierLandingFragment && ((PremierLandingFragment) f).getView() != null ? (PremierLandingFragment) f : null;
  }

  private View popUp() {
    return shownDialogWith(R.id.premier_tablayout);
  }

  /**
   * Scans every shown dialog, not just the latest, and returns the decor view of the first showing
   * one that holds the id, or null; the pop-up and the success dialog can be different dialogs.
   */
  private static View shownDialogWith(int id) {
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d.isShowing() && d.findViewById(id) != null) return d.getWindow().getDecorView();
    }
    return null;
  }
}
