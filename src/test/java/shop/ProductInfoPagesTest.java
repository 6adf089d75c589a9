package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import com.google.android.material.button.MaterialButton;
import com.lanvetro.app.shop.pdp.pricingpolicy.PricingPolicyFragment;
import com.lanvetro.app.shop.sizeGuide.SizeGuideWebViewActivity;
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

/** The product page of the wrap dress (black 12 is out of stock), for alice: its size guide, pricing policy and delivery info. */
@RunWith(RobolectricTestRunner.class)
public class ProductInfoPagesTest {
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


  @Test
  public void sizeGuideOpensTheGuidePage() throws Exception {
    openSheet().findViewById(R.id.size_guide_button).performClick();
    Intent next = nextStarted(home);
    assertEquals(SizeGuideWebViewActivity.class.getName(), next.getComponent().getClassName());
    Activity guide = launch(next);
    assertNotNull(findText(guide.getWindow().getDecorView(), "Size guide"));
    WebView page = guide.findViewById(R.id.web_view);
    // The shop's address (app-config.json's shareUrl) with the current store's path, then the guide's page.
    String url = shadowOf(page).getLastLoadedUrl();
    assertTrue(url, url.startsWith("http://127.0.0.1:8089/") && url.endsWith("/page/size-guide.html?gpshopper"));
  }

  @Test
  public void pricingPolicyPageShowsThePricingText() throws Exception {
    waitFor(() -> findText(shown().getView(), "Prices include VAT.") != null); // the page's own pricing note
    home.getNavController().navigate(NavigationDirections.toPricingPolicy());
    waitFor(() -> shown() instanceof PricingPolicyFragment && findText(shown().getView(), "Prices include VAT.") != null);
    tap(findText(shown().getView(), home.getString(R.string.close)));
    waitFor(() -> shown() instanceof PDPFragment);
  }

  @Test
  public void deliveryInfoShowsTheDeliveryOptions() throws Exception {
    tap(findText(shown().requireView().findViewById(R.id.info_buttons), home.getString(R.string.Delivery)));
    waitFor(() -> {
      Dialog d = ShadowDialog.getLatestDialog();
      return d != null && d.isShowing() && findText(d.getWindow().getDecorView(), "Standard delivery") != null
          && findText(d.getWindow().getDecorView(), "Free standard delivery over 30.") != null;
    });
  }

  @Test
  public void aSoldOutSizeOffersSimilarItemsInsteadOfAdding() throws Exception {
    View sheet = openSheet();
    sizeCell(sheet, 2).performClick();
    MaterialButton add = sheet.findViewById(R.id.add_to_bag_button);
    waitFor(() -> findText(sheet, "0 in stock") != null && add.getText().toString().equals(home.getString(R.string.show_similar)));
    add.performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertFalse("the sheet closes", ShadowDialog.getLatestDialog().isShowing());
    assertNotEquals(Integer.valueOf(1), home.getViewModel().getBasketCount().getValue());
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
