/*
 * Opens the calendar page from the daily list. It logs an analytics event and passes the view's
 * current selectedDate to the page in a Bundle.
 */
package app.tally.list;

import android.os.Bundle;

import app.core.AppRuntime;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.TallyCalendar.TallyCalendarView;
import com.gardevex.whalecost.pages.TallyList.components.TallyListDailyView;
import com.umeng.analytics.MobclickAgent;

public final class DailyCalendarClickListener implements TKControl.ActionHandler {
    public final TallyListDailyView dailyView;

    public DailyCalendarClickListener(TallyListDailyView tallyListDailyView) {
        this.dailyView = tallyListDailyView;
    }

    @Override // com.gardevex.whalecost.components.core.Control.TKControl.ActionHandler
    public void handle(Object obj) {
        MobclickAgent.onEvent(this.dailyView.getContext(), "0061");
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedDate", this.dailyView.selectedDate);
        // The page is launched for a result through the activity held in AppRuntime, so that
        // activity must be set before the tap arrives.
        AppRuntime.activity.launchActivityForResult(TallyCalendarView.class, bundle);
    }
}
