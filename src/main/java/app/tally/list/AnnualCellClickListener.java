/*
 * Opens the annual detail page for a tapped leaderboard row. The row's direction, category name
 * and id, year and total go into a Bundle, and the page is launched for a result through the
 * shared activity in AppRuntime.
 */
package app.tally.list;

import android.os.Bundle;

import app.core.AppRuntime;

import com.gardevex.whalecost.components.biz.Tally.TallyLeaderBoardCell;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.TallyAnnualDetail.TallyAnnualDetailPage;
import com.gardevex.whalecost.pages.TallyList.components.TallyListAnnualView;
import com.umeng.analytics.MobclickAgent;

public final class AnnualCellClickListener implements TKControl.ActionHandler {
    public final TallyListAnnualView listView;

    public AnnualCellClickListener(TallyListAnnualView tallyListAnnualView) {
        this.listView = tallyListAnnualView;
    }

    @Override // com.gardevex.whalecost.components.core.Control.TKControl.ActionHandler
    public void handle(Object obj) {
        MobclickAgent.onEvent(this.listView.getContext(), "0068");
        // The handler payload must be a TallyLeaderBoardCell, or this cast throws
        // ClassCastException. The analytics event above has already been logged by then.
        TallyLeaderBoardCell cell = (TallyLeaderBoardCell) obj;
        Bundle bundle = new Bundle();
        bundle.putSerializable("inOut", cell.inOut);
        bundle.putSerializable("categoryName", cell.getCategoryName());
        bundle.putSerializable("categoryId", Long.valueOf(cell.getCategoryId()));
        // The year is widened to long before boxing, so the page receives a Long for it, as it
        // does for categoryId.
        bundle.putSerializable("selectedYear", (long) cell.getSelectedYear());
        bundle.putSerializable("annualInOut", cell.getTotalVolume());
        AppRuntime.activity.launchActivityForResult(TallyAnnualDetailPage.class, bundle);
    }
}
