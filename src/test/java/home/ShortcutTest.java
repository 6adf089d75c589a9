package home;

import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.content.Intent;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.startup.splash.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.AppTestBase;

/** The app shortcuts: the launcher activity started with a shortcutAction extra opens that screen. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutTest extends AppTestBase {

  @Test
  public void shortcutsOpenTheirScreens() throws Exception {
    server = startBackend();
    logInAndGoHome();
    String[] shortcuts = {"Search", "Bag", "Wishlist", "Orders"};
    int[] screens = {R.id.search, R.id.nav_item_bag, R.id.nav_item_wishlist, R.id.orders};
    for (int i = 0; i < shortcuts.length; i++) {
      Intent shortcut = new Intent(Intent.ACTION_VIEW).putExtra("shortcutAction", shortcuts[i])
          .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
      HomeActivity home = launch(nextStarted(launch(shortcut)));
      int screen = screens[i];
      try {
        idleUntil(() -> home.getNavController().getCurrentDestination().getId() == screen
            && home.getNavHost().getChildFragmentManager().getPrimaryNavigationFragment().isResumed());
      } catch (AssertionError e) {
        throw new AssertionError(shortcuts[i] + " shows " + home.getNavController().getCurrentDestination(), e);
      }
    }
  }
}
