package checkout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import androidx.lifecycle.ViewModelProvider;
import app.address.search.AddressSearchViewModel;
import app.checkout.AppStateStore;
import app.di.AppModule;
import app.di.AppPrefs;
import app.maps.geocode.GeocodeResponse;
import app.maps.geocode.GeocodeResult;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonParser;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.checkout.CheckoutActivity;
import com.lanvetro.app.checkout.address.FindAddressActivity;
import com.lanvetro.app.checkout.delivery.DeliveryFragment;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.mobile.service.retro.model.OrderAddress;
import java.util.ArrayList;
import org.json.JSONObject;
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
    server = startBackend(data -> {
      data.getAsJsonArray("customers").get(0).getAsJsonObject().remove("addresses");
      data.getAsJsonObject("regions").add("ae", JsonParser.parseString("{\"enabled\": true, \"uriPrefix\": \"/ae\", \"siteId\": \"shop-ae\"}"));
      data.getAsJsonObject("content").add("app_mobile_codes", JsonParser.parseString(
          "{\"name\": \"Mobile codes\", \"c_JSONData\": [{\"country\": \"AE\", \"country_code\": \"+971\", \"carrier_codes\": [\"50\", \"52\", \"55\"]}]}"));
    });
    // She shops in the UAE store, chosen earlier, whose delivery form offers the map.
    AppPrefs.Companion.forContext(RuntimeEnvironment.getApplication()).setCustomerStore("ae");
    HomeActivity home = logInAndGoHome();
    putDressInBasket(home);
    checkout = openCheckout(home);
    idleUntil(() -> checkout.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof DeliveryFragment
        && !checkout.isLoading() && checkout.findViewById(R.id.find_address_button).isShown());
  }

  /** A geocoder's answer for a search, in the form the geocoding service sends it. */
  private static final String ANSWER = "{\"status\": \"OK\", \"results\": [{\"formatted_address\": \"12 Upper Street, London N1 0PQ, UK\","
      + " \"address_components\": [{\"long_name\": \"Upper Street\", \"types\": [\"street_address\"]}, {\"long_name\": \"12\", \"types\": [\"street_number\"]},"
      + " {\"long_name\": \"London\", \"types\": [\"locality\"]}, {\"long_name\": \"N1 0PQ\", \"types\": [\"postal_code\"]},"
      + " {\"long_name\": \"United Kingdom\", \"short_name\": \"GB\", \"types\": [\"country\"]}],"
      + " \"geometry\": {\"location\": {\"lat\": 51.5386, \"lng\": -0.1027}, \"location_type\": \"ROOFTOP\"}}]}";

  @Test
  public void anAddressFoundOnTheMapFillsTheDeliveryAddress() throws Exception {
    checkout.findViewById(R.id.find_address_button).performClick();
    Intent finderIntent = nextStarted(checkout);
    FindAddressActivity finder = launch(finderIntent);
    GoogleMap[] map = new GoogleMap[1];
    ((SupportMapFragment) finder.getSupportFragmentManager().findFragmentById(R.id.fa_map)).getMapAsync(m -> map[0] = m);
    idleUntil(() -> map[0] != null && finder.findViewById(R.id.fa_loading_view).getVisibility() == View.GONE);

    // Geocoding is Google's web service at a fixed address, out of reach here: its answer to the typed search is
    // handed to the screen's view model as the app's search callback hands it, read by the app's own parsing.
    AutoCompleteTextView lookup = finder.findViewById(R.id.fa_lookup_edit_text);
    lookup.setText("12 Upper Street");
    ArrayList<OrderAddress> found = new ArrayList<>();
    for (GeocodeResult result : new GeocodeResponse(new JSONObject(ANSWER)).getResults()) found.add(new OrderAddress().fromMapResult(result));
    new ViewModelProvider(finder, AppModule.INSTANCE.provideViewModelFactory(null)).get(AddressSearchViewModel.class).getAddresses().setValue(found);
    idleUntil(() -> lookup.isPopupShowing() && lookup.getAdapter().getCount() == 1);
    lookup.getOnItemClickListener().onItemClick(null, null, 0, 0);

    // The pin goes on the address at street level, and the address can be confirmed.
    idleUntil(() -> map[0].getMarkers().size() == 1 && finder.findViewById(R.id.fa_selected_location_button).isEnabled());
    assertEquals(new LatLng(51.5386, -0.1027), map[0].getMarkers().get(0).getPosition());
    assertEquals(18f, map[0].getCameraZoom(), 0f);
    finder.findViewById(R.id.fa_selected_location_button).performClick();
    idleUntil(finder::isFinishing);
    shadowOf(checkout).receiveResult(finderIntent, shadowOf(finder).getResultCode(), shadowOf(finder).getResultIntent());

    // Checkout takes it as the basket's shipping address.
    idleUntil(() -> {
      OrderAddress shipTo = AppStateStore.getInstance().getBasket(checkout).getShippingAddress();
      return shipTo != null && "N1 0PQ".equals(shipTo.getPostal_code()) && "London".equals(shipTo.getCity()) && !checkout.isLoading();
    });
  }
}
