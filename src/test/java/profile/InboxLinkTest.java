/*
 * Seeds three inbox messages for the first customer, opens the inbox from the profile tab, and
 * checks that each message's action leads to its destination. `openInbox` signs in, opens the
 * profile screen and taps its discount container, after which the inbox is expected to show.
 * `open` finds a message's row by id, lays the list out, taps the row and returns the message
 * screen's view. The single test walks the three messages in turn, popping the back stack to the
 * inbox between them.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.FragmentMessageBinding;
import app.databinding.PremierPromoMessageBinding;
import app.databinding.ProfileBinding;
import app.inbox.InboxAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.home.premier.PremierLandingFragment;
import com.lanvetro.app.home.profile.inbox.InboxFragment;
import com.lanvetro.app.home.profile.inbox.message.MessageFragment;
import com.lanvetro.app.home.profile.menu.ProfileFragment;
import com.lanvetro.app.views.ContentAssetWebViewActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.AppTestBase;

/** Inbox messages that point somewhere: a promotion to its category, a game to its page, a Premier promotion to Premier. */
@RunWith(RobolectricTestRunner.class)
public class InboxLinkTest extends AppTestBase {
  /**
   * The game page address; it must come back as the web view activity's URL extra.
   */
  private static final String GAME = "https://games.shop.example/spin";
  private HomeActivity home;

  @Before
  public void openInbox() throws Exception {
    // The three messages differ only in id, title and raw data object, whose category field
    // selects the kind of link.
    server = startBackend(data -> {
      JsonObject alice = data.getAsJsonArray("customers").get(0).getAsJsonObject();
      JsonArray inbox = new JsonArray();
      inbox.add(message("promo", "Dresses week", "{\"category\": \"promo_1\", \"cgid\": \"womens-dresses\", \"category_title\": \"Dresses\"}"));
      inbox.add(message("game", "Spin to win", "{\"category\": \"mini_game\", \"game_data\": {\"url\": \"" + GAME + "\", \"add_game_customerid\": false}}"));
      inbox.add(message("premier", "Premier for a year", "{\"category\": \"premier_promo\"}"));
      alice.add("inbox", inbox);
    });
    home = logInAndGoHome();
    home.findViewById(R.id.nav_item_profile).performClick();
    idleUntil(() -> shown(home) instanceof ProfileFragment && shown(home).getView() != null);
    ((ProfileBinding) DataBindingUtil.getBinding(shown(home).getView())).discountContainer.performClick();
  }

  /**
   * Builds one inbox item by splicing id, title and data into JSON text, so data must be a JSON
   * object literal. The schedule and expiry fields are fixed for every message.
   */
  private static JsonObject message(String id, String title, String data) {
    return JsonParser.parseString("{\"id\": \"" + id + "\", \"read\": false, \"deleted\": false, \"campaign_creation_date\": \"2026-12-01T09:00:00Z\","
        + " \"display_expiry_date\": \"2027-01-01T00:00:00Z\", \"gcm_push_inbox_item\": {\"title\": \"" + title + "\", \"body\": \"Open me\","
        + " \"action\": \"OPEN_APP\", \"raw_message\": {\"data\": " + data + "}}, \"pinpoint_campaign_schedule\": {\"start_time\":"
        + " \"2026-12-01T09:00:00Z\", \"frequency\": \"ONCE\", \"is_local_time\": false, \"timezone\": \"UTC\"}}").getAsJsonObject();
  }

  /** Opens the inbox message {@code id} from the inbox list and returns its screen. */
  private View open(String id) throws InterruptedException {
    // Waits for all three seeded messages to be in the adapter, so the id lookup below can find
    // its row.
    idleUntil(() -> shown(home) instanceof InboxFragment && ((InboxFragment) shown(home)).binding.messagesRecyclerView.getAdapter() != null
        && ((InboxFragment) shown(home)).binding.messagesRecyclerView.getAdapter().getItemCount() == 3);
    RecyclerView list = ((InboxFragment) shown(home)).binding.messagesRecyclerView;
    // Walks the adapter's data set until the id matches; an id that is not present runs past the
    // end and throws.
    int row = 0;
    while (!((InboxAdapter) list.getAdapter()).getDataSet().get(row).getId().equals(id)) row++;
    // Copied into a local that is never reassigned, since the lambda below cannot capture the
    // changing row.
    int at = row;
    idleUntil(() -> {
      // Measure and layout are forced on each poll so that a view holder for the row exists to be
      // tapped.
      list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
      list.layout(0, 0, 1080, 1920);
      return list.findViewHolderForAdapterPosition(at) != null;
    });
    list.findViewHolderForAdapterPosition(at).itemView.performClick();
    idleUntil(() -> shown(home) instanceof MessageFragment && shown(home).getView() != null);
    return shown(home).getView();
  }

  @Test
  public void messagesOpenWhatTheyPointTo() throws Exception {
    View promo = open("promo");
    idleUntil(() -> findText(promo, home.getString(R.string.shop)) != null);
    tap(findText(promo, home.getString(R.string.shop)));
    idleUntil(() -> !(shown(home) instanceof MessageFragment) && shown(home).getView() != null);
    // The new destination's arguments must carry the message's cgid as categoryId.
    assertEquals("womens-dresses", home.getNavController().getCurrentBackStackEntry().getArguments().getString("categoryId"));
    // Pops back to the inbox without removing it, so `open` finds the list again.
    home.getNavController().popBackStack(R.id.inbox, false);

    View game = open("game");
    idleUntil(() -> findText(game, home.getString(R.string.play_now_button)) != null);
    tap(findText(game, home.getString(R.string.play_now_button)));
    // Play now starts a separate web view activity instead of navigating, so the started intent is
    // checked.
    Intent page = nextStarted(home);
    assertEquals(ContentAssetWebViewActivity.class.getName(), page.getComponent().getClassName());
    assertEquals(GAME, page.getStringExtra("assetWebViewUrl"));

    home.getNavController().popBackStack(R.id.inbox, false);
    View premier = open("premier");
    // The Premier message puts its promo layout into the message screen's frame container. That
    // layout's binding, read from the frame's first child, gives the primary button.
    ViewGroup frame = ((FragmentMessageBinding) DataBindingUtil.getBinding(premier)).frameContainer;
    idleUntil(() -> frame.getChildCount() > 0);
    PremierPromoMessageBinding promoView = DataBindingUtil.getBinding(frame.getChildAt(0));
    promoView.primaryButton.performClick();
    idleUntil(() -> shown(home) instanceof PremierLandingFragment);
  }
}
