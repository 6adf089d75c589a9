package push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import app.service.boopi.BoopiServiceLocator;
import backend.BackendServer;
import com.google.firebase.messaging.RemoteMessage;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.push.LanvetroNotificationManager;
import com.lanvetro.app.push.PushNotificationService;
import com.lanvetro.app.startup.splash.SplashActivity;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message: the notification it posts and where tapping it leads. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
  private BackendServer server;

  @After
  public void stop() {
    signOut();
    server.stop();
    BoopiServiceLocator.reset();
  }

  @Test
  public void pushPostsANotificationThatOpensItsLink() throws Exception {
    server = startBackend();
    logInAndGoHome();
    String link = RuntimeEnvironment.getApplication().getString(R.string.scheme) + "://category/womens-dresses";
    Robolectric.setupService(PushNotificationService.class).onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
        .addData("pinpoint.notification.title", "New in: dresses")
        .addData("pinpoint.notification.body", "Wrap and slip dresses are here")
        .addData("pinpoint.deeplink", link).build());

    List<Notification> posted = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
    assertEquals(1, posted.size());
    Notification notification = posted.get(0);
    assertEquals(LanvetroNotificationManager.PushChannelModel.Companion.getMainChannel().getCHANNEL_ID(), notification.getChannelId());
    assertEquals("New in: dresses", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
    assertEquals("Wrap and slip dresses are here", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));

    Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
    assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
    HomeActivity home = launch(nextStarted(launch(tap)));
    try {
      idleUntil(() -> home.getNavController().getCurrentDestination().getId() == R.id.plp
          && findText(home.getWindow().getDecorView(), "Satin Slip Dress") != null);
    } catch (AssertionError e) {
      throw new AssertionError("home shows: " + home.getNavController().getCurrentDestination() + " "
          + texts(home.getWindow().getDecorView()), e);
    }
  }
}
