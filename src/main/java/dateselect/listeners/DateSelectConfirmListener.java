/*
 * Action handler that closes its date select with the dismiss animation and ignores the handler
 * argument; this handler reads and stores no date itself.
 */
package dateselect.listeners;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.DateSelect.TKDateSelect;

public final class DateSelectConfirmListener implements TKControl.ActionHandler {
    public final TKDateSelect dateSelect;

    public DateSelectConfirmListener(TKDateSelect dateSelect) {
        this.dateSelect = dateSelect;
    }

    @Override
    public final void handle(Object not_used) {
        this.dateSelect.dismissAnimated();
    }
}
