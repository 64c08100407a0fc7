/*
 * Applies a tap on one of two mode cells according to selectMode, then reports both cells'
 * selection flags to the delegate.
 */
package app.tally.list;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.TallyList.components.TallyModeControlView;
import com.gardevex.whalecost.pages.TallyList.components.TallyModeControlViewCell;

public final class ModeControlClickListener implements TKControl.ActionHandler {
    public final TallyModeControlView modeView;

    public ModeControlClickListener(TallyModeControlView tallyModeControlView) {
        this.modeView = tallyModeControlView;
    }

    @Override // com.gardevex.whalecost.components.core.Control.TKControl.ActionHandler
    public void handle(Object obj) {
        TallyModeControlView view = this.modeView;
        // Any tapped object other than leftCell is treated as a tap on the right cell.
        boolean isLeft = view.leftCell.equals(obj);
        int ordinal = view.selectMode.ordinal();
        // When the mode ordinal is 0, taps are ignored completely: the selection does not change
        // and the delegate is not called.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    // Toggle the tapped cell and clear the other one
                    TallyModeControlViewCell left = view.leftCell;
                    // For example, if left is selected and left is tapped again, left becomes
                    // false and right becomes false, so both cells can end up cleared.
                    left.setSelected(isLeft && !left.getSelected());
                    TallyModeControlViewCell right = view.rightCell;
                    right.setSelected(!isLeft && !right.getSelected());
                }
            } else {
                // Exactly one cell selected
                view.leftCell.setSelected(isLeft);
                view.rightCell.setSelected(!isLeft);
            }
            // This point is reached for every ordinal except 0, including ordinals the branches
            // above leave unchanged.
            TallyModeControlView.SelectionListener listener = view.delegate;
            if (listener != null) {
                listener.onSelectionChanged(view.leftCell.getSelected(), view.rightCell.getSelected());
            }
        }
    }
}
