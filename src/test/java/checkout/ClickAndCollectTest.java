package checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.checkout.AppStateStore;
import com.google.android.material.tabs.TabLayout;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.checkout.clickAndCollect.ui.view.ClickAndCollectActivity;
import com.lanvetro.mobile.service.retro.model.OrderAddress;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Click & collect from checkout's delivery step, for a logged-in customer with a dress in the basket. */
@RunWith(RobolectricTestRunner.class)
public class ClickAndCollectTest extends PaymentStepBase {
  @Before
  public void signInAndOpenCheckout() throws Exception {
    openDelivery(data -> {});
  }

  /** The shown dialog's view holding {@code text}, or null. */
  private static TextView dialogText(String text) {
    Dialog d = ShadowDialog.getLatestDialog();
    return d != null && d.isShowing() ? findText(d.getWindow().getDecorView(), text) : null;
  }

  /** Picks the delivery step's click & collect tab and returns the intent of the picker it starts. */
  private Intent pickerFromTheTab() throws Exception {
    TabLayout tabs = checkout.findViewById(R.id.tab_layout);
    tabs.getTabAt(1).view.performClick();
    // Without location access the app explains why it asks; "Not now" goes on to the picker.
    idleUntil(() -> dialogText("Not now") != null);
    tap(dialogText("Not now"));
    Intent picker = nextStarted(checkout);
    // once
    org.junit.Assert.assertNull(shadowOf(checkout).getNextStartedActivity());
    return picker;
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

    // The point is the basket's shipping address, only collection methods are offered, and the totals show collection's price.
    View options = checkout.findViewById(R.id.delivery_options_recycler);
    waitFor(checkout, () -> {
      OrderAddress shipTo = AppStateStore.getInstance().getBasket(checkout).getShippingAddress();
      return shipTo != null && "LB-EC1-07".equals(shipTo.getC_pickupLocationId()) && !checkout.isLoading()
          && findText(options, "Click & Collect") != null && findText(options, "Standard") == null
          && "£2.99".equals(((TextView) checkout.findViewById(R.id.payment_delivery_total)).getText().toString());
    });
  }

  @Test
  public void aPostcodeWithNoPointsNearbyShowsNoneToChoose() throws Exception {
    ClickAndCollectActivity picker = launch(pickerFromTheTab());
    search(picker, "LS1 4AP");
    // No point is within reach of Leeds: the picker says there are none, lists none and shows no error.
    idleUntil(() -> findText(picker.findViewById(R.id.locations_information), "There are 0 Collection Points") != null
        && picker.findViewById(R.id.click_collect_loading).getVisibility() == View.GONE);
    RecyclerView list = picker.findViewById(R.id.click_collect_list_recycler);
    assertEquals(0, list.getAdapter().getItemCount());
    assertNull(dialogText("Something went wrong"));
    assertFalse(picker.findViewById(R.id.click_collect_select_continue_button).isEnabled());
  }
}
