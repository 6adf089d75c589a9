/*
 * Reads the app shortcuts from the launcher activity's meta-data XML and launches each shortcut's
 * intent after login, checking that it lands on its screen. Each shortcut's intent starts an
 * activity, which in turn starts home. The test launches that second intent and waits for the
 * destination mapped from the shortcut's action extra.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;
import testsupport.AppTestBase;

/** The app shortcuts the launcher activity publishes: each one's intent opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutTest extends AppTestBase {

  @Test
  public void shortcutsOpenTheirScreens() throws Exception {
    server = startBackend();
    logInAndGoHome();
    // Maps each shortcutAction extra to the destination id it must open. The size check below ties
    // this map to the number of intents in the XML.
    Map<String, Integer> screens = Map.of("Search", R.id.search, "Bag", R.id.nav_item_bag, "Wishlist", R.id.nav_item_wishlist, "Orders", R.id.orders);
    List<Intent> shortcuts = publishedShortcuts();
    // A shortcut whose action is not in the map makes screens.get return null, and unboxing that
    // null to int throws.
    assertEquals(screens.size(), shortcuts.size());
    for (Intent shortcut : shortcuts) {
      String action = shortcut.getStringExtra("shortcutAction");
      int screen = screens.get(action);
      // Two launches: the shortcut's intent opens an activity that starts another, and that second
      // one is launched as home.
      HomeActivity home = launch(nextStarted(launch(shortcut)));
      try {
        // Waits for the primary fragment to be resumed as well as for the id, so the screen has
        // finished opening.
        idleUntil(() -> home.getNavController().getCurrentDestination().getId() == screen
            && home.getNavHost().getChildFragmentManager().getPrimaryNavigationFragment().isResumed());
      } catch (AssertionError e) {
        throw new AssertionError(action + " shows " + home.getNavController().getCurrentDestination(), e);
      }
    }
  }

  /** The intents of the shortcuts in the launcher activity's android.app.shortcuts meta-data, read as the launcher reads them; each has a label. */
  private static List<Intent> publishedShortcuts() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
    // Takes the first activity in the app's package that matches MAIN with the launcher category.
    // GET_META_DATA is needed for metaData to be filled in.
    ActivityInfo launcher = app.getPackageManager().queryIntentActivities(main, PackageManager.GET_META_DATA).get(0).activityInfo;
    XmlResourceParser xml = app.getResources().getXml(launcher.metaData.getInt("android.app.shortcuts"));
    List<Intent> intents = new ArrayList<>();
    // Walks the parse events to the end of the document; only start tags are used.
    for (int event; (event = xml.next()) != XmlPullParser.END_DOCUMENT; ) {
      if (event != XmlPullParser.START_TAG) continue;
      if (xml.getName().equals("shortcut")) {
        // Each shortcut's short label resource must resolve to text that is not empty.
        assertNotEquals("", app.getString(xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "shortcutShortLabel", 0)));
      } else if (xml.getName().equals("intent")) {
        // parseIntent reads the intent element at the parser's current position, extras included.
        intents.add(Intent.parseIntent(app.getResources(), xml, xml));
      }
    }
    // One intent per intent element, in the XML's order.
    return intents;
  }
}
