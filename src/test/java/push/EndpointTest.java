/*
 * Robolectric test of push endpoint registration. Setup starts the backend, creates the app's
 * content providers by hand, and writes a known token into Firebase Messaging's token store. The
 * test then logs in and waits for the backend to hold one endpoint tied to the customer with that
 * token. It then logs out from the profile and waits for the same endpoint to lose its customer.
 * The field helper reads values from the backend's recorded endpoints and fails if more than one
 * exists.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import app.databinding.ProfileBinding;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.home.profile.menu.ProfileFragment;
import com.lanvetro.app.push.LanvetroNotificationManager;
import java.io.File;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import testsupport.AppTestBase;

/** The device's push endpoint: tied to the customer on log-in, and back to a guest on log-out. */
@RunWith(RobolectricTestRunner.class)
public class EndpointTest extends AppTestBase {

  /**
   * Firebase as the app's init provider starts it, with the device token already in Firebase Messaging's own store,
   * where it keeps the token it was issued (Firebase's servers are out of reach).
   */
  @Before
  public void supplyToken() throws Exception {
    server = startBackend();
    Application app = RuntimeEnvironment.getApplication();
    // The system installs the app's content providers at process start; Robolectric leaves that out.
    for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
      // Each provider declared in the app's package info is built from its class name and created
      // with its own ProviderInfo.
      Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
    }
    new File(ContextCompat.getNoBackupFilesDir(app), "com.google.android.gms.appid-no-backup").createNewFile();
    // The stored entry carries the installed version code and the current time alongside the
    // token, under a key built from the sender id resource.
    String version = String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
    app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString("|T|" + app.getString(R.string.gcm_defaultSenderId) + "|*", new JSONObject()
        .put("token", "fcm-token-1").put("appVersion", version).put("timestamp", System.currentTimeMillis()).toString()).commit();
  }

  @Test
  public void logInAssociatesTheEndpointWithTheCustomerAndLogOutDetachesIt() throws Exception {
    NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    // The main push channel must already be registered before any login.
    assertNotNull(notifications.getNotificationChannel(LanvetroNotificationManager.PushChannelModel.Companion.getMainChannel().getCHANNEL_ID()));
    HomeActivity home = logInAndGoHome();
    // Login associates the endpoint asynchronously, so the test waits for the customer id before
    // checking the token and the logged-in flag.
    idleUntil(() -> "c0001".equals(field("user_id")));
    assertEquals("fcm-token-1", field("device_token"));
    assertEquals("true", field("is_logged_in"));

    home.findViewById(R.id.nav_item_profile).performClick();
    // The profile is read as the nav host's primary navigation fragment; its primary button starts
    // log-out behind a confirmation dialog.
    idleUntil(() -> home.getNavHost().getChildFragmentManager().getPrimaryNavigationFragment() instanceof ProfileFragment
        && home.getNavHost().getChildFragmentManager().getPrimaryNavigationFragment().getView() != null);
    ((ProfileBinding) DataBindingUtil.getBinding(home.getNavHost().getChildFragmentManager().getPrimaryNavigationFragment().getView()))
        .primaryButton.performClick();
    idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // After log-out the same endpoint keeps the token, but its user id becomes empty and the
    // logged-in flag false.
    idleUntil(() -> "".equals(field("user_id")));
    assertEquals("false", field("is_logged_in"));
    assertEquals("fcm-token-1", field("device_token"));
  }

  /** A field of the one endpoint the app has associated, or null while there is none. */
  private String field(String name) {
    // Returning null while nothing is registered lets idleUntil polls run before the first
    // association. Once an endpoint exists, exactly one is required, and a field it lacks also
    // yields null.
    Map<String, JsonElement> endpoints = server.endpoints();
    if (endpoints.isEmpty()) return null;
    assertEquals(1, endpoints.size());
    JsonObject body = endpoints.values().iterator().next().getAsJsonObject();
    return body.has(name) ? body.get(name).getAsString() : null;
  }
}
