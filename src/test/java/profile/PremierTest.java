/*
 * Opens the Premier landing page through a premier deeplink for the default customer, whose
 * loyalty expiry is left in the backend data, and checks that the page treats her as a member. The
 * backend data gains the landing slot and content the page reads. The test waits for the home
 * screen's content, then deeplinks and waits for the destination and a Success state before
 * checking the title and the disabled button.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.net.Uri;
import app.premier.PremierState;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.home.premier.PremierLandingFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.AppTestBase;

/** The premier landing page a premier link opens, with the customer's membership from the stub. */
@RunWith(RobolectricTestRunner.class)
public class PremierTest extends AppTestBase {

  @Test
  public void premierLinkShowsTheLandingPageWithTheMembership() throws Exception {
    server = startBackend(data -> {
      JsonArray ids = new JsonArray();
      ids.add("app-premier-landing");
      data.getAsJsonObject("slots").add("app-premier-product-landing-page", ids);
      data.getAsJsonObject("content").add("app-premier-landing", JsonParser.parseString(
          "{\"name\":\"Premier\",\"c_JSONData\":{\"view_title\":\"Premier delivery\",\"content_assets\":[\"app-home-banner-womens\"]}}"));
    });
    HomeActivity home = logInAndGoHome();
    // Waits for the home screen's banner text before deeplinking, so the home screen has finished
    // loading first.
    idleUntil(() -> findText(home.getWindow().getDecorView(), "Up to 50% off") != null);
    home.navigateToDeeplink(Uri.parse(home.getString(R.string.scheme) + "://premier"), null);
    // Requires the premier_landing destination, the fragment's view and a Success UI state,
    // because the title and the button are set from the loaded state.
    idleUntil(() -> home.getNavController().getCurrentDestination().getId() == R.id.premier_landing
        && shown(home) != null && shown(home).viewModel.getUiState().getValue() instanceof PremierState.Success);
    // alice's loyalty expiry lies ahead, so she is a member already and cannot add it again.
    assertEquals("Premier delivery", String.valueOf(home.getSupportActionBar().getTitle()));
    assertFalse(shown(home).binding.premierActionButton.isEnabled());
    assertEquals(home.getString(R.string.s_ALREADY_APPLIED, "PREMIERUK"), shown(home).binding.premierActionButton.getText().toString());
  }

  /**
   * Being declared in this class, this shown is the one the test calls, rather than the statically
   * imported one; it returns the landing fragment or null.
   */
  private static PremierLandingFragment shown(HomeActivity home) {
    Object f = home.getNavHost().getChildFragmentManager().getPrimaryNavigationFragment();
    return f instanceof PremierLandingFragment && ((PremierLandingFragment) f).getView() != null ? (PremierLandingFragment) f : null;
  }
}
