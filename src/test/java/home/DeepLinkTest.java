package home;

import static org.junit.Assert.assertEquals;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.content.Intent;
import android.net.Uri;
import app.service.boopi.BoopiServiceLocator;
import backend.BackendServer;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.startup.splash.SplashActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A product link in the app's scheme, opened through the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
  private BackendServer server;

  @After
  public void stop() {
    signOut();
    server.stop();
    BoopiServiceLocator.reset();
  }

  @Test
  public void productLinkOpensTheProductPage() throws Exception {
    server = startBackend();
    logInAndGoHome();
    String link = RuntimeEnvironment.getApplication().getString(R.string.scheme) + "://product/SHT001";
    Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
        .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
    Intent next = nextStarted(launch(view));
    assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    HomeActivity home = launch(next);
    try {
      idleUntil(() -> home.getNavController().getCurrentDestination().getId() == R.id.pdp
          && findText(home.getWindow().getDecorView(), "Oxford Shirt") != null);
    } catch (AssertionError e) {
      throw new AssertionError("home shows: " + home.getNavController().getCurrentDestination() + " "
          + texts(home.getWindow().getDecorView()), e);
    }
  }
}
