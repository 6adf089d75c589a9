package checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import app.checkout.AppStateStore;
import app.di.AppPrefs;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.checkout.CheckoutActivity;
import com.lanvetro.app.checkout.address.FindAddressActivity;
import com.lanvetro.app.checkout.delivery.DeliveryFragment;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.mobile.service.retro.model.OrderAddress;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.AppTestBase;

/** Finding a delivery address on the map, offered in the Middle East stores, for a customer with no saved address. */
@RunWith(RobolectricTestRunner.class)
public class FindAddressTest extends AppTestBase {
  private CheckoutActivity checkout;

  @Before
  public void signInAndOpenCheckout() throws Exception {
    server = startBackend(data -> data.getAsJsonArray("customers").get(0).getAsJsonObject().remove("addresses"));
    // She shops in the UAE store, chosen earlier, whose delivery form offers the map.
    AppPrefs.Companion.forContext(RuntimeEnvironment.getApplication()).setCustomerStore("ae");
    HomeActivity home = logInAndGoHome();
    putDressInBasket(home);
    checkout = openCheckout(home);
    idleUntil(() -> checkout.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof DeliveryFragment
        && !checkout.isLoading() && checkout.findViewById(R.id.find_address_button).isShown());
  }

  /** Lets {@code millis} of real time pass, as a customer pauses in typing. */
  private static void pause(long millis) throws Exception {
    long until = System.currentTimeMillis() + millis;
    idleUntil(() -> System.currentTimeMillis() > until);
  }

  @Test
  public void anAddressFoundOnTheMapFillsTheDeliveryAddress() throws Exception {
    checkout.findViewById(R.id.find_address_button).performClick();
    Intent finderIntent = nextStarted(checkout);
    FindAddressActivity finder = launch(finderIntent);
    GoogleMap[] map = new GoogleMap[1];
    ((SupportMapFragment) finder.getSupportFragmentManager().findFragmentById(R.id.fa_map)).getMapAsync(m -> map[0] = m);
    idleUntil(() -> map[0] != null && finder.findViewById(R.id.fa_loading_view).getVisibility() == View.GONE);

    // The search skips the first pause in typing. An address the geocoder does not know offers nothing.
    AutoCompleteTextView lookup = finder.findViewById(R.id.fa_lookup_edit_text);
    lookup.requestFocus();
    pause(500);
    lookup.setText("Nowhere Lane");
    pause(2000);
    assertFalse(lookup.isPopupShowing());
    assertFalse(finder.findViewById(R.id.fa_selected_location_button).isEnabled());
    lookup.setText("Al Wasl Road, Jumeirah");
    idleUntil(() -> lookup.isPopupShowing() && lookup.getAdapter().getCount() == 1);
    lookup.getOnItemClickListener().onItemClick(null, null, 0, 0);

    // The pin goes on the address at street level, and the address can be confirmed.
    idleUntil(() -> map[0].getMarkers().size() == 1 && finder.findViewById(R.id.fa_selected_location_button).isEnabled());
    assertEquals(new LatLng(25.2069, 55.2553), map[0].getMarkers().get(0).getPosition());
    assertEquals(18f, map[0].getCameraZoom(), 0f);
    // A long press elsewhere pins the nearest known address there instead.
    map[0].longClick(new LatLng(25.229, 55.2864));
    TextView title = finder.findViewById(R.id.fa_information_locations_text_view);
    idleUntil(() -> "Sheikh Zayed Road 1".equals(title.getText().toString()) && map[0].getMarkers().size() == 1);
    assertEquals(new LatLng(25.229, 55.2864), map[0].getMarkers().get(0).getPosition());
    finder.findViewById(R.id.fa_selected_location_button).performClick();
    idleUntil(finder::isFinishing);
    shadowOf(checkout).receiveResult(finderIntent, shadowOf(finder).getResultCode(), shadowOf(finder).getResultIntent());

    // Checkout takes it as the basket's shipping address.
    idleUntil(() -> {
      OrderAddress shipTo = AppStateStore.getInstance().getBasket(checkout).getShippingAddress();
      return shipTo != null && "Sheikh Zayed Road 1".equals(shipTo.getAddress1()) && "Dubai".equals(shipTo.getCity()) && !checkout.isLoading();
    });
  }
}
