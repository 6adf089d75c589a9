/*
 * Robolectric test that creates the launcher activity against a local backend, takes its private
 * Branch callback by reflection, and feeds it a session reply marking a clicked link from the
 * hosted campaign source. It then checks that the campaign SDK recorded a campaign_click event
 * carrying the link's URL. Teardown stops the backend and resets the service locator.
 */
package push;

import static org.junit.Assert.assertEquals;
import static testsupport.AppHarness.*;

import android.content.Intent;
import app.service.boopi.BoopiServiceLocator;
import backend.BackendServer;
import com.dorsalin.sdk.Dorsalin;
import com.lanvetro.app.startup.splash.SplashActivity;
import io.branch.referral.Branch;
import java.lang.reflect.Field;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An in-app campaign link reaches the app in Branch's session reply. Branch has no key here, so the
 * test hands the reply to the launcher's own Branch listener, as Branch would.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignLinkTest {
  private BackendServer server;

  @After
  public void stop() {
    server.stop();
    BoopiServiceLocator.reset();
  }

  @Test
  public void aCampaignLinkInBranchsReplyIsHandedToTheCampaignPlatform() throws Exception {
    server = startBackend();
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
        new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create().get();
    // The listener field is private, so it is read through reflection with setAccessible; renaming
    // the field makes getDeclaredField throw and the test fail.
    Field listener = SplashActivity.class.getDeclaredField("branchCallback");
    listener.setAccessible(true);
    JSONObject reply = new JSONObject().put("+clicked_branch_link", true).put("$3p", "hosted_dorsalin")
        .put("~referring_link", "https://shop.example/campaigns/winter");
    ((Branch.BranchReferralInitListener) listener.get(splash)).onInitFinished(reply, null);
    // Takes the first recorded event named campaign_click and reads its url property; get fails
    // the test if no such event was recorded.
    assertEquals("https://shop.example/campaigns/winter", Dorsalin.INSTANCE.getEvents().stream()
        .filter(e -> "campaign_click".equals(e.getFirst())).findFirst().get().getSecond().getProperties().get("url"));
  }
}
