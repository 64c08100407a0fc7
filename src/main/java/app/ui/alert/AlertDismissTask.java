/*
 * Runnable that AlertButtonClickListener posts with a delay; it invokes one button option's
 * callback, which that listener checks for null before posting.
 */
package app.ui.alert;

import com.gardevex.whalecost.components.core.AlertView.TKAlertView;

public final class AlertDismissTask implements Runnable
{
    public final TKAlertView.ButtonOption alertRef;

    public AlertDismissTask(TKAlertView.ButtonOption alertRef) {
        this.alertRef = alertRef;
    }

    @Override
    public final void run() {
        var option = this.alertRef;
        option.callback.onAction();
    }
}
