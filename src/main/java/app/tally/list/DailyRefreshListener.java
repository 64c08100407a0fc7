/*
 * Connects the refresh layout's pull-to-refresh gesture to the daily view by calling its
 * loadLastMonth.
 */
package app.tally.list;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.gardevex.whalecost.pages.TallyList.components.TallyListDailyView;

import java.text.ParseException;

public final class DailyRefreshListener implements OnRefreshListener {
    public final TallyListDailyView dailyView;

    public DailyRefreshListener(TallyListDailyView tallyListDailyView) {
        this.dailyView = tallyListDailyView;
    }

    @Override // com.scwang.smartrefresh.layout.listener.OnRefreshListener
    public void onRefresh(RefreshLayout refreshLayout) {
        try {
            this.dailyView.loadLastMonth();
        } catch (ParseException e) {
            // A ParseException is printed and swallowed here, so the gesture never fails with it.
            e.printStackTrace();
        }
    }
}
