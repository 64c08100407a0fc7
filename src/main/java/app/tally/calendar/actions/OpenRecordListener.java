package app.tally.calendar.actions;

import app.callback.AppUtils;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.TallyCalendar.TallyCalendarView;
import com.gardevex.whalecost.pages.VelraVo.VelraVoPage;

/**
 * Opens VelraVoPage from the calendar once requireLogin lets the user through, using page_open and
 * page_open_main as the transition.
 */
public final class OpenRecordListener implements TKControl.ActionHandler {
    public final TallyCalendarView calendar;
    public OpenRecordListener(TallyCalendarView calendar) {
        this.calendar = calendar;
    }
    @Override
    public final void handle(Object target) {
        TallyCalendarView calendar = this.calendar;
        int i = TallyCalendarView.DEFAULT_VALUE;
        if (!AppUtils.requireLogin()) {
            calendar.launchActivityForResult(VelraVoPage.class, null);
            // The transition is overridden right after the launch, because
            // overridePendingTransition applies to the activity start just requested.
            calendar.overridePendingTransition(R.anim.page_open, R.anim.page_open_main);
        }
    }
}
