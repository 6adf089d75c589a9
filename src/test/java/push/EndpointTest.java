package push;

import static org.junit.Assert.assertEquals;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.app.Application;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import app.databinding.ProfileBinding;
import app.service.boopi.BoopiServiceLocator;
import backend.BackendServer;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.home.profile.menu.ProfileFragment;
import java.io.File;
import java.util.Map;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The device's push endpoint: tied to the customer on log-in, and back to a guest on log-out. */
@RunWith(RobolectricTestRunner.class)
public class EndpointTest {
  private static final String SENDER = "1234567890";
  private BackendServer server;

  /**
   * Firebase as the build's generated config and merged manifest would start it, with the device token
   * already in Firebase Messaging's own store, where it keeps the token it was issued.
   */
  @Before
  public void startFirebase() throws Exception {
    server = startBackend();
    Application app = RuntimeEnvironment.getApplication();
    FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:" + SENDER + ":android:0a1b2c3d4e5f")
        .setApiKey("AIzaTestKeyForTheStandInOnly0000000000").setProjectId("lanvetro-test").setGcmSenderId(SENDER).build());
    new File(ContextCompat.getNoBackupFilesDir(app), "com.google.android.gms.appid-no-backup").createNewFile();
    String version = String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
    app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString("|T|" + SENDER + "|*", new JSONObject()
        .put("token", "fcm-token-1").put("appVersion", version).put("timestamp", System.currentTimeMillis()).toString()).commit();
  }

  @After
  public void stop() {
    signOut();
    server.stop();
    BoopiServiceLocator.reset();
    FirebaseApp.getInstance().delete();
  }

  @Test
  public void logInAssociatesTheEndpointWithTheCustomerAndLogOutDetachesIt() throws Exception {
    HomeActivity home = logInAndGoHome();
    idleUntil(() -> "c0001".equals(field("user_id")));
    assertEquals("fcm-token-1", field("device_token"));
    assertEquals("true", field("is_logged_in"));

    home.findViewById(R.id.nav_item_profile).performClick();
    idleUntil(() -> home.getNavHost().getChildFragmentManager().getPrimaryNavigationFragment() instanceof ProfileFragment
        && home.getNavHost().getChildFragmentManager().getPrimaryNavigationFragment().getView() != null);
    ((ProfileBinding) DataBindingUtil.getBinding(home.getNavHost().getChildFragmentManager().getPrimaryNavigationFragment().getView()))
        .primaryButton.performClick();
    idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idleUntil(() -> "".equals(field("user_id")));
    assertEquals("false", field("is_logged_in"));
    assertEquals("fcm-token-1", field("device_token"));
  }

  /** A field of the one endpoint the app has associated, or null while there is none. */
  private String field(String name) {
    Map<String, JsonElement> endpoints = server.endpoints();
    if (endpoints.isEmpty()) return null;
    assertEquals(1, endpoints.size());
    JsonObject body = endpoints.values().iterator().next().getAsJsonObject();
    return body.has(name) ? body.get(name).getAsString() : null;
  }
}
