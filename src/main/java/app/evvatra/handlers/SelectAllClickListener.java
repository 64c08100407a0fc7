/*
 * Handles the select-all tap. It logs event 0028 with action selectAll, then sets the selection
 * count from the button's current state.
 */
package app.evvatra.handlers;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.SavedCalculation.SavedCalculationPage;
import com.umeng.analytics.MobclickAgent;

public final class SelectAllClickListener implements TKControl.ActionHandler {
    public final SavedCalculationPage page;

    @Override
    public final void handle(Object sender) {
        SavedCalculationPage receiver = page;
        MobclickAgent.onEventObject(receiver, "0028", new SelectAllEventParams(receiver));
        // An already selected button clears the selection to 0; otherwise every loaded calculation
        // counts. For example, 12 loaded rows with the button unselected gives 12.
        receiver.setSelectedCount(receiver.selectAllButton.getSelected() ? 0 : receiver.calculations.size());
    }

    public SelectAllClickListener(SavedCalculationPage page) {
        super();
        this.page = page;
    }
}
