/*
 * Drives checkout against a stub backend whose JSON data each test edits before the server starts,
 * for a customer with no saved address and for a basket whose total is zero. Both open helpers
 * start the backend, log in, get a dress into the basket and open checkout from the bag, then wait
 * until the delivery step is current and finished loading. Later steps are found through the
 * fragment that occupies main_container. The address test reaches form fields by their hints and
 * checks what was stored by fetching the basket again from the server.
 */
package checkout;

import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.view.View;
import android.widget.TextView;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.basket.BasketRepo;
import com.lanvetro.app.checkout.CheckoutActivity;
import com.lanvetro.app.checkout.confirm.ConfirmationFragment;
import com.lanvetro.app.checkout.delivery.DeliveryFragment;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.payment3.PaymentFragment;
import com.lanvetro.mobile.service.retro.model.basket.Basket;
import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.AppTestBase;

/** Checkout on changed stub data: a customer with no saved address, and a basket with nothing to pay. */
@RunWith(RobolectricTestRunner.class)
public class NewAddressAndFreeOrderTest extends AppTestBase {
  /**
   * Set by openBagCheckout; every test reads steps and views through it, so one of the open
   * helpers must run first.
   */
  private CheckoutActivity checkout;
  /**
   * Kept so the address test can fetch the basket again after checkout has saved the new address.
   */
  private BasketRepo basketRepo;

  /** Logs in, puts the dress in the basket and opens checkout on the stub's data, changed first by {@code edit}. */
  private void open(java.util.function.Consumer<com.google.gson.JsonObject> edit) throws Exception {
    server = startBackend(edit);
    HomeActivity home = logInAndGoHome();
    basketRepo = putDressInBasket(home);
    openBagCheckout(home);
  }

  /** The free dress, which the app's size sheet does not add (it shows an error), goes in through BasketRepo; checkout opens from the bag. */
  private void openFree(java.util.function.Consumer<com.google.gson.JsonObject> edit) throws Exception {
    server = startBackend(edit);
    HomeActivity home = logInAndGoHome();
    basketRepo = app.di.AppModule.INSTANCE.provideBasketRepo(home);
    // The dress's variant as the stub lists it, one unit; with the edited prices this makes a zero
    // total.
    com.lanvetro.mobile.service.retro.model.product.ProductItem item = new com.lanvetro.mobile.service.retro.model.product.ProductItem();
    item.product_id = "DRS001-black-10";
    item.quantity = 1;
    // A one-slot array lets the lambda record the result; the chain completes asynchronously, so
    // the test polls the slot.
    Object[] added = new Object[1];
    // The basket is fetched first so the item goes into the customer's current basket; an error is
    // only printed, which leaves added[0] null so the wait below never sees it set.
    basketRepo.fetchBasket().flatMap(b -> basketRepo.addItemsToBasket(new java.util.ArrayList<>(java.util.List.of(item))))
        .subscribe(b -> added[0] = b, Throwable::printStackTrace);
    idleUntil(() -> added[0] != null);
    openBagCheckout(home);
  }

  private void openBagCheckout(HomeActivity home) throws Exception {
    checkout = openCheckout(home);
    // Waiting for the fragment alone could let the test act while checkout still reports loading.
    idleUntil(() -> step() instanceof DeliveryFragment && !checkout.isLoading());
  }

  private androidx.fragment.app.Fragment step() {
    // Returns null until the first step's fragment has been added.
    return checkout.getSupportFragmentManager().findFragmentById(R.id.main_container);
  }

  /** The form's field whose hint holds {@code title}. */
  private TextView field(String title) {
    // Only touchable views inside the address form are searched. The result is null when no hint
    // contains title, which the callers' waits treat as not shown yet.
    View form = checkout.findViewById(R.id.address_input_form);
    for (View v : form.getTouchables()) {
      if (v instanceof TextView && ((TextView) v).getHint() != null && ((TextView) v).getHint().toString().contains(title)) return (TextView) v;
    }
    return null;
  }

  @Test
  public void newAddressIsCheckedThenSavedAndCheckoutGoesOn() throws Exception {
    // With the first customer's addresses removed, checkout shows the empty address form instead
    // of picking a saved one.
    open(data -> data.getAsJsonArray("customers").get(0).getAsJsonObject().remove("addresses"));
    View form = checkout.findViewById(R.id.address_input_form);
    // The fields are waited for too, since field returns null until they are laid out and
    // touchable.
    idleUntil(() -> form.isShown() && field("Postcode") != null && field("Town") != null);
    // The names are prefilled; the empty postcode keeps checkout on the form.
    View proceed = checkout.findViewById(R.id.order_payment_button);
    // The button starts unclickable because the required postcode is still empty.
    idleUntil(() -> !proceed.isClickable());
    proceed.performClick();
    // the tap still sends the form's address, and its reply writes that address back into the form
    idleUntil(() -> app.checkout.AppStateStore.getInstance().getBasket(checkout).getBillingAddress() != null);
    Assert.assertTrue(step() instanceof DeliveryFragment && form.isShown() && !proceed.isClickable());

    ((TextView) checkout.findViewById(R.id.first_name)).setText("Alice");
    ((TextView) checkout.findViewById(R.id.last_name)).setText("Archer");
    // The address fields are reached through their hints, while first and last name are found by
    // id.
    field("Address line 1").setText("1 High Street");
    field("Postcode").setText("N1 1AA");
    field("Town").setText("London");
    field("Phone").setText("07700900001");
    // Once every required field holds a value the button becomes clickable; tapping earlier would
    // meet the same refusal as above.
    idleUntil(proceed::isClickable);
    proceed.performClick();
    idleUntil(() -> step() instanceof PaymentFragment && !checkout.isLoading());

    // Reads the basket back from the server, so the assertions check what was stored rather than
    // what the form shows.
    Basket[] fetched = new Basket[1];
    basketRepo.fetchBasket().subscribe(b -> fetched[0] = b, Throwable::printStackTrace);
    idleUntil(() -> fetched[0] != null);
    Assert.assertEquals("N1 1AA", fetched[0].getShippingAddress().getPostal_code());
    Assert.assertEquals("London", fetched[0].getShippingAddress().getCity());
    Assert.assertEquals("1 High Street", fetched[0].getShippingAddress().getAddress1());
    Assert.assertEquals("07700900001", fetched[0].getShippingAddress().getPhone());
  }

  @Test
  public void orderWithNothingToPayCompletesWithoutAPaymentMethod() throws Exception {
    // Zeroing the dress price, dropping its sale price and zeroing every shipping method's price
    // brings the whole order total to 0.00.
    openFree(data -> {
      com.google.gson.JsonObject dress = data.getAsJsonArray("products").get(0).getAsJsonObject();
      dress.addProperty("price", 0);
      dress.remove("sale_price");
      data.getAsJsonArray("shipping_methods").forEach(m -> m.getAsJsonObject().addProperty("price", 0));
    });
    View proceed = checkout.findViewById(R.id.order_payment_button);
    // The footer total reads 0.00 only after the basket and shipping have been priced, and the
    // order button must be clickable as well.
    idleUntil(() -> ((TextView) checkout.findViewById(R.id.payment_checkout_order_total)).getText().toString().contains("0.00")
        && proceed.isClickable() && !checkout.isLoading());
    proceed.performClick();
    idleUntil(() -> step() instanceof PaymentFragment && !checkout.isLoading());
    // her saved address, picked, is not saved again
    Assert.assertEquals(1, app.checkout.AppStateStore.getInstance().getCustomer(checkout).getUnfilteredAddresses().size());
    // Looked up inside the payment fragment's view so the id resolves to that step's button.
    step().getView().findViewById(R.id.order_payment_button).performClick();
    // Eight digits anywhere in the screen's text is taken as the placed order's number.
    idleUntil(() -> step() instanceof ConfirmationFragment
        && texts(checkout.getWindow().getDecorView()).matches("(?s).*\\b\\d{8}\\b.*"));
  }
}
