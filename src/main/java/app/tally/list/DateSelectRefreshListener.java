/*
 * Dismisses the date selector. It only hides it, so setSelectedDate and the delegate are never
 * called and no selection is reported.
 */
package app.tally.list;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.TallyList.components.TallyDateSelect;

public final class DateSelectRefreshListener implements TKControl.ActionHandler {
    public final TallyDateSelect dateSelect;

    public DateSelectRefreshListener(TallyDateSelect tallyDateSelect) {
        this.dateSelect = tallyDateSelect;
    }

    @Override // com.gardevex.whalecost.components.core.Control.TKControl.ActionHandler
    public void handle(Object obj) {
        this.dateSelect.hide();
    }
}
