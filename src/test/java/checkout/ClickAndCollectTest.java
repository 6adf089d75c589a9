package checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.checkout.AppStateStore;
import app.di.AppModule;
import app.service.boopi.BoopiServiceLocator;
import backend.BackendServer;
import com.google.android.material.tabs.TabLayout;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.basket.BasketRepo;
import com.lanvetro.app.checkout.CheckoutActivity;
import com.lanvetro.app.checkout.clickAndCollect.ui.view.ClickAndCollectActivity;
import com.lanvetro.app.checkout.delivery.DeliveryFragment;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.mobile.service.retro.model.OrderAddress;
import com.lanvetro.mobile.service.retro.model.basket.Basket;
import com.lanvetro.mobile.service.retro.model.product.ProductItem;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Click & collect from checkout's delivery step, for a logged-in customer with a dress in the basket. */
@RunWith(RobolectricTestRunner.class)
public class ClickAndCollectTest {
  private BackendServer server;
  private CheckoutActivity checkout;

  @Before
  public void openCheckout() throws Exception {
    server = startBackend();
    HomeActivity home = logInAndGoHome();
    BasketRepo basketRepo = AppModule.INSTANCE.provideBasketRepo(home);
    ProductItem item = new ProductItem();
    item.product_id = "DRS001-black-10";
    item.quantity = 1;
    ArrayList<ProductItem> items = new ArrayList<>();
    items.add(item);
    Basket[] added = new Basket[1];
    basketRepo.fetchBasket().flatMap(basket -> basketRepo.addItemsToBasket(items))
        .subscribe(basket -> added[0] = basket, Throwable::printStackTrace);
    idleUntil(() -> added[0] != null);
    org.robolectric.RuntimeEnvironment.setQualifiers("+h3000dp");
    CheckoutActivity.start(home, true);
    checkout = launch(nextStarted(home));
    idleUntil(() -> checkout.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof DeliveryFragment
        && !checkout.isLoading());
  }

  @After
  public void stop() throws Exception {
    signOut();
    server.stop();
    BoopiServiceLocator.reset();
  }

  /** The shown dialog's view holding {@code text}, or null. */
  private static TextView dialogText(String text) {
    Dialog d = ShadowDialog.getLatestDialog();
    return d != null && d.isShowing() ? findText(d.getWindow().getDecorView(), text) : null;
  }

  /** Runs the looper and its clock until {@code done}, laying out lists filled after their first pass. */
  private static void waitFor(Activity activity, BooleanSupplier done) throws InterruptedException {
    idleUntil(() -> {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      layOutLists(activity.getWindow().getDecorView());
      return done.getAsBoolean();
    });
  }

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

  /** Picks the delivery step's click & collect tab and returns the intent of the picker it starts. */
  private Intent pickerFromTheTab() throws Exception {
    TabLayout tabs = checkout.findViewById(R.id.tab_layout);
    tabs.getTabAt(1).view.performClick();
    // Without location access the app explains why it asks; "Not now" goes on to the picker.
    idleUntil(() -> dialogText("Not now") != null);
    tap(dialogText("Not now"));
    return nextStarted(checkout);
  }

  private static void search(ClickAndCollectActivity picker, String postcode) {
    ((TextView) picker.findViewById(R.id.lookup_edit_text)).setText(postcode);
    tap(picker.findViewById(R.id.click_collect_lookup_button));
  }

  @Test
  public void aPickUpPointFoundByPostcodeBecomesTheShippingAddress() throws Exception {
    Intent pickerIntent = pickerFromTheTab();
    ClickAndCollectActivity picker = launch(pickerIntent);

    search(picker, "n1 1aa");
    // The list tab holds the three points within reach of N1, nearest first; the Manchester one is left out.
    ((TabLayout) picker.findViewById(R.id.click_collect_tabs)).getTabAt(1).view.performClick();
    RecyclerView list = picker.findViewById(R.id.click_collect_list_recycler);
    waitFor(picker, () -> list.getChildCount() == 3);
    assertEquals("Upper Street, London", ((TextView) list.getChildAt(0).findViewById(R.id.click_collect_address)).getText().toString());
    tap(findText(list, "Islington High Street"));
    tap(picker.findViewById(R.id.click_collect_select_continue_button));
    idleUntil(picker::isFinishing);
    shadowOf(checkout).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

    // The point is the basket's shipping address, and only collection methods are offered.
    View options = checkout.findViewById(R.id.delivery_options_recycler);
    waitFor(checkout, () -> {
      OrderAddress shipTo = AppStateStore.getInstance().getBasket(checkout).getShippingAddress();
      return shipTo != null && "LB-EC1-07".equals(shipTo.getC_pickupLocationId()) && !checkout.isLoading()
          && findText(options, "Click & Collect") != null && findText(options, "Standard") == null;
    });
  }

  @Test
  public void aPostcodeWithNoPointsNearbyShowsTheErrorAndNothingToChoose() throws Exception {
    ClickAndCollectActivity picker = launch(pickerFromTheTab());
    search(picker, "ZZ1 1ZZ");
    // The stand-in knows no such district: the picker says something went wrong and offers nothing.
    idleUntil(() -> dialogText("Something went wrong") != null && picker.findViewById(R.id.click_collect_loading).getVisibility() == View.GONE);
    RecyclerView list = picker.findViewById(R.id.click_collect_list_recycler);
    assertNull(list.getAdapter());
    assertFalse(picker.findViewById(R.id.click_collect_select_continue_button).isEnabled());
  }
}
