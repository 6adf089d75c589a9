package app.help;

import net.cachapa.expandablelayout.ExpandableLayout;

public class SingleExpansionListener implements ExpandableArrowController.ExpansionListener {
  public ExpandableLayout openedLayout;

  @Override
  public void onExpansionChanged(ExpandableLayout layout, boolean expand) {
    // When a different layout expands, collapse(false) is called on the previously recorded one. Collapse
    // events are ignored.
    if (expand) {
      if (openedLayout != null && openedLayout != layout) {
        openedLayout.collapse(false);
      }

      openedLayout = layout;
    }
  }
}
