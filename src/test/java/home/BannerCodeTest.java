/*
 * Starts the backend with two extra banner assets put ahead of the home feed slot's own entries,
 * logs in and opens home before each test. One test taps the banner that starts an external
 * connect screen and feeds that screen's view model first a link, then a code, checking the opened
 * link, the clipboard and that the screen closes. The other taps the reveal banner, advances its
 * hints with two taps and copies the revealed code. tapBanner finds a banner's row by treating its
 * index in the view model's feed as the adapter position.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.home.homefragment.ChristmasCodeRevealFragment;
import com.lanvetro.app.home.homefragment.HomeViewModel;
import com.lanvetro.app.zalmelin.models.ContentAsset;
import com.lanvetro.app.zalmelin.models.ContentAssetBanner;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import result.ConnectResult;
import viewmodel.ConnectViewModel;
import testsupport.AppTestBase;

/** Feed banners that hand out a code: the student discount link and the Christmas code reveal. */
@RunWith(RobolectricTestRunner.class)
public class BannerCodeTest extends AppTestBase {
  /**
   * Set in goHome and read by tapBanner, the tests and clipboard.
   */
  private HomeActivity home;

  @Before
  public void goHome() throws Exception {
    // Windows count as shown, as on a device: the reveal's animations wait for their window to show before they play.
    System.setProperty("robolectric.areWindowsMarkedVisible", "true");
    server = startBackend(data -> {
      JsonObject content = data.getAsJsonObject("content");
      content.add("app-home-student", JsonParser.parseString("{\"name\": \"Students\", \"c_JSONData\": {\"type\": \"banner\","
          + " \"name\": \"Students\", \"image\": \"https://images.shop.example/banners/students.jpg\","
          + " \"navigation\": \"lanvetro://student_beans/student-discount\"}}"));
      content.add("app-home-xmas", JsonParser.parseString("{\"name\": \"Advent\", \"c_JSONData\": {\"type\": \"banner\","
          + " \"name\": \"Advent\", \"image\": \"https://images.shop.example/banners/advent.jpg\", \"christmasCodeReveal\":"
          + " {\"couponCode\": \"XMAS25\", \"interactionHint1\": \"Tap the bauble\", \"interactionHint2\": \"Tap again\","
          + " \"interactionHint3\": \"Here it comes\", \"interactionHint4\": \"Your code\"}}}"));
      // A new array is built so the two added banners come first and the slot's original entries
      // follow in their own order.
      JsonArray slot = data.getAsJsonObject("slots").getAsJsonArray("app-home-global");
      JsonArray feed = new JsonArray();
      feed.add("app-home-student");
      feed.add("app-home-xmas");
      feed.addAll(slot);
      data.getAsJsonObject("slots").add("app-home-global", feed);
    });
    home = logInAndGoHome();
  }

  /** Taps the feed row of the banner named {@code name}, once the feed has laid it out. */
  private void tapBanner(String name) throws InterruptedException {
    HomeViewModel model = new ViewModelProvider(shown(home)).get(HomeViewModel.class);
    // A one-element array, since the lambda may only capture effectively final locals, lets the
    // predicate hand the row back.
    View[] row = new View[1];
    waitFor(home, () -> {
      List<ContentAsset> feed = model.getLandingContent().getValue();
      RecyclerView list = feedList(shown(home).getView());
      // Both the feed value and the list are null until content has loaded and the view exists, so
      // the wait retries.
      if (feed == null || list == null) return false;
      for (int i = 0; i < feed.size(); i++) {
        if (feed.get(i) instanceof ContentAssetBanner && name.equals(((ContentAssetBanner) feed.get(i)).getName())) {
          // Null for a position not laid out yet, which leaves the row null and makes the wait try
          // again; the loop does not stop at a match, so a later matching banner would overwrite
          // the result.
          RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
          // The banner's own click listener sits on a view inside the row, found by clickable.
          row[0] = holder == null ? null : clickable(holder.itemView);
        }
      }
      return row[0] != null;
    });
    row[0].performClick();
  }

  @Test
  public void studentBannerOpensConnectWhichCopiesTheCodeAndOpensItsLink() throws Exception {
    tapBanner("Students");
    Intent connect = nextStarted(home);
    assertEquals("com.garmeza.sbconnect.ConnectActivity", connect.getComponent().getClassName());
    // The slug is the last path segment of the banner's navigation link.
    assertEquals("student-discount", connect.getStringExtra("slug"));
    AppCompatActivity flow = launch(connect);
    // the connect screen hands back a link to open, then the code the student picked
    ConnectViewModel result = new ViewModelProvider(flow).get(ConnectViewModel.class);
    String link = "https://students.example/offer";
    // setValue delivers the result to the screen's observer at once on the main thread, so the
    // started intent can be read on the next line.
    result.getResultLiveData().setValue(new ConnectResult(3, link, link, link));
    Intent opened = nextStarted(flow);
    assertEquals(Intent.ACTION_VIEW, opened.getAction());
    assertEquals(Uri.parse(link), opened.getData());
    // After the link the screen stays open; only the code result below closes it.
    assertFalse(flow.isFinishing());
    result.getResultLiveData().setValue(new ConnectResult(1, "STUDENT20", "STUDENT20", "STUDENT20"));
    // The clipboard is a system service, so the copy made by the connect screen is read back
    // through home.
    assertEquals("STUDENT20", clipboard());
    assertTrue(flow.isFinishing());
  }

  @Test
  public void christmasBannerRevealsTheCodeAndCopiesIt() throws Exception {
    tapBanner("Advent");
    ChristmasCodeRevealFragment[] reveal = new ChristmasCodeRevealFragment[1];
    waitFor(home, () -> {
      // The reveal is a child fragment of the shown screen; it counts only once its view exists
      // and shows the first hint.
      for (Fragment f : shown(home).getChildFragmentManager().getFragments()) {
        if (f instanceof ChristmasCodeRevealFragment && f.getView() != null) reveal[0] = (ChristmasCodeRevealFragment) f;
      }
      return reveal[0] != null && findText(reveal[0].getView(), "Tap the bauble") != null;
    });
    View root = reveal[0].requireView();
    View steps = root.findViewById(com.gpshopper.boohooman.R.id.xmas_lottie_animations);
    // The first tap moves to the second hint; the second tap reveals the code with the last hint.
    steps.performClick();
    waitFor(home, () -> findText(root, "Tap again") != null);
    steps.performClick();
    waitFor(home, () -> findText(root, "XMAS25") != null && findText(root, "Your code") != null);
    root.findViewById(com.gpshopper.boohooman.R.id.copy_code_btn).performClick();
    assertEquals("XMAS25", clipboard());
  }

  private String clipboard() {
    ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
    // Throws if nothing was copied, since the primary clip is then null, which fails the test.
    return String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
  }

  /** The view under {@code v} that takes taps (the banner's image). */
  private static View clickable(View v) {
    // Depth first, parent before children and children in index order: returns the first view with
    // a click listener, or null if none has one.
    if (v.hasOnClickListeners()) return v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View found = clickable(((ViewGroup) v).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }
}
