package checkout;

import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.widget.TextView;
import app.di.AppModule;
import app.service.boopi.BoopiServiceLocator;
import backend.BackendServer;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.basket.BasketRepo;
import com.lanvetro.app.checkout.CheckoutActivity;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.checkout.delivery.DeliveryFragment;
import com.lanvetro.mobile.service.retro.model.basket.Basket;
import com.lanvetro.mobile.service.retro.model.product.ProductItem;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Checkout, opened as the bag opens it, for a logged-in customer with a dress in the basket. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
  private BackendServer server;
  private CheckoutActivity checkout;

  @Before
  public void openCheckout() throws Exception {
    server = startBackend();
    HomeActivity home = logInAndGoHome();

    // As the product page adds to the bag: fetch the basket, then add one of the variant.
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

    // A tall screen, so the delivery options all get laid out.
    org.robolectric.RuntimeEnvironment.setQualifiers("+h3000dp");
    CheckoutActivity.start(home, true);
    checkout = launch(nextStarted(home));
  }

  @After
  public void stop() throws Exception {
    signOut();
    server.stop();
    BoopiServiceLocator.reset();
  }

  private String text(int id) {
    return ((TextView) checkout.findViewById(id)).getText().toString();
  }

  @Test
  public void loadShowsDeliveryWithTheBasket() throws Exception {
    idleUntil(() -> checkout.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof DeliveryFragment
        && text(R.id.payment_checkout_subtotal).contains("28.00") && !checkout.isFinishing());
  }

  private void delivery() throws Exception {
    idleUntil(() -> checkout.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof DeliveryFragment
        && text(R.id.payment_checkout_order_total).contains("31.99") && !checkout.isLoading());
  }

  @Test
  public void choosingNextDayChangesTheTotal() throws Exception {
    delivery();
    android.view.View options = checkout.findViewById(R.id.delivery_options_recycler);
    idleUntil(() -> findText(options, "Next Day") != null);
    tap(findText(options, "Next Day"));
    idleUntil(() -> text(R.id.payment_checkout_order_total).contains("33.99"));
  }

  @Test
  public void promoCodeAppliesAndComesOffAndAnUnknownOneIsRefused() throws Exception {
    delivery();
    ((TextView) checkout.findViewById(R.id.promo_code_input)).setText("WELCOME10");
    checkout.findViewById(R.id.apply_promo_button).performClick();
    idleUntil(() -> text(R.id.payment_checkout_order_total).contains("29.19"));

    android.view.View promos = checkout.findViewById(R.id.promo_information_layout);
    tap(findText(promos, "Remove coupon"));
    idleUntil(() -> text(R.id.payment_checkout_order_total).contains("31.99") && findText(promos, "Remove coupon") == null);

    ((TextView) checkout.findViewById(R.id.promo_code_input)).setText("NOPE");
    checkout.findViewById(R.id.apply_promo_button).performClick();
    idleUntil(() -> checkout.findViewById(R.id.promo_code_message).isShown() && !text(R.id.promo_code_message).isEmpty());
    String message = text(R.id.promo_code_message);
    org.junit.Assert.assertTrue(message, message.contains("not valid") || message.equals(checkout.getString(R.string.coupon_code_unknown)));
    org.junit.Assert.assertTrue(text(R.id.payment_checkout_order_total).contains("31.99"));
  }
}
