package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.app.Dialog;
import android.os.Looper;
import java.time.Duration;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.di.NavigationDirections;
import app.service.boopi.BoopiServiceLocator;
import backend.BackendServer;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.shop.pdp.PDPFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The product page of the wrap dress (black 12 is out of stock, red 12 is not), for alice. */
@RunWith(RobolectricTestRunner.class)
public class ProductPageTest {
  private BackendServer server;
  private HomeActivity home;

  @Before
  public void openProduct() throws Exception {
    server = startBackend();
    home = logInAndGoHome();
    home.getNavController().navigate(NavigationDirections.navigateToPdp("DRS001"));
    waitFor(() -> shown() instanceof PDPFragment && findText(shown().getView(), "Wrap Midi Dress") != null
        && swatches().getAdapter() != null);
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

  private RecyclerView swatches() {
    return shown().requireView().findViewById(R.id.swatch_recycler);
  }

  private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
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

  /** Opens the size sheet with the page's add button and returns it once the product is bound. */
  private View openSheet() throws InterruptedException {
    shown().requireView().findViewById(R.id.fab).performClick();
    waitFor(() -> ShadowDialog.getLatestDialog() != null
        && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.size_recycler)).getAdapter() != null);
    View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    waitFor(() -> sizeCell(sheet, 2) != null);
    return sheet;
  }

  private static View sizeCell(View sheet, int position) {
    RecyclerView sizes = sheet.findViewById(R.id.size_recycler);
    RecyclerView.ViewHolder holder = sizes.findViewHolderForAdapterPosition(position);
    return holder == null ? null : holder.itemView;
  }

  private static boolean crossedOut(View cell) {
    return cell.findViewById(R.id.size_not_available_cross).getVisibility() == View.VISIBLE;
  }

  @Test
  public void showsNameColoursAndSizesOfTheColourChosen() throws Exception {
    assertNotNull(findText(shown().getView(), "28.00"));
    assertEquals(2, swatches().getAdapter().getItemCount());

    View sheet = openSheet();
    RecyclerView sizes = sheet.findViewById(R.id.size_recycler);
    assertEquals(3, sizes.getAdapter().getItemCount());
    assertNotNull(findText(sizes, "12"));
    assertTrue("black 12 is sold out", crossedOut(sizeCell(sheet, 2)));

    RecyclerView colours = sheet.findViewById(R.id.colour_recycler);
    colours.findViewHolderForAdapterPosition(1).itemView.performClick();
    waitFor(() -> !crossedOut(sizeCell(sheet, 2)));
    assertNotNull(findText(sheet, "Red"));
  }

  @Test
  public void addToBagSendsTheChosenSizeToTheBasket() throws Exception {
    View sheet = openSheet();
    View add = sheet.findViewById(R.id.add_to_bag_button);
    assertFalse("no size chosen", add.isEnabled());

    sizeCell(sheet, 1).performClick();
    waitFor(add::isEnabled);
    add.performClick();
    waitFor(() -> sheet.findViewById(R.id.added_to_bag_layout).getVisibility() == View.VISIBLE
        && Integer.valueOf(1).equals(home.getViewModel().getBasketCount().getValue()));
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
