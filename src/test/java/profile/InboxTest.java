/*
 * Drives a signed-in customer from the profile tab into the inbox under Robolectric, then checks
 * the inbox against the backend's own JSON. Setup starts the backend, logs in, taps the profile
 * nav item and then its discount container, and lays out the message list so that row view holders
 * exist before any test runs. The inbox and message helpers read the inbox over HTTP, outside the
 * app, so tests can check server-side effects such as read flags and deletions as well as the UI.
 * Teardown stops the server and resets the service locator so the next test starts fresh.
 */
package profile;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.view.View;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.ProfileBinding;
import app.inbox.InboxAdapter;
import app.service.boopi.BoopiServiceLocator;
import backend.BackendServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.home.profile.inbox.InboxFragment;
import com.lanvetro.app.home.profile.inbox.message.MessageFragment;
import com.lanvetro.app.home.profile.menu.ProfileFragment;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The inbox the profile tab opens for a signed-in customer. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {
  private BackendServer server;
  private HomeActivity home;
  private RecyclerView list;

  @Before
  public void openInbox() throws Exception {
    server = startBackend();
    home = logInAndGoHome();
    home.findViewById(R.id.nav_item_profile).performClick();
    // The binding is looked up from the fragment's view on the next line, so waiting only for the
    // fragment type is not enough.
    idleUntil(() -> shown(home) instanceof ProfileFragment && shown(home).getView() != null);
    ProfileBinding profile = DataBindingUtil.getBinding(shown(home).getView());
    // The click below is what opens the inbox, so this assertion fails the setup early if the
    // entry is hidden for this customer.
    assertEquals(View.VISIBLE, profile.discountContainer.getVisibility());
    profile.discountContainer.performClick();
    // The wait covers the adapter as well as the fragment, because the list is read straight after
    // and tests call getAdapter on it.
    idleUntil(() -> shown(home) instanceof InboxFragment
        && ((InboxFragment) shown(home)).binding.messagesRecyclerView.getAdapter() != null);
    list = ((InboxFragment) shown(home)).binding.messagesRecyclerView;
    // A RecyclerView creates row holders only during a layout pass, so each poll measures and lays
    // the list out at a fixed 1080x1920 until position 0 has a holder.
    idleUntil(() -> {
      list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
      list.layout(0, 0, 1080, 1920);
      return list.findViewHolderForAdapterPosition(0) != null;
    });
  }

  @After
  public void stop() {
    server.stop();
    BoopiServiceLocator.reset();
  }

  private JsonArray inbox() throws Exception {
    // Reads customer c0001's inbox straight from the backend and returns its messages array.
    try (InputStream in = new URL("http://127.0.0.1:" + server.getPort() + "/uk/customers/c0001/inbox").openStream()) {
      return JsonParser.parseString(new String(in.readAllBytes(), UTF_8)).getAsJsonObject().getAsJsonArray("messages");
    }
  }

  private JsonObject message(String id) throws Exception {
    // Linear search by id that returns null when no message matches, which the swipe test uses to
    // detect a deletion.
    for (var m : inbox()) if (m.getAsJsonObject().get("id").getAsString().equals(id)) return m.getAsJsonObject();
    return null;
  }

  @Test
  public void inboxListsTheMessagesAndOpensOneAsRead() throws Exception {
    assertEquals(2, list.getAdapter().getItemCount());
    assertTrue(texts(list).contains("Winter sale"));
    assertTrue(texts(list).contains("Your order is on its way"));
    // Checks that m1 starts unread on the server, so the wait below shows that opening a message
    // marks it read.
    assertFalse(message("m1").get("read").getAsBoolean());
    list.findViewHolderForAdapterPosition(0).itemView.performClick();
    idleUntil(() -> shown(home) instanceof MessageFragment);
    // Polls the server until the read flag flips; message throws checked exceptions, so they are
    // wrapped to fit the polling lambda.
    idleUntil(() -> {
      try {
        return message("m1").get("read").getAsBoolean();
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
  }

  @Test
  public void swipingAMessageDeletesIt() throws Exception {
    RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
    // The swipe handler is attached as an ItemTouchHelper item decoration, and its callback sits
    // in the private mCallback field, so it is read by reflection to fire a swipe without touch
    // events.
    ItemTouchHelper.Callback swipe = null;
    for (int i = 0; i < list.getItemDecorationCount(); i++) {
      if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        swipe = (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i));
      }
    }
    // The id is captured before the swipe because the adapter drops the row and position 1 then no
    // longer refers to it.
    String id = ((InboxAdapter) list.getAdapter()).getDataSet().get(1).getId();
    swipe.onSwiped(row, ItemTouchHelper.LEFT);
    // The adapter drops the row at once, before any server round trip, going from 2 rows to 1.
    assertEquals(1, list.getAdapter().getItemCount());
    // Then waits until the server no longer lists the swiped message's id.
    idleUntil(() -> {
      try {
        return message(id) == null;
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
  }
}
