/*
 * Closes an alert when its close control is tapped by posting hide to the alert's message queue
 * rather than hiding inside the click handler; no button callback runs.
 */
package app.ui.alert;

import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.components.core.Control.TKControl;

public final class AlertCloseClickListener implements TKControl.ActionHandler
{
    public final TKAlertView alert;

    public AlertCloseClickListener(TKAlertView alert) {
        this.alert = alert;
    }

    @Override
    public final void handle(Object sender) {
        var alert = this.alert;
        alert.post(alert::hide);
    }
}
