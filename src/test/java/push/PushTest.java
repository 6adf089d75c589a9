/*
 * Robolectric tests that deliver push messages straight to the app's messaging service, then
 * inspect the notifications held by Robolectric's notification manager and follow their tap
 * intents through the launcher into the home activity. The messages cover a deep link, a web
 * address, and rich pushes for collection, premier and game categories whose images come from a
 * temporary PNG file. Each test starts the backend and logs in first. The helpers chain launching
 * the tap intent with launching whatever the launcher starts next.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.firebase.messaging.RemoteMessage;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.push.LanvetroNotificationManager;
import com.lanvetro.app.push.PushNotificationService;
import com.lanvetro.app.startup.splash.SplashActivity;
import com.lanvetro.app.views.ContentAssetWebViewActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.AppTestBase;

/** A push message: the notification it posts and where tapping it leads. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTestBase {

  @Test
  public void pushPostsANotificationThatOpensItsLinkOrItsWebAddress() throws Exception {
    server = startBackend();
    logInAndGoHome();
    // The deep link uses the app's own scheme resource with a category path, which tapping must
    // open as a product list.
    String link = RuntimeEnvironment.getApplication().getString(R.string.scheme) + "://category/womens-dresses";
    // setupService creates the service so onMessageReceived can be called directly with a message
    // carrying the title, body and deep link data keys.
    Robolectric.setupService(PushNotificationService.class).onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
        .addData("pinpoint.notification.title", "New in: dresses")
        .addData("pinpoint.notification.body", "Wrap and slip dresses are here")
        .addData("pinpoint.deeplink", link).build());

    List<Notification> posted = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
    // Exactly one notification must be posted, on the main channel, with the message's title and
    // text.
    assertEquals(1, posted.size());
    Notification notification = posted.get(0);
    assertEquals(LanvetroNotificationManager.PushChannelModel.Companion.getMainChannel().getCHANNEL_ID(), notification.getChannelId());
    assertEquals("New in: dresses", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
    assertEquals("Wrap and slip dresses are here", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));

    // The content intent targets the launcher; launching it and then the activity it starts gives
    // the home activity.
    Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
    assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
    android.app.Activity splash = launch(tap);
    HomeActivity home = launch(nextStarted(splash));
    // the launcher is done once Home is open, so Back from Home leaves the app
    assertTrue(splash.isFinishing());
    // On timeout the assertion is rethrown with the current destination and the visible texts, so
    // a failure shows where navigation ended.
    try {
      idleUntil(() -> home.getNavController().getCurrentDestination().getId() == R.id.plp
          && findText(home.getWindow().getDecorView(), "Satin Slip Dress") != null);
    } catch (AssertionError e) {
      throw new AssertionError("home shows: " + home.getNavController().getCurrentDestination() + " "
          + texts(home.getWindow().getDecorView()), e);
    }

    // Opening the app took the notification away; a push naming a web address opens it in the app.
    idleUntil(() -> notifications().isEmpty());
    // A second message with only a title and a url key; its tap goes through the launcher, and the
    // next activity started must carry the url as the assetWebViewUrl extra.
    Robolectric.setupService(PushNotificationService.class).onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
        .addData("pinpoint.notification.title", "Our stores").addData("pinpoint.url", "https://shop.example/stores").build());
    Intent page = nextStarted(openThroughTheLauncher(shadowOf(notifications().get(0).contentIntent).getSavedIntent()));
    assertEquals("https://shop.example/stores", page.getStringExtra("assetWebViewUrl"));
  }

  /**
   * Reads every notification the shadow manager currently holds; it is called afresh each time so
   * polls see changes.
   */
  private static List<Notification> notifications() {
    return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
  }

  /** Delivers a rich push, whose image is a small picture on disk as the image host would serve it, and returns its notification. */
  private static Notification pushWithImage(String... keysAndValues) throws Exception {
    // Writes an 8 by 8 PNG to a temporary file, deleted when the JVM exits, and passes its file
    // URI as media_url so the image loads from disk.
    File image = File.createTempFile("push", ".png");
    image.deleteOnExit();
    try (FileOutputStream out = new FileOutputStream(image)) {
      Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("media_url", Uri.fromFile(image).toString());
    // The remaining arguments are taken as key and value pairs; an odd count fails with an index
    // exception at the last key.
    for (int i = 0; i < keysAndValues.length; i += 2) message.addData(keysAndValues[i], keysAndValues[i + 1]);
    Robolectric.setupService(PushNotificationService.class).onMessageReceived(message.build());
    // Posting may finish after the call returns, so the helper waits until exactly one
    // notification exists; a caller must start with none posted.
    idleUntil(() -> notifications().size() == 1);
    return notifications().get(0);
  }

  private static HomeActivity openThroughTheLauncher(Intent tap) throws Exception {
    // Asserts the tap goes to the launcher, launches it, then launches the activity it started and
    // returns that.
    assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
    return launch(nextStarted(launch(tap)));
  }

  @Test
  public void aCollectionPushShowsItsPictureAndOpensItsCategoryOrSharesIt() throws Exception {
    server = startBackend();
    logInAndGoHome();
    // A collection push with a category id and share URL; its expanded view is built by applying
    // bigContentView into a throwaway FrameLayout.
    Notification notification = pushWithImage("category", "collection_1", "title", "Dress week", "body", "Slip dresses for every night",
        "cgid", "womens-dresses", "category_title", "Dresses", "share_url", "https://shop.example/dresses");
    assertEquals(LanvetroNotificationManager.PushChannelModel.Companion.getMainChannel().getCHANNEL_ID(), notification.getChannelId());
    View expanded = notification.bigContentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
    assertEquals("Dress week", ((TextView) expanded.findViewById(R.id.notification_title)).getText().toString());
    assertEquals("Slip dresses for every night", ((TextView) expanded.findViewById(R.id.notification_body)).getText().toString());
    // A non-null drawable shows the media_url image was loaded into the layout.
    assertNotNull(((ImageView) expanded.findViewById(R.id.notification_image)).getDrawable());

    HomeActivity home = openThroughTheLauncher(shadowOf(notification.contentIntent).getSavedIntent());
    idleUntil(() -> home.getNavController().getCurrentDestination().getId() == R.id.plp
        && findText(home.getWindow().getDecorView(), "Satin Slip Dress") != null);

    // The share button's intent also goes through the launcher, and the activity started after it
    // must be a chooser whose wrapped intent text contains the share URL.
    expanded.findViewById(R.id.btn_share).performClick();
    Intent chooser = nextStarted(openThroughTheLauncher(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("https://shop.example/dresses"));
  }

  @Test
  public void premierAndGamePushesOpenThePremierPageAndTheGame() throws Exception {
    server = startBackend();
    logInAndGoHome();
    // Opening the premier push must reach the premier landing destination and clear the
    // notification, which the next pushWithImage call relies on.
    Notification premier = pushWithImage("category", "premier_promo", "title", "Premier", "body", "Free delivery all year");
    HomeActivity home = openThroughTheLauncher(shadowOf(premier.contentIntent).getSavedIntent());
    idleUntil(() -> home.getNavController().getCurrentDestination().getId() == R.id.premier_landing && notifications().isEmpty());

    // game_data is a JSON string holding the game URL; the page the launcher leads to must be the
    // content web view showing that URL.
    Notification game = pushWithImage("category", "mini_game", "title", "Spin to win", "body", "Play today",
        "game_data", "{\"url\": \"https://games.shop.example/spin\", \"add_game_customerid\": false}");
    Intent page = nextStarted(openThroughTheLauncher(shadowOf(game.contentIntent).getSavedIntent()));
    assertEquals(ContentAssetWebViewActivity.class.getName(), page.getComponent().getClassName());
    assertEquals("https://games.shop.example/spin", page.getStringExtra("assetWebViewUrl"));
  }
}
