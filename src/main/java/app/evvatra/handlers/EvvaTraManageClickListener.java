/*
 * Handles the manage tap on the saved-calculation page: it logs event 0028 with action manage,
 * then switches edit mode.
 */
package app.evvatra.handlers;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.SavedCalculation.SavedCalculationPage;
import com.umeng.analytics.MobclickAgent;

public final class EvvaTraManageClickListener implements TKControl.ActionHandler {
    public final SavedCalculationPage page;

    @Override
    public final void handle(Object sender) {
        SavedCalculationPage receiver = page;
        MobclickAgent.onEventObject(receiver, "0028", new ManageEventParams(receiver));
        // The new mode is the inverse of the current editMode field, so two taps return the page
        // to its starting mode.
        receiver.setEditMode(!receiver.editMode, true);
    }

    public EvvaTraManageClickListener(SavedCalculationPage page) {
        super();
        this.page = page;
    }
}
