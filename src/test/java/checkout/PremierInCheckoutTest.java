package checkout;

import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import com.gpshopper.boohooman.R;
import org.junit.Assert;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Adding Premier from checkout's delivery step, for a logged-in customer who is not a member, with a dress in the basket. */
public class PremierInCheckoutTest extends PaymentStepBase {
  private String text(int id) {
    return ((TextView) checkout.findViewById(id)).getText().toString();
  }

  @Test
  public void premierOfferOnADeliveryOptionAddsPremierAndTheTotalFollows() throws Exception {
    openDelivery(data -> {
      // alice is not a member, and next day delivery is the option Premier makes free
      data.getAsJsonArray("customers").get(0).getAsJsonObject().remove("c_loyaltyExpirationDate");
      data.getAsJsonArray("shipping_methods").get(1).getAsJsonObject().addProperty("c_isPremier", true);
    });
    View options = checkout.findViewById(R.id.delivery_options_recycler);
    waitFor(checkout, () -> findText(options, "FREE with") != null);
    tap(findText(options, "FREE with"));

    // the Premier pop-up opens on About; its button leads to the eligibility tab, whose button adds Premier
    waitFor(checkout, () -> popUp() != null && popUp().findViewById(R.id.premier_action_button).isEnabled());
    popUp().findViewById(R.id.premier_action_button).performClick();
    waitFor(checkout, () -> ((android.view.ViewGroup) popUp().findViewById(R.id.premier_container)).getChildAt(0) instanceof app.premier2.PremierView
        && popUp().findViewById(R.id.premier_action_button).isEnabled());
    popUp().findViewById(R.id.premier_action_button).performClick();

    // back on delivery the offer is gone and the total holds Premier (9.99) beside the dress and standard delivery
    waitFor(checkout, () -> checkout.getPremierMember() && findText(options, "FREE with") == null
        && text(R.id.payment_checkout_order_total).contains("41.98") && !checkout.isLoading());
    Assert.assertTrue(premierInBag(checkout));
    // the customer's address stays, so the step goes on to payment
    proceedToPayment();
  }

  private View popUp() {
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d.isShowing() && d.findViewById(R.id.premier_tablayout) != null) return d.getWindow().getDecorView();
    }
    return null;
  }
}
