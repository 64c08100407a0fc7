/*
 * Confirm step of deleting a daily tally. It first checks the network, then posts the tally's id
 * to /tally/delete. Responses go to TallyDeleteSuccessCallback and errors to
 * TallyDeleteFailureCallback.
 */
package app.tally.list;

import app.callback.AppUtils;
import app.net.request.api.ApiRequest;
import app.util.ToastUtils;

import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.http.models.Tally.TallyDelete.TallyDeleteReq;
import com.gardevex.whalecost.http.models.Tally.TallyDelete.TallyDeleteRes;

public final class TallyDeleteConfirmListener implements TKAlertView.AlertCallback {
    public final TallyDailyCell cell;

    public TallyDeleteConfirmListener(TallyDailyCell tallyDailyCell) {
        this.cell = tallyDailyCell;
    }

    @Override // com.gardevex.whalecost.components.core.AlertView.TKAlertView.AlertCallback
    public void onAction() {
        TallyDailyCell cell = this.cell;
        if (!AppUtils.isNetworkAvailable(cell.context)) {
            // Without a network, only a toast is shown. No request is sent and TallyManager is not
            // called.
            ToastUtils.showToast("\u7f51\u7edc\u4e0d\u53ef\u7528");
        } else {
            TallyDeleteReq req = new TallyDeleteReq();
            // cell.tally is read at confirm time, so the cell must still hold a tally.
            req.setTallyId(cell.tally.getTallyId());
            new ApiRequest().post("/tally/delete", true, req, TallyDeleteRes.class, null,
                    new TallyDeleteSuccessCallback(cell), new TallyDeleteFailureCallback(cell));
        }
    }
}
