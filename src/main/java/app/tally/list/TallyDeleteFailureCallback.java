package app.tally.list;

import app.net.request.ApiClient;

import com.gardevex.whalecost.managers.tally.TallyManager;

public final class TallyDeleteFailureCallback implements ApiClient.ErrorListener {
    public final TallyDailyCell cell;

    public TallyDeleteFailureCallback(TallyDailyCell tallyDailyCell) {
        this.cell = tallyDailyCell;
    }

    @Override // app.net.request.ApiClient.ErrorListener
    public void onError(Exception exc) {
        // On a request error the manager is still called, with the flag false, so the delete is queued.
        TallyManager.sharedManager().deleteTally(this.cell.tally, false);
    }
}
