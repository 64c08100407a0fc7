package app.tally.calendar.actions;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.TallyCalendar.TallyCalendarView;

/**
 * Its only action is to close the calendar's popup through dismissPopup. No data is reloaded here.
 */
public final class RefreshListener implements TKControl.ActionHandler {
    public final TallyCalendarView calendar;
    public RefreshListener(TallyCalendarView calendar) {
        this.calendar = calendar;
    }
    @Override
    public final void handle(Object target) {
        this.calendar.dismissPopup();
    }
}
