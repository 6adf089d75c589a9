/*
 * Starts as a guest, going from the launcher's splash screen through the welcome page's guest
 * button to home. It then opens DRS001's product page, taps its heart, and expects a log-in prompt
 * whose button starts LoginActivity. The test starts its own backend, so the after-hook stops it
 * and resets BoopiServiceLocator.
 */
package shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import app.di.NavigationDirections;
import app.service.boopi.BoopiServiceLocator;
import backend.BackendServer;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.shop.pdp.PDPFragment;
import com.lanvetro.app.startup.login.LoginActivity;
import com.lanvetro.app.startup.splash.SplashActivity;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A guest who taps the product page's heart is asked to log in. */
@RunWith(RobolectricTestRunner.class)
public class LoginPromptTest {
  private BackendServer server;

  @After
  public void stop() {
    server.stop();
    BoopiServiceLocator.reset();
  }

  @Test
  public void guestHeartAsksToLogInAndItsButtonOpensLogIn() throws Exception {
    server = startBackend();
    // A main/launcher intent aimed at SplashActivity starts the app the way the home screen does.
    Intent splash = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
    // The intent the splash activity starts next is launched as the welcome page.
    Activity welcome = launch(nextStarted(launch(splash)));
    welcome.findViewById(R.id.welcome_guest_button).performClick();
    HomeActivity home = launch(nextStarted(welcome));
    home.getNavController().navigate(NavigationDirections.navigateToPdp("DRS001"));
    String prompt = home.getString(R.string.Pleaselog_in_to_create_and_use_your_wishlist);
    // A one-slot array lets the polling lambda keep the dialog from one call to the next.
    Dialog[] shown = new Dialog[1];
    try {
      idleUntil(() -> {
        // Each poll moves the main looper on by 20 ms, so the page load and the dialog can
        // progress between checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        androidx.fragment.app.Fragment page = home.getNavHost().getChildFragmentManager().getPrimaryNavigationFragment();
        // The null check means the heart is tapped only once, on the first poll where the primary
        // fragment is a PDPFragment showing the dress name; later polls only look for the prompt
        // text in that dialog.
        if (shown[0] == null && page instanceof PDPFragment && findText(page.getView(), "Wrap Midi Dress") != null) {
          page.requireView().findViewById(R.id.wishlist).performClick();
          shown[0] = ShadowDialog.getLatestDialog();
        }
        return shown[0] != null && findText(shown[0].getWindow().getDecorView(), prompt) != null;
      });
    } catch (AssertionError e) {
      // A failed wait is rethrown with the texts on home's window, so the failure shows what the
      // screen held instead.
      throw new AssertionError("home shows: " + texts(home.getWindow().getDecorView()), e);
    }
    shown[0].findViewById(R.id.dialog_login_prompt_login_button).performClick();
    assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
  }
}
