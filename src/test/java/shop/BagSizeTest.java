package shop;

import static org.junit.Assert.assertNull;
import static testsupport.Shopper.*;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.gpshopper.boohooman.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BagSizeTest extends BagTestBase {
  @Test
  public void choosingAnotherSizeInTheEditSheetReplacesTheLine() throws Exception {
    row("Wrap Midi Dress").findViewById(R.id.edit_button).performClick();
    waitFor(home, () -> ShadowDialog.getLatestDialog() != null
        && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.size_recycler)).getAdapter() != null);
    View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    RecyclerView sizes = sheet.findViewById(R.id.size_recycler);
    waitFor(home, () -> sizes.findViewHolderForAdapterPosition(0) != null);
    sizes.findViewHolderForAdapterPosition(0).itemView.performClick();
    View update = sheet.findViewById(R.id.add_to_bag_button);
    waitFor(home, update::isEnabled);
    update.performClick();
    waitFor(home, () -> row("Wrap Midi Dress") != null && findText(row("Wrap Midi Dress"), "Size 8") != null);
    assertNull(findText(shown(home).getView(), "Size 10"));
  }
}
