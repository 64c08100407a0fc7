/*
 * Confirms the date selector. It hides the selector, writes the current selection back through
 * setSelectedDate, and then reports the selector to its delegate.
 */
package app.tally.list;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.TallyList.components.TallyDateSelect;

public final class DateSelectChangeListener implements TKControl.ActionHandler {
    public final TallyDateSelect dateSelect;

    public DateSelectChangeListener(TallyDateSelect tallyDateSelect) {
        this.dateSelect = tallyDateSelect;
    }

    @Override // com.gardevex.whalecost.components.core.Control.TKControl.ActionHandler
    public void handle(Object obj) {
        TallyDateSelect select = this.dateSelect;
        select.hide();
        select.setSelectedDate(select.getSelectedDate());
        TallyDateSelect.Delegate listener = select.delegate;
        // The delegate is optional. Without one, the selector simply closes after the date is
        // reapplied.
        if (listener != null) {
            listener.onDateSelected(select);
        }
    }
}
