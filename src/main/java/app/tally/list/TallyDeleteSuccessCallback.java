/*
 * Handles the server's reply to a tally delete. It passes the cell's tally to TallyManager and
 * then posts a TallyDeleteEvent.
 */
package app.tally.list;

import app.event.TallyDeleteEvent;
import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.http.models.Tally.TallyDelete.TallyDeleteRes;
import com.gardevex.whalecost.managers.tally.TallyManager;

public final class TallyDeleteSuccessCallback implements ApiClient.ResponseListener {
    public final TallyDailyCell cell;

    public TallyDeleteSuccessCallback(TallyDailyCell tallyDailyCell) {
        this.cell = tallyDailyCell;
    }

    @Override // app.net.request.ApiClient.ResponseListener
    public void onResponse(TKRes tKRes) {
        TallyDeleteRes res = (TallyDeleteRes) tKRes;
        // The flag is true only for code 0. A non-zero code still reaches deleteTally, but with
        // false.
        TallyManager.sharedManager().deleteTally(this.cell.tally, res.getCode() == 0);
        // The event is posted whatever the code is. The error path in TallyDeleteFailureCallback
        // posts no event.
        org.greenrobot.eventbus.EventBus.getDefault().post(new TallyDeleteEvent());
    }
}
