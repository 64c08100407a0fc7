/*
 * Share-button action: opens a share sheet for the cell's current model and registers the cell as
 * the sheet's delegate, so recalculate and delete calls come back to it.
 */
package app.calculation.cell;

import com.gardevex.whalecost.components.biz.Calculation.ShareSheet.CalculationShareSheet;
import com.gardevex.whalecost.components.core.Control.TKControl;

public final class CalculationSheetOpener implements TKControl.ActionHandler {
    public final CalculationCell cell;

    public CalculationSheetOpener(CalculationCell cell) {
        this.cell = cell;
    }

    @Override
    public final void handle(Object sender) {
        CalculationShareSheet shareSheet = new CalculationShareSheet(this.cell.context);
        shareSheet.setCalculationModel(this.cell.model);
        shareSheet.setCalculationDelegate(this.cell);
        shareSheet.animateShow();
    }
}
