/*
 * Covers the payment step's other tenders: gift cards, vouchers, store credit and PayPal, plus a
 * billing address chosen from the address book. Every test opens the payment step through
 * PaymentStepBase on stub data it edits first. It acts on views found in the current step's
 * fragment view, waits with idleUntil for the footer total or the step to change, and asserts on
 * the confirmation screen's text or on data read back from the server. Activities that checkout
 * starts, the PayPal page and the address picker, are launched by hand. Their results are then
 * handed to checkout through Robolectric's shadow, the way the system would return them.
 */
package checkout;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import app.service.boopi.BoopiServiceLocator;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.checkout.confirm.ConfirmationFragment;
import com.lanvetro.app.checkout.payment.views.payment.option_paypal.PaypalWebViewActivity;
import com.lanvetro.app.checkout.payment.views.storecredit.StoreCreditView;
import com.lanvetro.app.home.profile.ProfileSectionHolderActivity;
import com.lanvetro.app.payment3.PaymentFragment;
import com.lanvetro.app.webView.view.WebViewActivity;
import com.lanvetro.mobile.service.retro.model.basket.Basket;
import com.lanvetro.mobile.service.retro.model.results.CustomerBasketsResult;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.Test;

/**
 * The payment step's other ways to pay, for a logged-in customer with a dress of 31.99 in the basket: gift cards,
 * store credit and PayPal.
 */
public class OtherPaymentsTest extends PaymentStepBase {
  /**
   * The stub backend accepts this card with PIN 1234, showing a 15.00 balance, and refuses it with
   * PIN 9999.
   */
  private static final String GIFT_CARD = "6280390000012345";

  /**
   * Lookups go through the current step's root view, so an id shared with another step resolves to
   * the payment step's view.
   */
  private View payment() {
    return step().getView();
  }

  private String text(int id) {
    return ((TextView) checkout.findViewById(id)).getText().toString();
  }

  private String paymentText(int id) {
    return ((TextView) payment().findViewById(id)).getText().toString();
  }

  /**
   * Fills both fields, then taps button, which is either the balance check or the apply button
   * (the latter uses the promo id).
   */
  private void giftCard(String number, String pin, int button) {
    ((TextView) payment().findViewById(R.id.gift_card_edit_text)).setText(number);
    ((TextView) payment().findViewById(R.id.gift_card_pin_edit_text)).setText(pin);
    payment().findViewById(button).performClick();
  }

  @Test
  public void giftCardBalanceIsCheckedThenAppliedAndTheCardPaysTheRest() throws Exception {
    openPayment(data -> {});
    server.setAuthorisePayments(true);
    giftCard(GIFT_CARD, "1234", R.id.check_gift_card_balance_button);
    // Waits for the 15.00 balance, and for loading to end, before applying the card.
    idleUntil(() -> paymentText(R.id.gift_card_balance_text).contains("15.00") && !checkout.isLoading());

    giftCard(GIFT_CARD, "1234", R.id.apply_promo_button);
    // The card counts as applied once its number shows in the applied list and the total drops
    // from 31.99 to 16.99 (31.99 - 15.00).
    idleUntil(() -> findText(payment().findViewById(R.id.gift_card_recycler), GIFT_CARD) != null
        && paymentText(R.id.payment_checkout_order_total).contains("16.99") && !checkout.isLoading());
    // The saved card pays the remaining 16.99, so payment authorisation had to be turned on above.
    payWithSavedCard();
    idleUntil(() -> step() instanceof ConfirmationFragment && screen().contains("Gift voucher"));
    String shown = screen();
    // Confirmation lists both parts: 15.00 from the gift card and 16.99 charged to the card.
    assertTrue(shown, shown.contains("15.00") && shown.contains("16.99"));
  }

  /** The shop's cash-on-delivery fee stays in the footer's total when a gift card is applied. */
  @Test
  public void giftCardLeavesTheCashOnDeliveryFeeInTheTotal() throws Exception {
    // The product with id codservicefee adds a 2.00 fee, so the total the test waits for starts at
    // 33.99 (31.99 + 2.00).
    openPayment(data -> data.getAsJsonArray("products").add(com.google.gson.JsonParser.parseString("{\"id\": \"codservicefee\","
        + " \"name\": \"Cash on delivery\", \"category\": \"fees\", \"price\": 2.0, \"colors\": [{\"id\": \"fee\", \"name\": \"Fee\"}],"
        + " \"sizes\": [\"ONE\"], \"stock\": {\"default\": 1}}")));
    idleUntil(() -> paymentText(R.id.payment_checkout_order_total).contains("33.99") && !checkout.isLoading());
    giftCard(GIFT_CARD, "1234", R.id.apply_promo_button);
    idleUntil(() -> findText(payment().findViewById(R.id.gift_card_recycler), GIFT_CARD) != null && !checkout.isLoading());
    // The gift card takes 15.00 off, leaving 18.99 (33.99 - 15.00), so the fee is still counted.
    idleUntil(() -> paymentText(R.id.payment_checkout_order_total).contains("18.99"));
    assertTrue(payment().findViewById(R.id.cash_on_delivery_layout).isShown());
  }

  @Test
  public void giftVoucherCoveringTheOrderPlacesItWithoutACard() throws Exception {
    // A 50.00 voucher under gift_certificates covers the 31.99 order; it is applied below with an
    // empty PIN.
    openPayment(data -> data.getAsJsonObject("gift_certificates").add("GIFT-5000", com.google.gson.JsonParser.parseString(
        "{\"balance\": 50.0, \"currency\": \"GBP\", \"recipient_email\": \"alice@example.com\"}")));
    giftCard("GIFT-5000", "", R.id.apply_promo_button);
    idleUntil(() -> findText(payment().findViewById(R.id.gift_card_recycler), "GIFT-5000") != null
        && paymentText(R.id.payment_checkout_order_total).contains("0.00"));
    // With 0.00 left to pay, the order button places the order without any payment option being
    // chosen.
    payment().findViewById(R.id.order_payment_button).performClick();
    idleUntil(() -> step() instanceof ConfirmationFragment && screen().contains("Gift voucher"));
    String shown = screen();
    // The confirmation shows the order's full 31.99 even though nothing was charged to a card.
    assertTrue(shown, shown.contains("31.99"));
  }

  @Test
  public void unknownGiftCardIsRefused() throws Exception {
    openPayment(data -> {});
    // The wrong PIN makes the card refused with a "not recognised" message.
    giftCard(GIFT_CARD, "9999", R.id.apply_promo_button);
    idleUntil(() -> paymentText(R.id.gift_card_error).contains("not recognised") && !checkout.isLoading());
    androidx.recyclerview.widget.RecyclerView applied = payment().findViewById(R.id.gift_card_recycler);
    // A null adapter shows the applied-cards list was never filled, and the total stays at 31.99.
    assertTrue(applied.getAdapter() == null && paymentText(R.id.payment_checkout_order_total).contains("31.99"));
  }

  @Test
  public void storeCreditCoveringTheOrderPlacesIt() throws Exception {
    // Gives the first customer a store credit balance of 50.0.
    openPayment(data -> data.getAsJsonArray("customers").get(0).getAsJsonObject()
        .getAsJsonObject("store_credit").addProperty("balance", 50.0));
    StoreCreditView credit = payment().findViewById(R.id.store_credit_view);
    // The view's error text line carries the available balance, so a 50 there shows the credit has
    // loaded.
    idleUntil(() -> credit.isShown() && credit.getBinding().errorText.getText().toString().contains("50"));
    // 40 covers the 31.99 order, and the total is expected to fall to 0.00.
    credit.getBinding().storeCreditAmountInput.setText("40");
    // The apply button is waited for because it enables only after the amount is entered.
    idleUntil(credit.getBinding().applyButton::isEnabled);
    credit.getBinding().applyButton.performClick();
    idleUntil(() -> paymentText(R.id.payment_checkout_order_total).contains("0.00"));

    payment().findViewById(R.id.order_payment_button).performClick();
    idleUntil(() -> step() instanceof ConfirmationFragment && screen().contains("Store credit"));
    String shown = screen();
    assertTrue(shown, shown.contains("31.99"));
  }

  /** The PayPal option and the pay button; returns the PayPal page the app starts. */
  private Intent payWithPaypal() throws Exception {
    View options = checkout.findViewById(R.id.payment_options_recycler);
    idleUntil(() -> findText(options, "PayPal") != null);
    ((View) findText(options, "PayPal").getParent()).findViewById(R.id.payment_method_layout).performClick();
    View pay = checkout.findViewById(R.id.payment_button);
    idleUntil(pay::isEnabled);
    pay.performClick();
    // Returns the intent checkout started for the PayPal page.
    return nextStarted(checkout);
  }

  /** Opens the PayPal page, follows the stand-in's answer back to the app's address as a browser would, and hands the page's result to checkout. */
  private void answerPaypal(Intent page) throws Exception {
    PaypalWebViewActivity paypal = launch(page);
    // Redirects are turned off so the Location header, the address the page sends the browser back
    // to, can be read instead of followed.
    HttpURLConnection approval = (HttpURLConnection) new URL(page.getStringExtra(WebViewActivity.EXTRA_URL)).openConnection();
    approval.setInstanceFollowRedirects(false);
    String back = approval.getHeaderField("Location");
    WebView web = paypal.findViewById(R.id.web_view);
    // The page's client must take over the return address and finish the activity; the message
    // shows that address if it does not.
    assertTrue(back, web.getWebViewClient().shouldOverrideUrlLoading(web, back) && paypal.isFinishing());
    // Hands the page's result code and data to checkout, as the system would when the page closes.
    shadowOf(checkout).receiveResult(page, shadowOf(paypal).getResultCode(), shadowOf(paypal).getResultIntent());
  }

  @Test
  public void paypalApprovalPlacesTheOrder() throws Exception {
    openPayment(data -> {});
    // With payment authorisation on, the return from the page leads to a placed order.
    server.setAuthorisePayments(true);
    answerPaypal(payWithPaypal());
    idleUntil(() -> step() instanceof ConfirmationFragment && screen().contains("Paypal"));
    String shown = screen();
    assertTrue(shown, shown.contains("31.99"));
  }

  @Test
  public void cancelledPaypalLeavesTheOrderUnplacedAndTheBagBack() throws Exception {
    openPayment(data -> {});
    // Authorisation is left off here, and the same return does not place the order.
    answerPaypal(payWithPaypal());
    idleUntil(() -> !checkout.isLoading());
    CustomerBasketsResult[] open = new CustomerBasketsResult[1];
    // Asks the service facade directly for the baskets of customer c0001, so the check sees what
    // the server holds rather than the UI.
    BoopiServiceLocator.getFacade(checkout).fetchCustomerBaskets("c0001").subscribe(it -> open[0] = it, Throwable::printStackTrace);
    idleUntil(() -> open[0] != null);
    // The order's basket is given back to the customer, with the dress in it.
    assertTrue(step() instanceof PaymentFragment && open[0].getBaskets().stream().anyMatch(basket ->
        basket.product_items.stream().anyMatch(line -> line.product_id.equals("DRS001-black-10"))));
  }

  @Test
  public void billingAddressFromTheAddressBookDiffersFromDelivery() throws Exception {
    // Adds a second, non-preferred address in Leeds, alongside the customer's delivery address in
    // London.
    openPayment(data -> data.getAsJsonArray("customers").get(0).getAsJsonObject().getAsJsonArray("addresses").add(com.google.gson.JsonParser.parseString(
        "{\"address_id\": \"work\", \"first_name\": \"Alice\", \"last_name\": \"Archer\", \"address1\": \"2 Park Row\", \"city\": \"Leeds\","
            + " \"postal_code\": \"LS1 4AP\", \"country_code\": \"GB\", \"phone\": \"07700900001\", \"preferred\": false}")));
    // The change button opens the address book as a separate activity, which nextStarted then
    // returns.
    payment().findViewById(R.id.change_billing_address_button).performClick();
    Intent book = nextStarted(checkout);
    ProfileSectionHolderActivity picker = launch(book);
    idleUntil(() -> findText(picker.findViewById(R.id.recycler), "Park Row") != null);
    tap(findText(picker.findViewById(R.id.recycler), "Park Row"));
    // Tapping an address makes the picker finish with its result.
    idleUntil(picker::isFinishing);
    shadowOf(checkout).receiveResult(book, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    // The label showing Leeds means checkout has taken in the picked address.
    idleUntil(() -> paymentText(R.id.billing_address_label).contains("Leeds") && !checkout.isLoading());

    Basket[] basket = new Basket[1];
    // Loads the current basket through the facade to check both stored addresses.
    BoopiServiceLocator.getFacade(checkout).loadCurrentBasket(checkout).subscribe(it -> basket[0] = it, Throwable::printStackTrace);
    idleUntil(() -> basket[0] != null);
    assertTrue("Leeds".equals(basket[0].getBillingAddress().getCity()) && "London".equals(basket[0].getShippingAddress().getCity()));
  }
}
