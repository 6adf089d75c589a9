/*
 * Ties a clickable trigger, an ExpandableLayout and an optional arrow icon together. A click
 * toggles the layout. When the layout reports it is fully expanded or collapsed, the arrow rotates
 * to match and the listener is told. The constructor registers both callbacks and replaces any
 * expansion update listener already set on the layout.
 */
package app.help;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ExpandableArrowController {
  public ExpandableLayout     expandableLayout;
  public final ExpansionListener listener;
  public ImageView            arrow;

  public ExpandableArrowController(View trigger, ExpandableLayout expandableLayout,
      ImageView arrow, ExpansionListener listener) {
    this.expandableLayout = expandableLayout;
    this.listener = listener;
    this.arrow = arrow;

    // Set default expansion listener
    expandableLayout.setOnExpansionUpdateListener(this::onExpansionUpdate);

    // Toggle expansion on click
    trigger.setOnClickListener(this::onArrowClick);
  }

  private void onExpansionUpdate(float expansionFraction, int state) {
    // 3: expanded, 0: collapsed
    if (state == 3) {
      rotateArrow(true);
      // States other than 3 and 0 are ignored, so the listener fires only when the layout reaches
      // an end state, never while it is moving.
      listener.onExpansionChanged(expandableLayout, true);
    } else if (state == 0) {
      rotateArrow(false);
      listener.onExpansionChanged(expandableLayout, false);
    }
  }

  private void onArrowClick(View view) {
    if (expandableLayout.isExpanded()) {
      expandableLayout.collapse(false);
    } else {
      expandableLayout.expand(false);
    }
  }

  /**
   * If arrow is null, nothing rotates and only the listener is told. 180 degrees marks expanded
   * and 0 marks collapsed, each reached over 500 ms.
   */
  public void rotateArrow(boolean expand) {
    if (expand) {
      if (arrow != null) {
        arrow.animate().rotation(180).setDuration(500).setInterpolator(new AccelerateDecelerateInterpolator()).start();
      }
    } else {
      if (arrow != null) {
        arrow.animate().rotation(0).setDuration(500).setInterpolator(new AccelerateDecelerateInterpolator()).start();
      }
    }
  }

  public interface ExpansionListener {
    void onExpansionChanged(ExpandableLayout layout, boolean expand);
  }
}
