/*
 * Toggles a drop-down. When it is expanded, it collapses it. Otherwise it shows the page overlay,
 * the table and the separator, marks the drop-down expanded, swaps the arrow image, reloads the
 * rows and lays the drop-down out again with a constraint set.
 */
package dropdown.listeners;

import android.view.View;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.DropDown.TKDropDown;
import com.gardevex.whalecost.pages.SavedCalculation.SavedCalculationPage;

public final class DropDownToggleListener implements TKControl.ActionHandler {
    public final TKDropDown dropDown;

    public DropDownToggleListener(TKDropDown dropDown) {
        this.dropDown = dropDown;
    }

    @Override
    public final void handle(Object not_used) {
        // Opening casts the delegate to SavedCalculationPage, so a drop-down with any other
        // delegate throws ClassCastException there.
        if (dropDown.expanded) {
            dropDown.collapse();
        } else {
            ((SavedCalculationPage) dropDown.delegate).dropDownOverlay.setVisibility(View.VISIBLE);

            // The table is given the dropdown's own corner radius, so its rows are clipped to it.
            dropDown.tableView.getLayer().setCornerRadius(dropDown.getLayer().cornerRadius);
            dropDown.tableView.setVisibility(View.VISIBLE);
            dropDown.separatorView.setVisibility(View.VISIBLE);
            dropDown.expanded = true;
            dropDown.arrowImage.setImage(dropDown.collapseImage);
            dropDown.tableView.reloadData();

            // Layout
            dropDown.boundsHelper.clone(dropDown);
            dropDown.boundsHelper.setWidthDp(dropDown.titleControl.getId(), 0, false);
            dropDown.boundsHelper.alignTops(dropDown.titleControl.getId(), 0, 0, false);
            dropDown.boundsHelper.alignLeft(dropDown.titleControl.getId(), 0, 0);
            dropDown.boundsHelper.alignRight(dropDown.titleControl.getId(), 0, 0);
            // Target 0 is the parent; the title's bottom sits dropDownHeight dp above the parent's
            // bottom.
            dropDown.boundsHelper.alignBottoms(dropDown.titleControl.getId(), 0, dropDown.dropDownHeight, false);
            dropDown.boundsHelper.applyTo(dropDown);
        }
    }
}
