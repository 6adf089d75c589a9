package shop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.di.NavigationDirections;
import app.service.boopi.BoopiServiceLocator;
import backend.BackendServer;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.shop.plp.products.ProductsFragment;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The dresses list for alice, shown one product a row, each row with its own bag button. */
@RunWith(RobolectricTestRunner.class)
public class QuickAddTest {
  private BackendServer server;
  private HomeActivity home;

  @Before
  public void openList() throws Exception {
    server = startBackend();
    home = logInAndGoHome();
    home.getNavController().navigate(NavigationDirections.navigateToPlp().setCategoryId("womens-dresses").setTitle("Dresses"));
    waitFor(() -> shown() instanceof ProductsFragment && findText(shown().getView(), "Wrap Midi Dress") != null);
    shown().requireView().findViewById(R.id.single_column).performClick();
    waitFor(() -> tile("Wrap Midi Dress") != null);
  }

  @After
  public void stop() {
    signOut();
    server.stop();
    BoopiServiceLocator.reset();
  }

  private Fragment shown() {
    return home.getNavHost().getChildFragmentManager().getPrimaryNavigationFragment();
  }

  /** The one-a-row tile showing {@code name}, or null. */
  private View tile(String name) {
    View v = findText(shown().getView(), name);
    while (v != null && v.findViewById(R.id.product_1x1_buy_btn) == null) v = v.getParent() instanceof View ? (View) v.getParent() : null;
    return v;
  }

  private String stubBaskets() throws Exception {
    try (InputStream in = new URL("http://127.0.0.1:" + server.getPort() + "/uk/customers/c0001/baskets").openStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  @Test
  public void bagButtonOnATileAddsTheChosenSize() throws Exception {
    tile("Wrap Midi Dress").findViewById(R.id.product_1x1_buy_btn).performClick();
    waitFor(() -> ShadowDialog.getLatestDialog() != null
        && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.size_recycler)).getAdapter() != null);
    View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    RecyclerView sizes = sheet.findViewById(R.id.size_recycler);
    waitFor(() -> sizes.findViewHolderForAdapterPosition(1) != null);
    sizes.findViewHolderForAdapterPosition(1).itemView.performClick();
    View add = sheet.findViewById(R.id.add_to_bag_button);
    waitFor(add::isEnabled);
    add.performClick();
    waitFor(() -> Integer.valueOf(1).equals(home.getViewModel().getBasketCount().getValue()));
    String baskets = stubBaskets();
    assertTrue(baskets, baskets.contains("\"DRS001-black-10\""));
  }

  private void waitFor(BooleanSupplier done) throws InterruptedException {
    try {
      // Lets the clock run too, so that posted layout passes and delays come due.
      idleUntil(() -> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) layOutLists(d.getWindow().getDecorView());
        layOutLists(home.getWindow().getDecorView());
        return done.getAsBoolean();
      });
    } catch (AssertionError e) {
      Dialog d = ShadowDialog.getLatestDialog();
      throw new AssertionError(shown() + " shows: " + texts(home.getWindow().getDecorView()) + " dialog: "
          + (d == null ? null : texts(d.getWindow().getDecorView())), e);
    }
  }

  /**
   * Lays out lists whose adapter has rows but which hold no row views: under the emulator a list
   * filled after its first layout pass is not laid out again.
   */
  private static void layOutLists(View v) {
    if (v instanceof RecyclerView) {
      RecyclerView r = (RecyclerView) v;
      if (r.isShown() && r.getAdapter() != null && r.getAdapter().getItemCount() > 0 && r.getChildCount() == 0 && r.getWidth() > 0) {
        r.measure(View.MeasureSpec.makeMeasureSpec(r.getWidth(), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        r.layout(r.getLeft(), r.getTop(), r.getRight(), r.getTop() + r.getMeasuredHeight());
      }
    } else if (v instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) layOutLists(((android.view.ViewGroup) v).getChildAt(i));
    }
  }
}
