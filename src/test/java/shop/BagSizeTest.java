/*
 * Chooses the edit sheet's first size for the bag's black size 10 dress. It expects the row to
 * read Size 8 and no Size 10 anywhere in the bag, so the line is replaced rather than joined by a
 * second one.
 */
package shop;

import static org.junit.Assert.assertNull;
import static testsupport.Shopper.*;

import android.view.View;
import com.gpshopper.boohooman.R;
import org.junit.Test;

public class BagSizeTest extends BagTestBase {
  @Test
  public void choosingAnotherSizeInTheEditSheetReplacesTheLine() throws Exception {
    row("Wrap Midi Dress").findViewById(R.id.edit_button).performClick();
    View sheet = pickSizeInSheet(home, 0);
    View update = sheet.findViewById(R.id.add_to_bag_button);
    update.performClick();
    waitFor(home, () -> row("Wrap Midi Dress") != null && findText(row("Wrap Midi Dress"), "Size 8") != null);
    assertNull(findText(shown(home).getView(), "Size 10"));
  }
}
