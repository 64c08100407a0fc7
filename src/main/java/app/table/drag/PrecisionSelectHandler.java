/*
 * Runs when a precision button in a table cell is tapped: every button in the cell is set selected
 * or unselected by comparing its tag with the tapped one's, then the shared PrecisionManager takes
 * the precision at the tapped button's list position.
 */
package app.table.drag;

import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.managers.precision.PrecisionManager;

import java.util.Objects;

public final class PrecisionSelectHandler implements TKControl.ActionHandler {
    public final TableCellViewHolder cell;

    public PrecisionSelectHandler(TableCellViewHolder cell) {
        this.cell = cell;
    }

    @Override
    public final void handle(Object sender) {
        TableCellViewHolder cell = this.cell;
        Objects.requireNonNull(cell);
        TKButton button = (TKButton)sender;
        int tag = (Integer)button.getTag();

        for (TKButton b : cell.buttons) {
            b.setSelected(tag == (Integer)b.getTag());
        }

        // Position, not tag, picks the precision: tapping the second button selects
        // getPrecisions()[1].
        int index = cell.buttons.indexOf(button);
        PrecisionManager.sharedManager().setCurrentPrecision(PrecisionManager.sharedManager().getPrecisions()[index]);
    }
}
