/*
 * Hides the dropdown overlay of the saved-calculation page with GONE, so it also takes no layout
 * space, and collapses the calculator filter dropdown. Both steps happen on the same action.
 */
package app.evvatra.handlers;

import android.view.View;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.SavedCalculation.SavedCalculationPage;

public final class EvvaTraHideListener implements TKControl.ActionHandler {
    public final SavedCalculationPage page;

    @Override
    public final void handle(Object sender) {
        SavedCalculationPage receiver = page;
        receiver.dropDownOverlay.setVisibility(View.GONE);
        receiver.calculatorDropDown.collapse();
    }

    public EvvaTraHideListener(SavedCalculationPage page) {
        super();
        this.page = page;
    }
}
