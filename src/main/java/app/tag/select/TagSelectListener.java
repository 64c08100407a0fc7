/*
 * Action handler for taps on tag cells that updates selection across the tag view according to its
 * select mode. The mode is matched by its enum declaration position.
 */
package app.tag.select;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.TagView.TKTagView;
import com.gardevex.whalecost.components.core.TagView.TKTagViewCell;

/**
 * Select action
 */
public final class TagSelectListener implements TKControl.ActionHandler {
    private final TKTagView tagView;

    public TagSelectListener(TKTagView tagView) {
        this.tagView = tagView;
    }

    @Override
    public final void handle(Object newCell) {
        TKTagView tagView = this.tagView;

        // The tapped object must be a TKTagViewCell, or the cast throws ClassCastException.
        TKTagViewCell cell = (TKTagViewCell)newCell;

        // select modes by declaration order; the first one changes nothing
        switch (tagView.selectMode.ordinal()) {
            // Single choice: the tapped cell always ends up selected and every other cell is
            // cleared, even when the tapped one was already selected.
            case 1:
                for (TKTagViewCell c:tagView.cells) {
                    if (c == cell) {
                        c.setSelected(true);
                    } else {
                        c.setSelected(false);
                    }
                }
                break;
            // Single choice that can be undone: the tapped cell flips and the rest are cleared.
            // This leaves at most one selected, and tapping the selected cell leaves none.
            case 2:
                for (TKTagViewCell c:tagView.cells) {
                    if (c == cell) {
                        c.setSelected(!c.isSelected());
                    } else {
                        c.setSelected(false);
                    }
                }
                break;
            // Multiple choice: only the tapped cell flips and the other cells keep their state.
            case 3:
                cell.setSelected(!cell.isSelected());
                break;
        }
    }
}
