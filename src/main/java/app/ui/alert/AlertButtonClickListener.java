/*
 * Handles a tap on one of an alert's buttons. The button's tag indexes the alert's button options.
 * An enabled option hides the alert on a later UI pass, and any callback runs afterwards through
 * AlertDismissTask.
 */
package app.ui.alert;

import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Control.TKControl;

public final class AlertButtonClickListener implements TKControl.ActionHandler
{
    public final TKAlertView alert;

    public AlertButtonClickListener(TKAlertView alert) {
        this.alert = alert;
    }

    @Override
    public final void handle(Object sender) {
        var alert = this.alert;
        var button = (TKButton) sender;
        var option = alert.buttonOptions.get((int) button.getTag());
        if (option.enabled) {
            alert.post(alert::hide);
        }

        if (option.callback != null) {
            // The 200 ms delay runs the callback after the posted hide. A disabled option still
            // runs its callback but leaves the alert open.
            alert.postDelayed(new AlertDismissTask(option), 200);
        }
    }
}
