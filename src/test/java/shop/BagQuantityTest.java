package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.checkout.CheckoutActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BagQuantityTest extends BagTestBase {
  @Test
  public void changingTheQuantityUpdatesTheTotals() throws Exception {
    row("Wrap Midi Dress").findViewById(R.id.edit_button).performClick();
    waitFor(() -> ShadowDialog.getLatestDialog() != null
        && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.size_recycler)).getAdapter() != null);
    View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    RecyclerView sizes = sheet.findViewById(R.id.size_recycler);
    waitFor(() -> sizes.findViewHolderForAdapterPosition(1) != null);
    sizes.findViewHolderForAdapterPosition(1).itemView.performClick();
    View update = sheet.findViewById(R.id.add_to_bag_button);
    waitFor(update::isEnabled);
    sheet.findViewById(R.id.increment).performClick();
    update.performClick();
    waitFor(() -> findText(shown().getView(), "56.00") != null);
  }
}
