/*
 * Connects the refresh layout's load-more gesture to the daily view by calling its loadNextMonth.
 */
package app.tally.list;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.gardevex.whalecost.pages.TallyList.components.TallyListDailyView;

import java.text.ParseException;

public final class DailyLoadMoreListener implements OnLoadMoreListener {
    public final TallyListDailyView dailyView;

    public DailyLoadMoreListener(TallyListDailyView tallyListDailyView) {
        this.dailyView = tallyListDailyView;
    }

    @Override // com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
    public void onLoadMore(RefreshLayout refreshLayout) {
        try {
            this.dailyView.loadNextMonth();
        } catch (ParseException e) {
            // A ParseException from loading is only printed. It does not propagate to the refresh
            // layout or the caller.
            e.printStackTrace();
        }
    }
}
