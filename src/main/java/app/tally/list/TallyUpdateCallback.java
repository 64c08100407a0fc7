/*
 * Handles the server's reply to a tally update from the daily view. On code 0 it shows a toast and
 * tells TallyManager to update the view's selectedTally at the stored position. Any other code
 * shows the server's message instead.
 */
package app.tally.list;

import app.net.request.ApiClient;
import app.util.ToastUtils;

import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.http.models.Tally.TallyUpdate.TallyUpdateRes;
import com.gardevex.whalecost.managers.tally.TallyManager;
import com.gardevex.whalecost.pages.TallyList.components.TallyListDailyView;

public final class TallyUpdateCallback implements ApiClient.ResponseListener {
    public final TallyListDailyView dailyView;
    /**
     * The index given to the constructor, used together with selectedTally in the update call.
     */
    public final int position;

    public TallyUpdateCallback(TallyListDailyView tallyListDailyView, int i) {
        this.dailyView = tallyListDailyView;
        this.position = i;
    }

    @Override // app.net.request.ApiClient.ResponseListener
    public void onResponse(TKRes tKRes) {
        TallyUpdateRes res = (TallyUpdateRes) tKRes;
        if (res.getCode() == 0) {
            ToastUtils.showToast("\u8d26\u5355\u4fee\u6539\u6210\u529f");
            // selectedTally is read when the response arrives, not when the request was sent. The
            // position is passed through unchanged.
            TallyManager.sharedManager().updateTally(this.dailyView.selectedTally, true, this.position);
        } else {
            // On a non-zero code only the message toast appears, and TallyManager is not called.
            ToastUtils.showToast(res.getMessage());
        }
    }
}
